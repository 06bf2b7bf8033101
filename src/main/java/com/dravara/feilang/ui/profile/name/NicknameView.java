/*
 * Callback that tells the view whether the nickname save succeeded.
 */
package com.dravara.feilang.ui.profile.name;

import com.dravara.common.mvp.MvpView;

public interface NicknameView extends MvpView {
    void onRequestSaveNickName(boolean status);
}
