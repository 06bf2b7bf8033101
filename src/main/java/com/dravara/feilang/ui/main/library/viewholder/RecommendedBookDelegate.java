package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

import java.util.List;

/**
 * Binds one book of the recommended list through a ListAdapter. bindModel loads the cover, then
 * uses the holder's module show type to choose between a one-line title with a visible label and a
 * two-line title with no label, and sets the title text last. Because both settings change per
 * item, each bind resets them for recycled views.
 */
class RecommendedBookDelegate extends ListAdapter<Book> {

    RecommendedBookDelegate(RecommendedViewHolder holder, Context context, int resourceId, List<Book> data) {
        super(context, resourceId, data);
        this.holder = holder;
    }

    private final RecommendedViewHolder holder;

    @Override
    public void bindModel(View view, Book model, int position) {
        Glide.with(view.getContext())
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into((ImageView) view.findViewById(R.id.logo));
        TextView title = view.findViewById(R.id.check);
        TextView desc = view.findViewById(R.id.info);

        // The module is read from the holder on each bind. When it is null, the line limit and
        // label visibility keep their earlier values.
        Module module = holder.module;
        if (module != null) {
            switch (module.getShowType()) {
                case 1:
                    // In cases 1 to 3, the guards skip the setter when the view already has the
                    // wanted value. Only the label text differs: hot volume, score plus 分, or
                    // reader count plus 在读.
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
                    // Any other show type gives the title two lines, because the label is hidden.
                    title.setMaxLines(2);
                    desc.setVisibility(View.GONE);
                    break;
            }
        }

        title.setText(model.getBookName());
    }

}
