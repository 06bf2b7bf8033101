/*
 * Adapter for the typed-ahead suggestion list. The SearchActivity constructor keeps the activity
 * so SearchingItemDelegate can read the search box text, and registers that delegate for every
 * entry.
 */
package com.dravara.feilang.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.SearchResultBean;
import com.dravara.feilang.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchingRvAdapter extends MultiItemTypeAdapter<SearchResultBean> {

    SearchActivity searchActivity;

    public SearchingRvAdapter(Context context, List<SearchResultBean> datas) {
        super(context, datas);
    }

    public SearchingRvAdapter(SearchActivity activity) {
        this(activity, new ArrayList<>());
        searchActivity = activity;
        addItemViewDelegate(new SearchingItemDelegate(this));
    }
}
