package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

import com.dravara.common.utils.ToastUtils;

/**
 * View interface of MVP, implemented by pages (Activity/Fragment) or components; the presenter
 * calls back the UI through it.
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
     * Page name, for analytics reports. Non-page implementers such as components need not
     * implement it; the default is the class name.
     */
    default String getPageName() {
        return getClass().getSimpleName();
    }
}
