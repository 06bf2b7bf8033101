/*
 * Fills one row of the linear high-score list from a Book: cover, name, summary, an intro line of
 * author, first category and word count, a status badge and an optional user comment. Because
 * isForViewType accepts every item, this is the one layout the adapter uses for all rows. The
 * badge and the comment depend on the owning view holder's module, which is read on each convert
 * call. Rows therefore follow whichever module that holder last bound.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;

class HighScoreLinearConverter implements ItemViewDelegate<Book> {

    final HighScoreSelectedLinearLayoutViewHolder.LinearBookAdapter adapter;
    final Context context;
    final BaseComponentViewHolder viewHolder;

    HighScoreLinearConverter(HighScoreSelectedLinearLayoutViewHolder.LinearBookAdapter adapter, Context context, BaseComponentViewHolder viewHolder) {
        this.adapter = adapter;
        this.context = context;
        this.viewHolder = viewHolder;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_high_score_selected_list_book_linear;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Returns true for every item and position, so every row of the adapter is drawn with this
        // layout.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        Glide.with(context).load(book.getBookLogoUrl()).error(R.mipmap.ic_def_book_cover).placeholder(R.mipmap.ic_def_book_cover).into((ImageView) holder.getView(R.id.iv));
        ((TextView) holder.getView(R.id.tv_name)).setText(book.getBookName());
        ((TextView) holder.getView(R.id.tv_desc)).setText(book.getBookSummary());
        String category = book.getCategoryStr();
        // Without a category (or with commas only) the intro reads "author·N万字". With "A,B" only
        // the first category is shown: "author·A·N万字".
        if (TextUtils.isEmpty(category) || category.split(",").length == 0) {
            ((TextView) holder.getView(R.id.tv_intro)).setText(String.format("%s·%s万字", HighScoreSelectedLinearLayoutViewHolder.truncate(book.getBookAuthor()), (int) book.getBookNum()));
        } else {
            String[] categories = category.split(",");
            ((TextView) holder.getView(R.id.tv_intro)).setText(String.format("%s·%s·%s万字", HighScoreSelectedLinearLayoutViewHolder.truncate(book.getBookAuthor()), categories[0], (int) book.getBookNum()));
        }

        // The badge's text and visibility are set only when module is non-null; with a null module
        // a recycled row keeps whatever badge it last showed.
        TextView tvStatus = holder.getView(R.id.tv_hot_level);
        Module module = viewHolder.module;
        if (module != null) {
            switch (module.getShowType()) {
                case 1: // 热度
                    // The check only skips a redundant call; a badge that the default case hid for
                    // an earlier row becomes visible again here.
                    if (tvStatus.getVisibility() != View.VISIBLE) tvStatus.setVisibility(View.VISIBLE);
                    String volume = BaseComponentViewHolder.getHotVolume(book.getHotVolume());
                    tvStatus.setText(volume);
                    break;
                case 2: // 评分
                    if (tvStatus.getVisibility() != View.VISIBLE) tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(String.format("%s分", book.getBookScore()));
                    break;
                case 3: // 在读
                    if (tvStatus.getVisibility() != View.VISIBLE) tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
                // Any show type other than 1, 2 or 3 hides the badge with GONE, so it takes no
                // space in the row.
                default:
                    tvStatus.setVisibility(View.GONE);
                    break;
            }
        }

        View layoutComment = holder.getView(R.id.ll_user_comment);
        TextView tvUserComment = holder.getView(R.id.tv_user_comment);
        // As with the badge, a null module leaves the comment block as a recycled row had it.
        // Otherwise the block is shown only when the module enables comments and the book's remark
        // is non-empty.
        if (module != null) {
            if (module.isShowComments() && !TextUtils.isEmpty(book.getCommentRemark())) {
                tvUserComment.setText(book.getCommentRemark());
                layoutComment.setVisibility(View.VISIBLE);
            } else {
                layoutComment.setVisibility(View.GONE);
            }
        }

    }

}
