/*
 * Drives paging for the book display list by editing the activity's pageNo, url and adapter
 * directly. Each pull rewrites the pageNo= value inside url and asks the presenter for that page;
 * results come back through the activity's onRequestBooks.
 */
package com.dravara.feilang.ui.display;

import com.dravara.common.widget.PullLoadRecyclerView;

class BookPullListener implements PullLoadRecyclerView.OnPullLoadListener {
    final ModuleBookDisplayActivity activity;

    BookPullListener(ModuleBookDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // before is kept so the pageNo= text can be found in url, and restored if there is no next
        // page.
        int before = activity.pageNo;
        activity.pageNo += 1;
        // Past the last page, e.g. pageNo 3 with totalPages 2, pageNo goes back to 2 and loading
        // ends with false.
        if (activity.pageNo > activity.totalPages) {
            activity.pageNo = before;
            activity.recyclerView.loadCompleted(false);
        } else {
            // replace works only if url holds the exact text pageNo= followed by the old number;
            // otherwise url is unchanged.
            activity.url = activity.url.replace("pageNo=" + before, "pageNo=" + activity.pageNo);
            activity.presenter.requestBooks(activity.url);
        }
    }

    @Override
    public void onRefresh() {
        // Already on page 1, so the refresh just ends without a request.
        if (activity.pageNo == 1) {
            activity.recyclerView.loadCompleted(true);
            return;
        }
        int before = activity.pageNo;
        activity.pageNo = 1;
        activity.url = activity.url.replace("pageNo=" + before, "pageNo=" + activity.pageNo);
        // Rows are cleared before page 1 is fetched, since onRequestBooks appends.
        activity.adapter.clear();
        activity.presenter.requestBooks(activity.url);
    }
}
