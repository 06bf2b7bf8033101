package com.dravara.feilang.ui.main.mine;

import com.dravara.common.mvp.MvpPresenter;

public interface MineMvpPresenter<V extends MineMvpView> extends MvpPresenter<V> {

    /**
     * 更新头像
     * @param path 头像地址
     */
    void requestUpdateAvatarUrl(String path);

    /**
     * 请求个人信息
     */
    void requestUserInfo();

    /**
     * 请求登录状态
     */
    void requestLoginStatus();

    /**
     * 请求当前积分
     * @param initial 首次
     */
    void requestCurrentPoints(boolean initial);

    /**
     * 请求消息数目
     */
    void requestMsgCounts();

    /**
     * 请求升级信息
     * @param channel 渠道
     * @param versionName 当前版本
     */
    void requestUpgradeInfo(String channel, String versionName);

}
