/*
 * Pages the search-result list for whatever text is in the search box at the moment of each call.
 * A refresh resets pageNo to 1, clears the results and requests page 1. Loading more requests the
 * next page until pageNo reaches SearchActivity's page total, then ends loading with
 * loadCompleted(false).
 */
package com.dravara.feilang.ui.search;

import com.dravara.common.widget.PullLoadRecyclerView;

class SearchPullRefreshListener implements PullLoadRecyclerView.OnPullLoadListener {

    final SearchActivity activity;

    SearchPullRefreshListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.searchResultAdapter.clear();
        activity.presenter.requestSearchBooks(activity.pageNo, 10, activity.mSearchEdt.getText().toString());
    }

    @Override
    public void onLoadMore() {
        if (activity.pageNo < activity.page) {
            activity.pageNo++;
            activity.presenter.requestSearchBooks(activity.pageNo, 10, activity.mSearchEdt.getText().toString());
        } else {
            activity.mSearchResultRv.loadCompleted(false);
        }
    }
}
