package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * MVP 中的视图层接口，由页面（Activity/Fragment）或者组件实现，Presenter 通过它回调界面.
 */
public interface MvpView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showContent();

    void showError();

    void showEmptyDataView();

    void showNetworkError();

    void onError(@StringRes int resId);

    void onError(String message);

    void toast(String message);

    /**
     * 页面名称，用于统计上报。组件等非页面的实现者不必实现，默认取类名.
     */
    default String getPageName() {
        return getClass().getSimpleName();
    }
}
