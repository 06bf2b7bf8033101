/*
 * Drives paging of the popular books list. A pull-up asks the presenter for the next page of 10
 * while pages remain. A pull-down clears the adapter and asks for page 1 again.
 */
package com.dravara.feilang.ui.popular;

import com.dravara.common.widget.PullLoadRecyclerView;

class BookLoadMoreListener implements PullLoadRecyclerView.OnPullLoadListener {
    final PopularBooksActivity activity;

    BookLoadMoreListener(PopularBooksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When page 3 of 3 is shown, no request is sent and the pull ends through
        // loadCompleted(false).
        if (activity.page < activity.totalPages) {
            activity.page += 1;
            activity.presenter.requestPopularBooks(0, activity.page, 10, activity.pageType);
        } else {
            activity.mPopularBooksRv.loadCompleted(false);
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared before page is reset, so the fresh page 1 replaces the old rows.
        activity.adapter.clear();

        activity.page = 1;

        activity.presenter.requestPopularBooks( 0, activity.page, 10, activity.pageType);
    }

}
