/*
 * Opens the detail page for a tapped book in the display list by routing to a URI built from the
 * book's id, using the owning activity as the routing context.
 */
package com.dravara.feilang.ui.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

class BookItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final ModuleBookDisplayActivity activity;

    BookItemClickListener(ModuleBookDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book book) {
        // The id is appended to the query as is, so the detail page gets whatever getId returns,
        // formatted by string concatenation.
        Router.with(activity)
                .uri("mango://book.detail.page?bookId=" + book.getId())
                .go();
    }

}
