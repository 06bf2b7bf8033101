/*
 * Handles a tap on a book in the today-must-read grid. It opens the book detail route through the
 * router with the book's id appended, then reports a module book click with the holder's module.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.rx.StatisticsReporter;

class TodayMustReadClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    TodayMustReadClickListener(TodayMustReadViewHolder holder) {
        this.holder = holder;
    }

    private final TodayMustReadViewHolder holder;

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder,
                            int position, Book model) {
        // The position and view holder arguments are not used; the book comes from the model
        // argument.
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + model.getId())
                .go();
        StatisticsReporter.getInstance().reportModuleBookClickEvent(model.getId(), holder.module);
    }

}
