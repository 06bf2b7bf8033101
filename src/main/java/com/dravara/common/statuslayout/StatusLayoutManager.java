package com.dravara.common.statuslayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 管理同一位置上的五种状态视图（内容、加载中、空数据、错误、网络错误），每次只显示其中一种.
 * 所有视图在构建时一起加载到根布局中，初始显示加载中.
 */
public class StatusLayoutManager {

    private final FrameLayout rootLayout;
    private final View contentView;
    private final View emptyDataView;
    private final View errorView;
    private final View loadingView;
    private final View netWorkErrorView;

    StatusLayoutManager(StatusLayoutBuilder builder) {
        rootLayout = new FrameLayout(builder.context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        contentView = inflate(inflater, builder.contentLayoutId);
        emptyDataView = inflate(inflater, builder.emptyDataLayoutId);
        errorView = inflate(inflater, builder.errorLayoutId);
        loadingView = inflate(inflater, builder.loadingLayoutId);
        netWorkErrorView = inflate(inflater, builder.netWorkErrorLayoutId);

        // 重试：错误视图与网络错误视图各自的按钮
        if (errorView != null && builder.retryViewId != 0 && builder.onRetryListener != null) {
            View retry = errorView.findViewById(builder.retryViewId);
            if (retry != null) {
                retry.setOnClickListener(v -> builder.onRetryListener.onRetry());
            }
        }
        if (netWorkErrorView != null && builder.netWorkErrorRetryViewId != 0
                && builder.onNetworkListener != null) {
            View retry = netWorkErrorView.findViewById(builder.netWorkErrorRetryViewId);
            if (retry != null) {
                retry.setOnClickListener(v -> builder.onNetworkListener.onNetwork());
            }
        }
        showLoading();
    }

    private View inflate(LayoutInflater inflater, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, rootLayout, false);
        rootLayout.addView(view);
        return view;
    }

    private void show(View target) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            child.setVisibility(child == target ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态视图的根布局，由页面加入到自己的容器中
     */
    public View getRootLayout() {
        return rootLayout;
    }

    public View getEmptyDataView() {
        return emptyDataView;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    /**
     * 正在显示加载中时换成内容，其他状态保持不变
     */
    public void hideLoading() {
        if (loadingView == null || loadingView.getVisibility() == View.VISIBLE) {
            show(contentView);
        }
    }

    public void showEmptyData() {
        show(emptyDataView);
    }

    public void showError() {
        show(errorView);
    }

    public void showNetworkError() {
        show(netWorkErrorView);
    }
}
