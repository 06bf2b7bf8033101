/*
 * Shows Book rows through a MultiItemTypeAdapter with a single delegate that binds every item to
 * item_common_book: a Glide cover, the name, the author with a finish-status label, the summary,
 * the score and, when enabled, up to two category tags. The adapter starts with an empty list. The
 * delegate reads the showBottomTag flag each time it binds a row, so changing the flag affects
 * only rows bound afterwards.
 */
package com.dravara.feilang.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

import java.util.ArrayList;

/**
 * Book list: cover, name, author and status, summary, score; showBottomTag adds two category tags.
 */
public class CommonBookAdapter extends MultiItemTypeAdapter<Book> {

    private boolean showBottomTag = false;

    public CommonBookAdapter(Context context) {
        this(context, false);
    }

    public CommonBookAdapter(Context context, boolean showBottomTag) {
        super(context, new ArrayList<>());
        this.showBottomTag = showBottomTag;
        addItemViewDelegate(new BookDelegate(context));
    }

    /**
     * Rows already on screen keep their current tags until they are bound again, for example after
     * the list is refreshed.
     */
    public void setShowBottomTag(boolean showBottomTag) {
        this.showBottomTag = showBottomTag;
    }

    private class BookDelegate implements ItemViewDelegate<Book> {

        private final Context context;

        BookDelegate(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_common_book;
        }

        @Override
        public boolean isForViewType(Book item, int position) {
            // Always true, so this one delegate handles every item and the list has a single view
            // type.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, Book book, int position) {
            // The placeholder and error color fill the cover while it loads and when the load
            // fails, so a recycled row does not go on showing the previous book's cover.
            Glide.with(context).load(book.getBookLogoUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F))))
                    .placeholder(R.color.default_small_cover)
                    .error(R.color.default_small_cover)
                    .into((ImageView) holder.getView(R.id.common_book_cover));
            ((TextView) holder.getView(R.id.common_book_name)).setText(book.getBookName());
            ((TextView) holder.getView(R.id.common_book_author)).setText(String.format("%s·%s",
                    book.getBookAuthor(), book.getBookFinish() == 0 ? "完结" : "连载中"));
            ((TextView) holder.getView(R.id.common_book_summary)).setText(book.getBookSummary());
            ((TextView) holder.getView(R.id.common_book_score)).setText(String.format("%s分", book.getBookScore()));

            TextView firstTag = holder.getView(R.id.common_book_tag_first);
            TextView secondTag = holder.getView(R.id.common_book_tag_second);
            // Both tags are hidden first because holders are recycled; without this a row could
            // keep the tags of the book it showed before.
            firstTag.setVisibility(View.GONE);
            secondTag.setVisibility(View.GONE);
            if (!showBottomTag || TextUtils.isEmpty(book.getCategoryStr())) {
                return;
            }
            String[] categories = book.getCategoryStr().split(",");
            // String.split drops trailing empty strings, so a value like ",," yields an empty
            // array and no tag is shown; "A,B,C" shows A and B, and "A" shows only A.
            if (categories.length > 0) {
                firstTag.setText(categories[0]);
                firstTag.setVisibility(View.VISIBLE);
            }
            if (categories.length > 1) {
                secondTag.setText(categories[1]);
                secondTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
