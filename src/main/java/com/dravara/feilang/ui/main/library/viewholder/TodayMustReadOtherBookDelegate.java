/*
 * Binds the books after the top block of the today-must-read grid into the smaller multi-book
 * layout. The split point is an index fixed at construction: positions above it use this delegate,
 * and positions at or below it use TodayMustReadTopBookDelegate, so every position matches exactly
 * one. convert loads the cover, sets the line limit and label from the holder's module show type,
 * and sets the title last.
 */
package com.dravara.feilang.ui.main.library.viewholder;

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
 * 今日必读 其余书籍的 ItemViewDelegate
 */

class TodayMustReadOtherBookDelegate implements ItemViewDelegate<Book> {

    /**
     * layoutType is stored as lastTopPosition; every index after it uses this delegate.
     */
    TodayMustReadOtherBookDelegate(TodayMustReadViewHolder.TodayMustReadAdapter adapter, int layoutType, BaseComponentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.lastTopPosition = layoutType;
    }

    private final TodayMustReadViewHolder.TodayMustReadAdapter adapter;
    private final BaseComponentViewHolder holder;
    private final int lastTopPosition;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_multi_book_high_score_selected_home;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // With lastTopPosition 0, positions 1 and later match. With 2, positions 3 and later
        // match. This is the strict opposite of the top delegate's rule.
        return position > lastTopPosition;
    }

    @Override
    public void convert(ViewHolder itemHolder, final Book model, int position) {
        // The image request uses the item view's own context, because this delegate is given no
        // Context.
        Glide.with(itemHolder.getConvertView().getContext())
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into((ImageView) itemHolder.getView(R.id.logo));

        TextView title = itemHolder.getView(R.id.check);
        TextView desc = itemHolder.getView(R.id.info);

        Module module = holder.module;
        if (module != null) {
            // In cases 1 to 3, the title is held to one line and the label shows the hot volume,
            // score plus 分, or reader count plus 在读. The guards skip setters when the value is
            // already correct.
            switch (module.getShowType()) {
                case 1:
                    if (title.getMaxLines() != 1) {
                        title.setMaxLines(1);
                    }
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case 2:
                    if (title.getMaxLines() != 1) {
                        title.setMaxLines(1);
                    }
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(String.format("%s分", model.getBookScore()));
                    break;
                case 3:
                    if (title.getMaxLines() != 1) {
                        title.setMaxLines(1);
                    }
                    if (desc.getVisibility() != View.VISIBLE) {
                        desc.setVisibility(View.VISIBLE);
                    }
                    desc.setText(String.format("%d在读", model.getStudyingVolume()));
                    break;
                default:
                    // Other show types give the title two lines and hide the label. With a null
                    // module, both keep their earlier state.
                    title.setMaxLines(2);
                    desc.setVisibility(View.GONE);
                    break;
            }
        }

        ((TextView) itemHolder.getView(R.id.check)).setText(model.getBookName());
    }

}
