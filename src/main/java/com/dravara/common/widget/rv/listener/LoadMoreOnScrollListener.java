package com.dravara.common.widget.rv.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到列表底部时请求下一页。
 * 第 1 页由页面自己请求；之后每当最后一个条目可见、且上一页已到达（条目数增加），
 * 页码加一并回调 onLoadMore(页码)。回调后条目数不再增加（没有更多）时不会再回调。
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    /** 上次回调时的条目数 */
    private int previousTotal = 0;
    /** 是否在等待上一次请求的数据 */
    private boolean loading = true;
    private int currentPage = 1;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            // 上一页已到达
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
