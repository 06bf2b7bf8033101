/*
 * Reacts to a tab choice by making that ranking current: it sets the activity's title, asks the
 * presenter for its books and reports the click.
 */
package com.dravara.feilang.ui.ranking;

import com.dravara.feilang.data.network.model.RankingDataModel;
import com.dravara.feilang.widget.tab.TabView;
import com.dravara.feilang.widget.tab.VerticalTabLayout;

import java.util.List;

class RankingTabListener implements VerticalTabLayout.OnTabSelectedListener {

    final List rankings;

    final RankingInfoActivity activity;

    RankingTabListener(RankingInfoActivity activity, List rankings) {
        this.activity = activity;
        this.rankings = rankings;
    }

    @Override
    public void onTabSelected(TabView tab, int position) {
        int id = ((RankingDataModel) rankings.get(position)).getId();
        activity.mRankTitle = ((RankingDataModel) rankings.get(position)).getName();
        activity.mTitleTv.setText(activity.mRankTitle);
        // The presenter drops any books request still pending from an earlier tab.
        activity.mPresenter.requestRankingBooks(id);
        activity.reportPresenter.reportClickEvent("点击排行榜页面类别按钮",activity.mRankTitle,"排行榜页面");
    }

    @Override
    public void onTabReselected(TabView tab, int position) {

    }
}
