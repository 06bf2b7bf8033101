/*
 * Callbacks through which the library presenter hands results to the screen: the feed module list,
 * the banner list, and the sign-in state as a boolean.
 */
package com.dravara.feilang.ui.main.library;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.BannerBean;
import com.dravara.feilang.data.network.model.Module;

import java.util.List;

public interface LibraryView extends MvpView {
    /**
     * 首页模块数据请求成功
     */
    void onRequestComponents(List<Module> result);


    /**
     * 首页顶部Banner请求成功
     */
    void onRequestBanner(List<BannerBean> result);


    /**
     *  签到状态请求成功
     */
    void onRequestSignState(boolean result);
}
