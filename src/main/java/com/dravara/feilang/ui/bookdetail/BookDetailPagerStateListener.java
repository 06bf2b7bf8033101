package com.dravara.feilang.ui.bookdetail;

import android.view.View;

import com.dravara.feilang.widget.behavior.HeaderBehavior;

/**
 * Shows the book name in the navigation bar when the header collapses, hides it when expanded
 */
class BookDetailPagerStateListener implements HeaderBehavior.OnPagerStateListener {

    final BookDetailActivity activity;

    BookDetailPagerStateListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerClosed() {
        if (activity.mTitleTv != null) {
            activity.mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPagerOpened() {
        if (activity.mTitleTv != null) {
            activity.mTitleTv.setVisibility(View.INVISIBLE);
        }
    }
}
