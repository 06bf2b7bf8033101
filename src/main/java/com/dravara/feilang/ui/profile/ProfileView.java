package com.dravara.feilang.ui.profile;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UserInfo;

/**
 * Results of the profile requests. A null UserInfo means the user is no longer logged in.
 */
public interface ProfileView extends MvpView {
    void onRequestUserInfor(UserInfo userInfo);

    void onRequestBindWechatResult(boolean requestStates);

    void onRequestModifyUserInfoResult(boolean requestStates);

    /**
     * Called when the avatar was saved, with the new avatar url
     */
    void onRequestUpdateUserAvatar(String photoPath);
}
