/*
 * Binds the top block of the today-must-read grid, meaning every position up to the stored
 * last-top index, into the large single-book layout. convert loads the cover, sets the title and
 * summary, builds an author, category and word-count bottom line, and shows or hides a label from
 * the holder's module show type. Later positions go to TodayMustReadOtherBookDelegate, so the two
 * delegates together cover each index once.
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
 * 今日必读 顶部书籍的 ItemViewDelegate
 */

class TodayMustReadTopBookDelegate implements ItemViewDelegate<Book> {

    /**
     * layoutType is kept as lastTopPosition, the last index drawn with this top layout.
     */
    TodayMustReadTopBookDelegate(TodayMustReadViewHolder.TodayMustReadAdapter adapter, int layoutType,
                                 Context context, BaseComponentViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
        this.lastTopPosition = layoutType;
    }

    private final int lastTopPosition;
    private final TodayMustReadViewHolder.TodayMustReadAdapter adapter;
    private final Context context;
    private final BaseComponentViewHolder holder;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_first_book_high_score_selected_home;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // The bound is inclusive. With lastTopPosition 1, positions 0 and 1 match and position 2
        // goes to the other delegate.
        return position <= lastTopPosition;
    }

    @Override
    public void convert(ViewHolder itemHolder, final Book model, int position) {
        // The image loads with the Context given at construction, showing the default book
        // drawable while loading and if the load fails.
        Glide.with(context)
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into((ImageView) itemHolder.getView(R.id.portrait));

        ((TextView) itemHolder.getView(R.id.title)).setText(model.getBookName());
        ((TextView) itemHolder.getView(R.id.description)).setText(model.getBookSummary());

        // The bottom line shows the author, the first category when present (not commas only), and
        // the word count in 万字. The int cast drops any fraction, so a value of 12.7 shows "12".
        String category = model.getCategoryStr();
        if (TextUtils.isEmpty(category) || category.split(",").length == 0) {
            TextView view = itemHolder.getView(R.id.bottom);
            // With no usable category, the format has two parts. A word count of 30 gives
            // "author·30万字".
            view.setText(String.format("%s·%s万字", TodayMustReadViewHolder.truncate(model.getBookAuthor()), ((int) model.getBookNum())));
        } else {
            // The string is split a second time here. The result matches the one the check above
            // produced and is known to be non-empty.
            String[] categories = category.split(",");
            TextView view = itemHolder.getView(R.id.bottom);
            view.setText(String.format("%s·%s·%s万字",
                    TodayMustReadViewHolder.truncate(model.getBookAuthor()), categories[0], ((int) model.getBookNum())));
        }

        // This layout's label view is R.id.info, while the high-score first-book delegate uses
        // R.id.desc for its label.
        TextView desc = itemHolder.getView(R.id.info);
        Module module = holder.module;
        // Only the label's visibility and text change here; the title's line limit is not touched,
        // unlike in the smaller layout. With a null module, the label is left as it was.
        if (module != null) {
            switch (module.getShowType()) {
                // Type 1 shows the hot volume, 2 the score with 分, 3 the reader count with 在读, and
                // any other value hides the label.
                case 1:
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case 2:
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(String.format("%s分", model.getBookScore()));
                    break;
                case 3:
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(String.format("%d在读", model.getStudyingVolume()));
                    break;
                default:
                    desc.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
