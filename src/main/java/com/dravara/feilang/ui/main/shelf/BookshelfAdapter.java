/*
 * Binds each Book in the list to one row of the given layout: a cover image with rounded corners
 * loaded by Glide, plus the name, formatted score, author, summary and category text. The owning
 * fragment supplies the context for Glide and the resources for the score format string.
 */
package com.dravara.feilang.ui.main.shelf;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

import java.util.List;

class BookshelfAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {
    final BookshelfFragment fragment;

    BookshelfAdapter(BookshelfFragment fragment, int layoutResId, List<Book> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book book) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // The 5 dp corner radius is converted to pixels by DimenUtils, so the rounding scales with
        // screen density.
        Glide.with(fragment.context).load(book.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F)))).into(logoIv);
        helper.setText(R.id.name_tv, book.getBookName());
        helper.setText(R.id.score_tv, String.format(fragment.getResources().getString(R.string.book_detail_score), book.getBookScore()));
        helper.setText(R.id.chapterId_tv, book.getBookAuthor());
        helper.setText(R.id.desc_tv, book.getBookSummary());
        helper.setText(R.id.category_tv, book.getCategoryStr());
    }

}
