/*
 * Binds one saved-search entry into an item_search_history row by writing its history name into
 * the keyword text view.
 */
package com.dravara.feilang.ui.search.adapter;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;

class HistoryItemDelegate implements ItemViewDelegate<LocalSearchHistoryItemBean> {

    final HistoryRvAdapter adapter;

    HistoryItemDelegate(HistoryRvAdapter a) {
        adapter = a;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_history;
    }

    /**
     * Accepts every item, and HistoryRvAdapter registers only this delegate, so each history entry
     * uses this row.
     */
    @Override
    public boolean isForViewType(LocalSearchHistoryItemBean localSearchHistoryItemBean, int i) {
        return true;
    }

    @Override
    public void convert(ViewHolder viewHolder, LocalSearchHistoryItemBean localSearchHistoryItemBean, int i) {
        viewHolder.setText(R.id.tv_keyword_name, localSearchHistoryItemBean.getHistoryName());
    }
}
