/*
 * Opens the book detail page when a book in the linear high-score list is tapped, then records the
 * click against the module that the linear view holder holds at that moment.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.rx.StatisticsReporter;

class HighScoreLinearClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final HighScoreSelectedLinearLayoutViewHolder holder;

    HighScoreLinearClickListener(HighScoreSelectedLinearLayoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, Book item) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();
        // Reporting comes after navigation is requested, and both use the same book id.
        StatisticsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }

}
