package com.dravara.common.statuslayout;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Builder of the status layout: the layouts of the five views (content, empty, error, loading,
 * network error), plus the retry buttons and callbacks.
 */
public class StatusLayoutBuilder {

    final Context context;
    @LayoutRes int contentLayoutId;
    @LayoutRes int emptyDataLayoutId;
    @LayoutRes int errorLayoutId;
    @LayoutRes int loadingLayoutId;
    @LayoutRes int netWorkErrorLayoutId;
    @IdRes int retryViewId;
    @IdRes int netWorkErrorRetryViewId;
    OnRetryListener onRetryListener;
    OnNetworkListener onNetworkListener;

    private StatusLayoutBuilder(Context context) {
        this.context = context;
    }

    public static StatusLayoutBuilder newBuilder(Context context) {
        return new StatusLayoutBuilder(context);
    }

    public StatusLayoutBuilder contentView(@LayoutRes int layoutId) {
        this.contentLayoutId = layoutId;
        return this;
    }

    public StatusLayoutBuilder emptyDataView(@LayoutRes int layoutId) {
        this.emptyDataLayoutId = layoutId;
        return this;
    }

    public StatusLayoutBuilder errorView(@LayoutRes int layoutId) {
        this.errorLayoutId = layoutId;
        return this;
    }

    public StatusLayoutBuilder loadingView(@LayoutRes int layoutId) {
        this.loadingLayoutId = layoutId;
        return this;
    }

    public StatusLayoutBuilder netWorkErrorView(@LayoutRes int layoutId) {
        this.netWorkErrorLayoutId = layoutId;
        return this;
    }

    /**
     * Id of the view in the error view that retries on tap.
     */
    public StatusLayoutBuilder retryViewId(@IdRes int viewId) {
        this.retryViewId = viewId;
        return this;
    }

    /**
     * Id of the view in the network error view that retries on tap.
     */
    public StatusLayoutBuilder netWorkErrorRetryViewId(@IdRes int viewId) {
        this.netWorkErrorRetryViewId = viewId;
        return this;
    }

    public StatusLayoutBuilder onRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
        return this;
    }

    public StatusLayoutBuilder onNetworkListener(OnNetworkListener listener) {
        this.onNetworkListener = listener;
        return this;
    }

    public StatusLayoutManager build() {
        return new StatusLayoutManager(this);
    }

    /**
     * Retry tapped in the error view.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Retry tapped in the network error view.
     */
    public interface OnNetworkListener {
        void onNetwork();
    }
}
