/*
 * Supplies the vertical tab strip with one tab per ranking, titled with its name, at text size 16
 * and with two text colors.
 */
package com.dravara.feilang.ui.ranking;

import com.dravara.feilang.data.network.model.RankingDataModel;
import com.dravara.feilang.widget.tab.TabAdapter;
import com.dravara.feilang.widget.tab.TabStyle;

import java.util.List;

class RankingTabAdapter implements TabAdapter {

    final List rankings;

    final RankingInfoActivity activity;

    RankingTabAdapter(RankingInfoActivity activity, List rankings) {
        this.activity = activity;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public TabStyle.TabTitle getTitle(int position) {
        return new TabStyle.TabTitle
                .Builder()
                .setContent(((RankingDataModel) rankings.get(position)).getName())
                .setTextColor(0xffffffff, 0xff666666)
                .setTextSize(16)
                .build();
    }
}
