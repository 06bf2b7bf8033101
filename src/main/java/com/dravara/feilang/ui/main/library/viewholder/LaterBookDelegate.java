/*
 * Binds a Book into the cover-only item layout: Glide loads the logo into iv_book_logo and swaps
 * in ic_loading_book if the load fails, and the name goes into tv_book_title. It claims rows after
 * index 2 and shows only the cover and title, with no author, summary or score.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class LaterBookDelegate implements ItemViewDelegate<Book> {
    final UserLikesViewHolder.UserLikesAdapter adapter;
    final Context context;

    LaterBookDelegate(UserLikesViewHolder.UserLikesAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_module_item_cover;
    }

    @Override
    public boolean isForViewType(Book model, int position) {
        // TopBookDelegate claims position < 3, so the split falls at index 3: position 2 goes
        // there and position 3 comes here.
        return position > 2;
    }

    @Override
    public void convert(ViewHolder holder, Book model, int position) {
        Glide.with(context)
                .load(model.getBookLogoUrl())
                .error(R.drawable.ic_loading_book)
                .into((ImageView) holder.getView(R.id.iv_book_logo));
        ((TextView) holder.getView(R.id.tv_book_title)).setText(model.getBookName());
    }
}
