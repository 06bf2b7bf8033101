package com.dravara.feilang.ui.main.shelf;

import com.yan.pullrefreshlayout.PullRefreshLayout;

class ShelfRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final BookshelfFragment fragment;

    ShelfRefreshListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Ends the refresh after 1000 ms. Nothing is reloaded, so a pull only shows the indicator
        // briefly.
        fragment.refreshLayout.postDelayed(() -> fragment.refreshLayout.refreshComplete(), 1000L);
    }

    @Override
    public void onLoading() {

    }
}
