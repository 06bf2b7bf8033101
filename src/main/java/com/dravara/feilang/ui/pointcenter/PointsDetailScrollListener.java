/*
 * Requests the next page of point records, at 8 per page, whenever its base class reports a page
 * to load.
 */
package com.dravara.feilang.ui.pointcenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravara.common.widget.rv.listener.LoadMoreOnScrollListener;

class PointsDetailScrollListener extends LoadMoreOnScrollListener {
  final PointsDetailActivity activity;

  PointsDetailScrollListener(PointsDetailActivity activity, LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.activity = activity;
  }

  @Override
  public void onLoadMore(int currentPage) {
    // Example: with totalPages 3, pages 2 and 3 are requested and page 4 is not.
    if (currentPage <= activity.totalPages) {
      activity.presenter.requestPointsDetail(currentPage, 8, activity.sessionId);
    }
  }
}
