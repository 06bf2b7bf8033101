/*
 * Handles a tap on a book in the convergence list: it opens the book detail page through the
 * router with that book's id, then reports a module book click for the holder's module.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.View;

import com.general.router.Router;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

/**
 * 聚合组件item点击事件
 */
class ConvergenceClickListener extends ListAdapter.OnItemClickListener<Book> {

    final ConvergenceViewHolder holder;

    ConvergenceClickListener(ConvergenceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view, Book model) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + model.getId())
                .go();
        // The module is read from the holder when the click happens, so the click is credited to
        // whichever module that holder last bound.
        StatisticsReporter.getInstance().reportModuleBookClickEvent(model.getId(), holder.module);
    }
}
