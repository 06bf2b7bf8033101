/*
 * Binds the Books at positions 0–2 into list_module_item, the same layout ModuleBookDelegate uses,
 * but fills only the cover, title, author·status line, summary and score. Glide shows
 * ic_noresource both while loading and on failure. The score is always shown, and no module
 * settings are consulted.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class TopBookDelegate implements ItemViewDelegate<Book> {
    final UserLikesViewHolder.UserLikesAdapter adapter;

    TopBookDelegate(UserLikesViewHolder.UserLikesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_module_item;
    }

    @Override
    public boolean isForViewType(Book model, int position) {
        // Claims rows 0, 1 and 2; LaterBookDelegate's position > 2 takes row 3 onward.
        return position < 3;
    }

    @Override
    public void convert(ViewHolder holder, Book model, int position) {
        Glide.with(holder.getConvertView().getContext())
                .load(model.getBookLogoUrl())
                .error(R.drawable.ic_noresource)
                .placeholder(R.drawable.ic_noresource)
                .into((ImageView) holder.getView(R.id.iv_book_logo));
        ((TextView) holder.getView(R.id.tv_book_title)).setText(model.getBookName());
        ((TextView) holder.getView(R.id.tv_book_info)).setText(String.format("%s·%s", UserLikesViewHolder.truncate(model.getBookAuthor()), model.getBookStatus() == 0 ? "完结" : "连载中"));
        ((TextView) holder.getView(R.id.tv_book_desc)).setText(model.getBookSummary());
        ((TextView) holder.getView(R.id.tv_book_comment)).setText(String.format("%s分", model.getBookScore()));
    }
}
