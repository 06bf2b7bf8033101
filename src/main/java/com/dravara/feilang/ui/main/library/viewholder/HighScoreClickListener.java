/*
 * Handles a tap on a book in the high-score grid: it navigates to the book detail page for that
 * book's id and reports a module book click for the holder's module.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.rx.StatisticsReporter;

class HighScoreClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final HighScoreSelectedViewHolder holder;

    HighScoreClickListener(HighScoreSelectedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, Book item) {
        // The view, view holder and position arguments are not read; the Book item alone decides
        // the target page and the reported id.
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();
        StatisticsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }

}
