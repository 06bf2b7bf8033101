package com.dravara.feilang.ui.login;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UserInfo;

/**
 * The presenter delivers these callbacks on the ui scheduler. onRequestWeChatLogin receives null
 * when the server status is not 1.
 */
public interface BindPhoneView extends MvpView {
    /**
     * 获取手机验证码回调
     */
    void onRequestGetSmsCode(int state);

    /**
     * 绑定手机号回调
     *
     * @param userinfo 用户信息
     */
    void onRequestBindPhone(UserInfo userinfo);

    /**
     * 登录回调
     *
     * @param userInfo 用户信息
     */
    void onRequestWeChatLogin(UserInfo userInfo);
}
