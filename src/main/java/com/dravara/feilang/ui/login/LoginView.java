/*
 * Callbacks through which the login screen receives each presenter result. LoginActivity treats a
 * null UserInfo in the login callbacks as failure and shows a toast.
 */
package com.dravara.feilang.ui.login;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UserInfo;

public interface LoginView extends MvpView {
    void onRequestGetSmsCode(int result);

    void onRequestLogin(UserInfo userInfo);

    void onRequestSendInviteCode(String result);

    void onRequestSign(boolean success);

    void onThirdLoginResult(UserInfo userInfo);
    void onRequestCheckWechatLoginStatus(UserInfo userInfo, String nickName, String photo,int gender,String unionid);
}
