/*
 * Moves the pager to the index of the selected tab, so the tab order has to match the page order
 * in the pager.
 */
package com.dravara.feilang.ui.bookdetail;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches to the intro/catalog page when its tab is tapped
 */
class BookDetailTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final BookDetailActivity activity;

    BookDetailTabSelectedListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.mViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect need no action; reselecting a tab leaves the current page in place.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
