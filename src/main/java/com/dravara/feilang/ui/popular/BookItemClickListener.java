/*
 * Opens a book's detail page when a row in the popular books list is tapped. It routes through a
 * URI that carries the tapped Book's id.
 */
package com.dravara.feilang.ui.popular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

class BookItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {
    final PopularBooksActivity activity;

    BookItemClickListener(PopularBooksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book book) {
        // Only the id is used; position and holder are ignored. A book with id 42 routes to a URI
        // ending in bookId=42.
        Router.with(activity)
                .uri("mango://book.detail.page?bookId=" + book.getId())
                .go();
    }

}
