package com.dravara.common.statuslayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Manages five status views in one place (content, loading, empty, error, network error),
 * showing one at a time.
 * All views are inflated into the root layout at build time; loading shows first.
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

        // Retry: the buttons of the error view and the network error view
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
     * Root layout of the status views; the page adds it to its own container.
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
     * If loading is showing, switch to the content; other states stay as they are.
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
