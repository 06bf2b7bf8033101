/*
 * Drives paging for SortDetailActivity: refresh resets pageNo to 1, clears the adapter and
 * reloads, while load-more advances pageNo and reloads only when pageNo < pages.
 */
package com.dravara.feilang.ui.booksort;

import com.dravara.common.widget.PullLoadRecyclerView;

class SortDetailPullListener implements PullLoadRecyclerView.OnPullLoadListener {
  final SortDetailActivity activity;

  SortDetailPullListener(SortDetailActivity sortDetailActivity) {
    this.activity = sortDetailActivity;
  }

  @Override
  public void onRefresh() {
    activity.pageNo = 1;
    activity.adapter.clear();
    activity.loadData();
  }

  @Override
  public void onLoadMore() {
    if (activity.pageNo < activity.pages) {
      activity.pageNo++;
      activity.loadData();
    } else {
      // On the last page, e.g. page 3 of 3, loading just ends with no more pages to show.
      activity.pullLoadRecyclerView.loadCompleted(false);
    }
  }
}
