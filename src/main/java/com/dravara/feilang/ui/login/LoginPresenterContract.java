/*
 * Operations the login screen asks of its presenter: SMS code, phone login, invite code,
 * third-party and WeChat login checks, and sign-in. It is typed to a LoginView so results can be
 * reported back to it.
 */
package com.dravara.feilang.ui.login;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.request.LoginModel;

public interface LoginPresenterContract<V extends LoginView> extends MvpPresenter<V> {
    void getSmsCode(String phone);

    void login(LoginModel loginModel);

    void sendInviteCode(String inviteCode, String sessionId);

    void thirdLogin(String openId,String accessToken,String nickname,String photo);
    void requestCheckWechatLoginStatus(String nickName,String photo,int gender,String unionid);
    void requestSign();
}
