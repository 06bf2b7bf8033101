/*
 * Binds one book row of a leaderboard list. bindModel loads the cover, sets the title and the
 * one-based rank number, puts medal icons on the first three rows, and fills the label according
 * to the board param's type string. The param is fixed at construction, so one adapter instance
 * serves one board type.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.LeaderBoardParam;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

import java.util.List;

class LeaderBoardRankItemDelegate extends ListAdapter<Book> {

    LeaderBoardRankItemDelegate(LeaderBoardMultiViewHolder holder, Context context,
                                int resourceId, List<Book> data, LeaderBoardParam param) {
        super(context, resourceId, data);
        this.holder = holder;
        this.param = param;
    }

    private final LeaderBoardMultiViewHolder holder;
    private final LeaderBoardParam param;

    @Override
    public void bindModel(View view, Book model, int position) {
        ImageView logo = view.findViewById(R.id.logo);
        Glide.with(view.getContext())
                .load(model.getBookLogoUrl())
                .error(R.drawable.img_default_book)
                .placeholder(R.drawable.img_default_book)
                .into(logo);
        TextView title = view.findViewById(R.id.check);
        title.setText(model.getBookName());
        ImageView rank = view.findViewById(R.id.rank_icon);
        TextView number = view.findViewById(R.id.rank_text);
        // Ranks count from one: position 0 shows "1" and position 9 shows "10".
        number.setText(String.valueOf(position + 1));
        switch (position) {
            case 0:
                rank.setImageResource(R.mipmap.icon_rank_one);
                break;
            case 1:
                rank.setImageResource(R.mipmap.icon_rank_two);
                break;
            case 2:
                rank.setImageResource(R.mipmap.icon_rank_three);
                break;
            default:
                // Resource id 0 clears the image, so a recycled row from the top three does not
                // keep a medal.
                rank.setImageResource(0);
                break;
        }
        TextView desc = view.findViewById(R.id.desc);
        // With a null param, the label is not set. A String switch throws NullPointerException
        // when getType returns null.
        if (param != null) {
            switch (param.getType()) {
                // Types "6" and "8" and any unlisted type show the hot volume. "7" and "10" show
                // the score with 分, and "9" shows the reader count with 在读.
                case "6":
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case "8":
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case "10":
                    desc.setText(model.getBookScore() + "分");
                    break;
                case "9":
                    desc.setText(model.getStudyingVolume() + "在读");
                    break;
                case "7":
                    desc.setText(model.getBookScore() + "分");
                    break;
                default:
                    desc.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
            }
        }
    }

}
