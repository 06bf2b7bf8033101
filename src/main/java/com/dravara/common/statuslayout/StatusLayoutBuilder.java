package com.dravara.common.statuslayout;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 状态布局的构建器：指定内容、空数据、错误、加载中、网络错误五种视图的布局，以及重试按钮和回调.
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
     * 错误视图中点击后重试的控件 id
     */
    public StatusLayoutBuilder retryViewId(@IdRes int viewId) {
        this.retryViewId = viewId;
        return this;
    }

    /**
     * 网络错误视图中点击后重试的控件 id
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
     * 错误视图点击重试
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * 网络错误视图点击重试
     */
    public interface OnNetworkListener {
        void onNetwork();
    }
}
