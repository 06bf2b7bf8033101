/*
 * Responds to tab selection on the leaderboard holder. It stores the chosen index on the holder,
 * has the holder show that tab, and then reports a click event named after the tab's title. The
 * report is built from holder.params, indexed by the same tab position.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import com.dravara.common.widget.tablayout.OnTabSelectListener;
import com.dravara.feilang.data.network.model.LeaderBoardParam;
import com.dravara.feilang.rx.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

class LeaderBoardTabListener implements OnTabSelectListener {

    LeaderBoardTabListener(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }

    private final LeaderBoardMultiViewHolder holder;

    @Override
    public void onTabSelect(int position) {
        // selectedTab is written before showTab is called, and showTab receives that same stored
        // value.
        holder.selectedTab = position;
        holder.showTab(holder.selectedTab, false);
        // Any exception from the lookups below is caught and printed, so a failed report never
        // undoes or interrupts the tab switch that has already happened.
        try {
            // The event is sent only when the adapter has an attached page. Key str4 holds the tab
            // title and str5 holds the page name.
            if (holder.adapter.getAttachedPage() != null) {
                Map<String, String> params = new HashMap<>(2);
                params.put("str4", holder.params.get(position).getTitle());
                params.put("str5", holder.adapter.getAttachedPage().getPageName());
                StatisticsReporter.getInstance()
                        .commonReportClickEvent(holder.params.get(position).getTitle(), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting the tab that is already selected does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }

}
