package com.dravara.common.widget.rv.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to the bottom.
 * Page 1 is requested by the page itself; after that, whenever the last item is visible and the
 * previous page has arrived (the item count grew), the page number goes up by one and
 * onLoadMore(page) is called. Once a callback brings no new items (no more), there are no further
 * calls.
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    /** Item count at the last callback. */
    private int previousTotal = 0;
    /** Whether waiting for the data of the last request. */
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
            // The previous page has arrived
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
