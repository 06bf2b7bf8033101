/*
 * Binds each Book of a BaseQuickAdapter list into the item_recommend_book layout, loading the
 * cover with Glide and filling the text views from the book's getters.
 */
package com.dravara.feilang.common;

import android.content.Context;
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

/**
 * Recommended books: cover, name, score, author, summary, categories; as in the empty bookshelf.
 */
public class RecommendAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    /**
     * Used both as the Glide load context and to read the score format string from resources.
     */
    private Context context;

    public RecommendAdapter(Context context) {
        super(R.layout.item_recommend_book);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book book) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // The 5 dp corner radius is converted to pixels because RoundedCorners takes a pixel
        // radius.
        Glide.with(context).load(book.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F)))).into(logoIv);
        helper.setText(R.id.name_tv, book.getBookName());
        // The score goes through the book_detail_score string resource, so its wording and where
        // the number sits come from resources rather than code.
        helper.setText(R.id.score_tv, String.format(context.getResources().getString(R.string.book_detail_score), book.getBookScore()));
        helper.setText(R.id.chapterId_tv, book.getBookAuthor());
        helper.setText(R.id.desc_tv, book.getBookSummary());
        helper.setText(R.id.category_tv, book.getCategoryStr());
    }
}
