/*
 * Maps the list screen's tab selection to a sort type, reports the click, and reloads the list
 * from page 1 under that sort.
 */
package com.dravara.feilang.ui.videolist;

import com.google.android.material.tabs.TabLayout;

class TabSwitchListener implements TabLayout.OnTabSelectedListener {

    final VideoListActivity activity;

    TabSwitchListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs 0, 1 and 2 set sortType to "0", "1" and "2", each with its own click report. Any
        // other position keeps the previous sortType but still reloads.
        if (tab.getPosition() == 0) {
            activity.sortType = "0";
            activity.reportPresenter.reportClickEvent("点击推荐", "", "");
        } else if (tab.getPosition() == 1) {
            activity.sortType = "1";
            activity.reportPresenter.reportClickEvent("点击最热", "", "");
        } else if (tab.getPosition() == 2) {
            activity.reportPresenter.reportClickEvent("点击最新", "", "");
            activity.sortType = "2";
        }

        activity.page = 1;
        activity.adapter.clear();
        activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
    }

    /**
     * Unselect and reselect do nothing, so tapping the tab that is already selected does not
     * reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
