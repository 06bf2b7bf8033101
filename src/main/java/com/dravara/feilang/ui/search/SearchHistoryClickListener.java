/*
 * Reruns a search from a tapped history entry. The entry's name becomes the current keyword, is
 * written into the search box, is searched, and is saved back to history through SearchActivity.
 */
package com.dravara.feilang.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;

class SearchHistoryClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<LocalSearchHistoryItemBean> {

    final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position,
                            LocalSearchHistoryItemBean item) {

        // Detaching the watcher first keeps the setText below from firing the activity's
        // text-change handling for text set by code.
        activity.mSearchEdt.removeTextChangedListener(activity.searchTextWatcher);

        activity.currentKeyword = item.getHistoryName();
        activity.mSearchEdt.setText(activity.currentKeyword);
        activity.searchBooks(activity.currentKeyword);
        activity.saveSearchHistory(activity.currentKeyword);
    }
}
