/*
 * Binds the first book of the high-score list into the large single-book layout, while
 * HighScoreOtherBookDelegate takes every later position. convert fills the cover, title and
 * summary, builds the bottom line from the author and the first category, and picks the side label
 * from the owning holder's module show type. The module is read from the holder on each bind, so a
 * module set after construction is still used.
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

/**
 * 高分精选 第一本的 ItemViewDelegate
 */

class HighScoreFirstBookDelegate implements ItemViewDelegate<Book> {

    HighScoreFirstBookDelegate(HighScoreSelectedViewHolder.GridBookAdapter adapter, Context context, BaseComponentViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
    }

    private final HighScoreSelectedViewHolder.GridBookAdapter adapter;
    private final Context context;
    private final BaseComponentViewHolder holder;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_first_book_high_score_selected_home;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Only position 0 matches, so each list draws exactly one item with this layout; every
        // non-zero position goes to the other delegate.
        return position == 0;
    }

    @Override
    public void convert(ViewHolder itemHolder, final Book model, int position) {
        // While loading, the default book drawable shows as a placeholder, and it stays if the
        // load fails.
        Glide.with(context)
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into((ImageView) itemHolder.getView(R.id.portrait));

        ((TextView) itemHolder.getView(R.id.title)).setText(model.getBookName());
        ((TextView) itemHolder.getView(R.id.description)).setText(model.getBookSummary());

        String category = model.getCategoryStr();
        // For a null or empty category string, the bottom line is not set at all and keeps
        // whatever text the view already had.
        if (!TextUtils.isEmpty(category)) {
            String[] categories = category.split(",");
            TextView view = itemHolder.getView(R.id.bottom);
            // split drops trailing empty strings, so "a,b" gives "author·a", while a string of
            // commas only, such as ",,", gives length 0 and shows the author alone.
            if (categories.length > 0) {
                view.setText(String.format("%s·%s", HighScoreSelectedViewHolder.truncate(model.getBookAuthor()), categories[0]));
            } else {
                view.setText(String.format("%s", HighScoreSelectedViewHolder.truncate(model.getBookAuthor())));
            }
        }

        TextView desc = itemHolder.getView(R.id.desc);
        Module module = holder.module;
        // With no module, the label is left as it was. Show type 1 gives the hot volume, 2 the
        // score with 分, 3 the reader count with 在读, and any other value hides the label.
        if (module != null) {
            switch (module.getShowType()) {
                case 1:
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case 2:
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(String.format("%s分", model.getBookScore()));
                    break;
                case 3:
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(String.format("%d在读", model.getStudyingVolume()));
                    break;
                default:
                    desc.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
