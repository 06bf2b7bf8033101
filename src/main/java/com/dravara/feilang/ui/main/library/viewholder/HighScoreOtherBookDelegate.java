/*
 * Binds every book after the first in the high-score list into the smaller multi-book layout,
 * which is the complement of HighScoreFirstBookDelegate's position-0 rule. convert loads the
 * cover, then uses the holder's module show type to choose between a one-line title with a visible
 * label and a two-line title with no label, and sets the title text last. Both the title's line
 * limit and the label's visibility are changed per item, so every bind must set them again for
 * recycled views.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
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
 * 高分精选 第二本开始的 ItemViewDelegate
 */

class HighScoreOtherBookDelegate implements ItemViewDelegate<Book> {

    HighScoreOtherBookDelegate(HighScoreSelectedViewHolder.GridBookAdapter adapter, Context context, BaseComponentViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
    }

    private final HighScoreSelectedViewHolder.GridBookAdapter adapter;
    private final BaseComponentViewHolder holder;
    private final Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_multi_book_high_score_selected_home;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Any position other than 0 matches, so together with the first-book delegate each
        // position has exactly one layout.
        return position != 0;
    }

    @Override
    public void convert(ViewHolder itemHolder, final Book model, int position) {
        Glide.with(context)
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into((ImageView) itemHolder.getView(R.id.logo));

        TextView title = itemHolder.getView(R.id.check);
        TextView desc = itemHolder.getView(R.id.info);

        Module module = holder.module;
        if (module != null) {
            // Cases 1 to 3 differ only in the label text: hot volume, score plus 分, or reader
            // count plus 在读. The guards call the setter only when the current value differs.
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
                    // Any other show type gives the title two lines, since the hidden label frees
                    // that space.
                    title.setMaxLines(2);
                    desc.setVisibility(View.GONE);
                    break;
            }
        }

        ((TextView) itemHolder.getView(R.id.check)).setText(model.getBookName());
    }

}
