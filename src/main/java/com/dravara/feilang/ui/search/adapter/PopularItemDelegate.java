/*
 * Binds a popular-book row: a 1-based rank number with a background colour chosen by position,
 * then the book name.
 */
package com.dravara.feilang.ui.search.adapter;

import android.widget.TextView;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class PopularItemDelegate implements ItemViewDelegate<Book> {

    final PopularRvAdapter adapter;

    PopularItemDelegate(PopularRvAdapter a) {
        adapter = a;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_popular;
    }

    @Override
    public boolean isForViewType(Book book, int i) {
        return true;
    }

    @Override
    public void convert(ViewHolder viewHolder, Book book, int i) {
        TextView rankTxt = viewHolder.getView(R.id.txt_rank);
        // i is the 0-based adapter position, so the first row shows 1 and the tenth shows 10.
        rankTxt.setText(String.valueOf(i + 1));
        // Positions 0, 1 and 2 get purple, blue and spring green, and every later position gets
        // grey. Since a colour is set on every bind, a recycled row never keeps an earlier one.
        if (i == 0) {
            rankTxt.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.purple));
        } else if (i == 1) {
            rankTxt.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.blue));
        } else if (i == 2) {
            rankTxt.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.spring_green));
        } else {
            rankTxt.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.grey));
        }
        viewHolder.setText(R.id.txt_book_name, book.getBookName());
    }
}
