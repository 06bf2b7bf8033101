package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh and load more.
 * <p>
 * Load more starts in two ways: scrolling down to the last item, or pulling up at the bottom past
 * the footer height and releasing. It does not start again while loading; loadCompleted(false)
 * means no more and turns load more off until loadCompleted(true) or loadCompleted() (a page
 * arrived, there may be a next one) turns it back on.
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
                // Load when the last item is visible after scrolling down (or a layout change);
                // list data must not change during layout, so check after layout is done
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
     * Ends refreshing or loading; load more stays available.
     */
    public void loadCompleted() {
        loadCompleted(true);
    }

    /**
     * Ends refreshing or loading; hasMore false turns load more off.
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
