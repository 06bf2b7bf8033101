package com.dravara.feilang.ui.login;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.request.LoginModel;

/**
 * Requests from the login screen. Each result returns through the matching LoginView callback.
 */
public interface LoginPresenterContract<V extends LoginView> extends MvpPresenter<V> {
    void getSmsCode(String phone);

    void login(LoginModel loginModel);

    /**
     * LoginActivity passes the current session id as the second argument.
     */
    void sendInviteCode(String inviteCode, String newUser);

    void thirdLogin(String openId,String accessToken,String nickname,String photo);
    void requestCheckWechatLoginStatus(String openId,String accessToken,int gender,String nickname);
    void requestSign();
}
