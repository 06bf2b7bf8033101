/*
 * Drives paging for VideoListActivity's pull list by reading and writing its page, totalPages,
 * sortType, adapter and presenter fields directly.
 */
package com.dravara.feilang.ui.videolist;

import com.dravara.common.widget.PullLoadRecyclerView;

class PullLoadListener implements PullLoadRecyclerView.OnPullLoadListener {

    final VideoListActivity activity;

    PullLoadListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and empties the adapter before asking again for that page
        // under the current sort.
        activity.page = 1;
        activity.adapter.clear();
        activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
    }

    @Override
    public void onLoadMore() {
        // At page 2 of 3, the next call asks for page 3. At page 3 of 3, it only ends the load
        // with loadCompleted(false).
        if (activity.page < activity.totalPages) {
            activity.page++;
            activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
        } else {
            activity.mVideoListRv.loadCompleted(false);
        }
    }
}
