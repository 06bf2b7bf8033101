/*
 * Opens a book's detail page when a book row in a search-screen list is tapped, navigating through
 * the router from the owning SearchActivity.
 */
package com.dravara.feilang.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

class BookClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final SearchActivity activity;

    BookClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book item) {
        // Only item.getId() is used, as the bookId query value, so a book with id 42 opens the
        // detail URI ending in bookId=42.
        Router.with(activity)
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();
    }
}
