/*
 * Presenter contract: request the patch url for a channel and version.
 */
package com.dravara.feilang.ui.main;

import com.dravara.common.mvp.MvpPresenter;

public interface MainPresenterContract<V extends MainMvpView> extends MvpPresenter<V> {

    void requestFixZipUrl(String channel, String versionName);
}
