package com.dravara.common.mvp;

/**
 * MVP 中的 Presenter 接口.
 *
 * @param <V> 绑定的视图
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * 页面销毁时调用，释放请求并与视图解绑.
     */
    void onDetach();
}
