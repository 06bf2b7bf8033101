package com.dravara.feilang.ui.login;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Gender is an int code when binding but a String when logging in through WeChat.
 * FreshBindPhoneActivity converts it with String.valueOf.
 */
public interface BindPhonePresenter<V extends BindPhoneView> extends MvpPresenter<V> {
    /**
     * 获取验证码
     *
     * @param phone 手机号码
     */
    void getSmsCode(String phone);

    /**
     * 绑定手机号
     *
     * @param code 验证码
     * @param phone 手机号
     * @param nickName 微信昵称
     * @param photo 微信头像
     * @param gender 性别
     * @param unionid unionid
     */
    void requestBindPhone(String code, String phone, String nickName, String photo, int gender, String unionid);

    /**
     * 微信登录
     *
     * @param nickName 微信昵称
     * @param photo 微信头像
     * @param gender 性别
     * @param unionid unionid
     */
    void requestWeChatLogin(String nickName, String photo, String gender, String unionid);
}
