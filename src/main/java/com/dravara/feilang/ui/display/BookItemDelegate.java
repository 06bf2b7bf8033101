/*
 * Binds one Book to the horizontal book-info row layout for the display list: cover image, name,
 * author with status, score, summary and word count. BookAdapter registers it as its only
 * delegate, so every row goes through convert.
 */
package com.dravara.feilang.ui.display;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class BookItemDelegate implements ItemViewDelegate<Book> {

    final ModuleBookDisplayActivity.BookAdapter parentAdapter;
    final Context context;

    BookItemDelegate(ModuleBookDisplayActivity.BookAdapter parentAdapter, Context context) {
        this.parentAdapter = parentAdapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bookinfo_horizontal;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Always true, so this delegate takes every item at every position; another delegate added
        // to the same adapter would need its own test to be chosen.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        ImageView bookIconImageView = holder.getView(R.id.item_bookinfo_h_icon_iv);
        // Glide loads the cover URL asynchronously into the recycled ImageView, and a failed load
        // shows the ic_book_un drawable instead.
        Glide.with(context)
                .load(book.getBookLogoUrl())
                .error(R.drawable.ic_book_un)
                .into(bookIconImageView);

        TextView nameView = holder.getView(R.id.item_bookinfo_h_name_tv);
        nameView.setText(book.getBookName());

        TextView authorView = holder.getView(R.id.item_bookinfo_h_author_tv);
        // The author is cut to its first six characters by truncateAuthor; a bookFinish of 0 picks
        // the first status label, any other value the second.
        authorView.setText(String.format("%s|%s",
                ModuleBookDisplayActivity.truncateAuthor(book.getBookAuthor()),
                book.getBookFinish() == 0 ? "完结" : "连载中"));

        TextView scoreView = holder.getView(R.id.item_bookinfo_h_score_tv);
        scoreView.setText(String.format("%s分", book.getBookScore()));

        TextView summaryView = holder.getView(R.id.item_bookinfo_h_summary_tv);
        summaryView.setText(book.getBookSummary());

        TextView numView = holder.getView(R.id.item_bookinfo_h_num_tv);
        // The int cast drops any fractional part before formatting, so a count of 12.7 shows as 12
        // followed by the unit.
        numView.setText(String.format("%s万字", (int) book.getBookNum()));
    }
}
