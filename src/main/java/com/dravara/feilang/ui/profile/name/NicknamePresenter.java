/*
 * Presenter contract for the nickname screen: one call that submits a UserInfo to be saved.
 */
package com.dravara.feilang.ui.profile.name;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.UserInfo;

public interface NicknamePresenter<V extends NicknameView> extends MvpPresenter<V> {
    void requestSaveUserInfo(UserInfo userInfo);
}
