/*
 * Declares the library screen's presenter calls: load the top banner and the feed modules for a
 * sex value, check login, and load the sign-in state.
 */
package com.dravara.feilang.ui.main.library;

import com.dravara.common.mvp.MvpPresenter;

public interface LibraryPresenter<V extends LibraryView> extends MvpPresenter<V> {
    /**
     * 请求首页顶部Banner
     */
    void requestBanner(int sex);

    /**
     * 请求首页瀑布流数据
     */
    void requestComponents(String sex);

    /**
     * 查询登录状态
     */
    boolean requestLoginStatus();

    /**
     * 请求签到状态
     */
    void requestSignState();
}
