package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带下拉刷新和加载更多的 RecyclerView。
 * <p>
 * 加载更多有两种触发：列表向下滑到最后一个条目，或在底部上拉超过尾部高度后松手。
 * 加载中不会重复触发；loadCompleted(false) 表示没有更多，关闭加载更多直到 loadCompleted(true)
 * 或 loadCompleted()（一页数据到达，可能还有下一页）再打开。
 */
public class PullLoadRecyclerView extends FrameLayout {

    private final PullRefreshLayout pullRefreshLayout;
    private final RecyclerView recyclerView;
    private final PullHeaderView header;
    private OnPullLoadListener onPullLoadListener;
    private final Runnable autoLoadTask = new Runnable() {
        @Override
        public void run() {
            if (isLastItemVisible()) {
                pullRefreshLayout.autoLoadMore();
            }
        }
    };

    public PullLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullRefreshLayout = new PullRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        header = new PullHeaderView(context);
        pullRefreshLayout.setTargetView(recyclerView);
        pullRefreshLayout.setHeaderView(header);
        pullRefreshLayout.setFooterView(new PullFooterView(context));
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullLoadListener != null) {
                    onPullLoadListener.onRefresh();
                } else {
                    pullRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (onPullLoadListener != null) {
                    onPullLoadListener.onLoadMore();
                } else {
                    pullRefreshLayout.loadMoreComplete();
                }
            }
        });
        addView(pullRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // 向下滑动（或布局变化）后最后一个条目可见时自动加载；
                // 布局过程中不能改动列表数据，放到布局结束后再判断
                if (dy >= 0 && isLastItemVisible()) {
                    if (rv.isComputingLayout()) {
                        rv.post(autoLoadTask);
                    } else {
                        pullRefreshLayout.autoLoadMore();
                    }
                }
            }
        });
    }

    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return false;
        }
        int itemCount = layoutManager.getItemCount();
        View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return itemCount > 0 && lastChild != null && layoutManager.getPosition(lastChild) >= itemCount - 1;
    }

    public interface OnPullLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setOnPullLoadListener(OnPullLoadListener listener) {
        onPullLoadListener = listener;
    }

    /**
     * 结束刷新或加载，之后仍可继续加载更多
     */
    public void loadCompleted() {
        loadCompleted(true);
    }

    /**
     * 结束刷新或加载；hasMore 为 false 时关闭加载更多
     */
    public void loadCompleted(boolean hasMore) {
        pullRefreshLayout.setLoadMoreEnable(hasMore);
        pullRefreshLayout.refreshComplete();
        pullRefreshLayout.loadMoreComplete();
    }

    public PullRefreshLayout getPullRefreshLayout() {
        return pullRefreshLayout;
    }

    public PullHeaderView getHeader() {
        return header;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
