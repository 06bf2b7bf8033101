/*
 * Pages the popular-books list through counters shared on SearchActivity. A pull to refresh
 * empties the adapter and refetches page 1, and loading more advances pageNo until it reaches
 * page.
 */
package com.dravara.feilang.ui.search;

import com.dravara.common.widget.PullLoadRecyclerView;

class PopularPullRefreshListener implements PullLoadRecyclerView.OnPullLoadListener {

    final SearchActivity activity;

    PopularPullRefreshListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.recommendAdapter.getData().clear();
        activity.recommendAdapter.notifyDataSetChanged();
        activity.pageNo = 1;
        activity.presenter.requestPopularBooks(activity.pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Stops at the last page: with pageNo 3 and page 3, no request is made and
        // loadCompleted(false) is called.
        if (activity.pageNo < activity.page) {
            activity.pageNo++;
            activity.presenter.requestPopularBooks(activity.pageNo, 10);
        } else {
            activity.recommendRv.loadCompleted(false);
        }
    }
}
