package com.dravara.feilang.ui.main.shelf;

import com.yan.pullrefreshlayout.PullRefreshLayout;

class ShelfRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final BookshelfFragment fragment;

    ShelfRefreshListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reloads as the tab's own load does; the shelf data's arrival ends the refresh.
        fragment.loadData();
    }

    @Override
    public void onLoading() {

    }
}
