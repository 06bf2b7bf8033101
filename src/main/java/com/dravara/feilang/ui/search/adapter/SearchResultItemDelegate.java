/*
 * Binds a Book into an item_search_result row. It shows the cover through Glide with rounded
 * corners, the name and author with the adapter's keyword highlighted, the summary, and up to
 * three category tags split from a comma-separated string.
 */
package com.dravara.feilang.ui.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class SearchResultItemDelegate implements ItemViewDelegate<Book> {

    final SearchResultRvAdapter adapter;

    SearchResultItemDelegate(SearchResultRvAdapter a) {
        adapter = a;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_result;
    }

    /**
     * Only books whose getBeanType() is 1 match this row layout.
     */
    @Override
    public boolean isForViewType(Book book, int i) {
        return book.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder viewHolder, Book book, int i) {
        // The divider is hidden only under the last item and reset on every bind for recycled
        // rows. With 5 items, position 4 is INVISIBLE, which keeps its space, and positions 0 to 3
        // are VISIBLE.
        viewHolder.setVisibility(R.id.view_divider, i == adapter.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        ImageView imgViewBook = viewHolder.getView(R.id.imgViewBook);
        // Rounded corners of 5dp, converted to pixels by DimenUtils.dp2px, are applied as a bitmap
        // transform before the cover loads into the image view.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(DimenUtils.dp2px(5.0F)));
        Glide.with(adapter.mContext).load(book.getBookLogoUrl()).apply(options).into(imgViewBook);

        TextView bookNameTv = viewHolder.getView(R.id.txt_book_name);
        bookNameTv.setText(adapter.highlightKeyword(book.getBookName()));

        TextView authorNameTv = viewHolder.getView(R.id.txt_book_author);
        authorNameTv.setText(adapter.highlightKeyword(book.getBookAuthor()));
        // The " 著" suffix is appended after the highlighted author text, outside the colour span,
        // so it is never highlighted.
        authorNameTv.append(" 著");

        viewHolder.setText(R.id.txt_book_description, book.getBookSummary());

        TextView tag1Tv = viewHolder.getView(R.id.txt_book_tag1);
        TextView tag2Tv = viewHolder.getView(R.id.txt_book_tag2);
        TextView tag3Tv = viewHolder.getView(R.id.txt_book_tag3);
        // All three tags are hidden first so a recycled row never shows a previous book's tags.
        tag1Tv.setVisibility(View.GONE);
        tag2Tv.setVisibility(View.GONE);
        tag3Tv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(book.getCategoryStr())) {
            String[] tags = book.getCategoryStr().split(",");
            // Tags are shown by count, so "A,B" shows tag1 and tag2. split drops trailing empty
            // parts, so "A," counts as one. Four or more parts match no case and leave all three
            // hidden.
            switch (tags.length) {
                case 1:
                    tag1Tv.setVisibility(View.VISIBLE);
                    tag1Tv.setText(tags[0]);
                    break;
                case 2:
                    tag1Tv.setVisibility(View.VISIBLE);
                    tag1Tv.setText(tags[0]);

                    tag2Tv.setVisibility(View.VISIBLE);
                    tag2Tv.setText(tags[1]);
                    break;
                case 3:
                    tag1Tv.setVisibility(View.VISIBLE);
                    tag2Tv.setVisibility(View.VISIBLE);
                    tag3Tv.setVisibility(View.VISIBLE);
                    tag1Tv.setText(tags[0]);
                    tag2Tv.setText(tags[1]);
                    tag3Tv.setText(tags[2]);
                    break;
            }
        }
    }
}
