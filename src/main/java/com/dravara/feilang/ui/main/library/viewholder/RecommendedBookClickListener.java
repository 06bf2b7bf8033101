/*
 * Handles a tap on a recommended book. It opens the book detail route through the router with the
 * book's id appended, then reports a module book click that carries the holder's current module,
 * read at click time.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.View;

import com.general.router.Router;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

class RecommendedBookClickListener extends ListAdapter.OnItemClickListener<Book> {

    RecommendedBookClickListener(RecommendedViewHolder holder) {
        this.holder = holder;
    }

    private final RecommendedViewHolder holder;

    @Override
    public void onClick(View view, Book model) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + model.getId())
                .go();
        StatisticsReporter.getInstance().reportModuleBookClickEvent(model.getId(), holder.module);
    }

}
