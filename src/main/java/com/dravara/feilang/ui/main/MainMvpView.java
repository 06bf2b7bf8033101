/*
 * View callback that receives the patch url found by the presenter.
 */
package com.dravara.feilang.ui.main;

import com.dravara.common.mvp.MvpView;

public interface MainMvpView extends MvpView {

    void onRequestFixZipUrl(String url);
}
