/*
 * Renders one book row in the weekly reading-record list, for items whose bean type is 1. Each
 * bind fills the status background, rounded cover, name, author, last-read time, chapter and the
 * add-to-shelf button. The button forwards clicks to the owning adapter's listener. The adapter's
 * context and listener are read on every bind or click, so a listener set after the delegate is
 * created still takes effect.
 */
package com.dravara.feilang.ui.readrecord.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.WeeklyReadBook;

class WeeklyReadBookDelegate implements ItemViewDelegate<WeeklyReadBook> {

    final WeeklyReadRecordAdapter adapter;
    final Context context;

    WeeklyReadBookDelegate(WeeklyReadRecordAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_read_history_book;
    }

    @Override
    public boolean isForViewType(WeeklyReadBook item, int position) {
        // Bean type 1 marks a book row; title rows use type 3 and are handled by the status
        // delegate.
        return item.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WeeklyReadBook weeklyReadBook, int position) {
        // 书本状态背景色变化
        FrameLayout statusLayout = holder.getView(R.id.flBookStatusBackgroud);
        // Status "1" uses the finished colour and "0" the ongoing colour; any other value,
        // including null, sets no colour.
        if ("1".equals(weeklyReadBook.getBookStatus())) {
            statusLayout.setBackgroundColor(ContextCompat.getColor(adapter.mContext, R.color.book_status_end));
        } else if ("0".equals(weeklyReadBook.getBookStatus())) {
            statusLayout.setBackgroundColor(ContextCompat.getColor(adapter.mContext, R.color.book_status_continue));
        }

        // 书封面
        ImageView bookLogo = holder.getView(R.id.ivBookLogo);
        // The 5 dp corner radius is converted to pixels before Glide rounds the cover.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5)));
        Glide.with(adapter.mContext).load(weeklyReadBook.getBookLogoUrl()).apply(options).into(bookLogo);
        // 书名
        holder.setText(R.id.tvBookName, weeklyReadBook.getBookName());
        // 作者
        holder.setText(R.id.tvBookAuthor, weeklyReadBook.getBookAuthor() + context.getString(R.string.txt_author_suffix));
        // 阅读时间
        holder.setText(R.id.tvLastReadTime, weeklyReadBook.getLastReadTime());
        // 上次阅读的位置
        holder.setText(R.id.tvChapterName, "读至  " + weeklyReadBook.getChapterName());
        // 加入书架
        holder.setVisibility(R.id.tvAddShelf, weeklyReadBook.getJoinBookshelf() == 0 ? View.VISIBLE : View.INVISIBLE);
        // The listener is read when the click happens, and a null listener makes the click do
        // nothing. The position passed on is the one captured at bind time.
        holder.setOnClickListener(R.id.tvAddShelf, v -> {
            if (adapter.shelfClickListener == null) {
                return;
            }
            adapter.shelfClickListener.onAddShelfClicked(weeklyReadBook, position);
        });
    }
}
