/*
 * Handles a tap on a typed-ahead suggestion, whose text becomes the current keyword. A suggestion
 * with non-zero bookOwn opens that book's detail page, and one with zero starts a fresh keyword
 * search in place. Either way the keyboard is hidden and the keyword saved to history.
 */
package com.dravara.feilang.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.SearchResultBean;

class SuggestionClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<SearchResultBean> {

    final SearchActivity activity;

    SuggestionClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, SearchResultBean item) {
        activity.currentKeyword = item.getContValue();

        if (item.getBookOwn() != 0) { // 跳详情页
            activity.mSearchEdt.setText(activity.currentKeyword);

            Router.with(activity)
                    .uri("mango://book.detail.page?bookId=" + item.getBookId())
                    .go();
        } else { // 显示搜索结果列表
            activity.mSearchEdt.clearFocus();
            // The watcher is detached before setText so filling the box does not trigger
            // text-change handling. pageNo is reset to 1 and the results cleared so the search
            // fills a fresh list from page 1.
            activity.mSearchEdt.removeTextChangedListener(activity.searchTextWatcher);

            activity.mSearchEdt.setText(activity.currentKeyword);
            activity.pageNo = 1;
            activity.searchResultAdapter.clear();
            activity.presenter.requestSearchBooks(activity.pageNo, 10, activity.currentKeyword);
        }

        activity.hideKeyboard();
        activity.saveSearchHistory(activity.currentKeyword);
    }
}
