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
     * 头像保存成功后回调，参数为新头像地址
     */
    void onRequestUpdateUserAvatar(String photoPath);
}
