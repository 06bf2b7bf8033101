/*
 * Opens the detail page of a tapped popular book by routing to the book-detail URI with that
 * book's id.
 */
package com.dravara.feilang.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

class PopularBookClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

  final  SearchActivity activity;

  PopularBookClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book data) {
    Router.with(activity)
            .uri("mango://book.detail.page?bookId=" + data.getId())
            .go();
  }
}
