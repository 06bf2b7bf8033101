package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

import com.dravara.common.utils.ToastUtils;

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

    default void onError(@StringRes int resId) {
        onError(getContext().getString(resId));
    }

    default void onError(String message) {
        toast(message);
    }

    default void toast(String message) {
        ToastUtils.makeToast(message).show();
    }

    /**
     * 页面名称，用于统计上报。组件等非页面的实现者不必实现，默认取类名.
     */
    default String getPageName() {
        return getClass().getSimpleName();
    }
}
