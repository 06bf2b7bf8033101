/*
 * Binds one book to a row of a ranking list: a cover with rounded corners, the name, up to two
 * categories, the author with a status, one extra figure picked by the activity's current rank id,
 * and a medal image for the first three positions. It reads the activity's context and mRankId
 * directly, so it needs the hosting RankingInfoActivity, which sets mRankId just before handing
 * over new books.
 */
package com.dravara.feilang.ui.ranking;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.main.library.viewholder.BaseComponentViewHolder;

class RankingBookAdapter extends BaseQuickAdapter<Book,BaseViewHolder> {

    final RankingInfoActivity activity;

    RankingBookAdapter(RankingInfoActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book item) {
        Glide.with(activity.mContext)
                .load(item.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F))))
                .into((ImageView) helper.getView(R.id.item_ranking_book_cover_iv));

        helper.setText(R.id.item_ranking_book_name_tv, item.getBookName());
        // Cleared first: a reused row must not keep the previous book's categories.
        helper.setText(R.id.item_ranking_book_category_tv, "");
        if (!TextUtils.isEmpty(item.getCategoryStr())) {
            String category;
            // Example: "A,B,C" shows "A B" and "A" shows "A"; a value of only commas splits to an
            // empty array, so the text stays cleared.
            String[] categoryStrings = item.getCategoryStr().split(",");
            if (categoryStrings.length > 1) {
                category = categoryStrings[0] + " " + categoryStrings[1];
                helper.setText(R.id.item_ranking_book_category_tv, category);
            } else if (categoryStrings.length > 0) {
                category = categoryStrings[0];
                helper.setText(R.id.item_ranking_book_category_tv, category);
            }
        }

        // The author is cut to 10 characters, followed by a status string. A value of 0 from
        // getBookFinish selects R.string.complete, as in the other book lists.
        helper.setText(R.id.item_ranking_book_author_tv, RankingInfoActivity.truncateName(item.getBookAuthor()) + "·" +
                activity.getString(item.getBookFinish() == 0 ? R.string.complete : R.string.heart));
        helper.setText(R.id.item_ranking_book_study_tv, BaseComponentViewHolder.getHotVolume(item.getHotVolume()));

        // Some rankings show the score or the reader count instead of the heat
        String extra = BaseComponentViewHolder.getHotVolume(item.getHotVolume());
        // mRankId is set together with the new books in onRequestRankingBooks, so the choice
        // matches the list shown. Ids 10 and 7 show the score with a suffix, 9 shows the reading
        // count with a suffix, and any other id keeps the heat.
        switch (activity.mRankId) {
            case "10":
            case "7":
                extra = item.getBookScore() + "分";
                break;
            case "9":
                extra = item.getStudyingVolume() + "在读";
                break;
            case "8":
            case "6":
            default:
                break;
        }
        helper.setText(R.id.item_ranking_book_study_tv, extra);

        ImageView iv = helper.getView(R.id.item_ranking_book_rank_iv);
        // Positions 0 to 2 get the top-three images. Other rows hide the image with INVISIBLE,
        // which keeps its layout space so the text stays aligned, and return early. A reused row
        // becomes VISIBLE again below when it lands in the top three.
        if (helper.getAdapterPosition() == 0) {
            iv.setImageResource(R.mipmap.ic_rank_top1);
        } else if (helper.getAdapterPosition() == 1) {
            iv.setImageResource(R.mipmap.ic_rank_top2);
        } else if (helper.getAdapterPosition() == 2) {
            iv.setImageResource(R.mipmap.ic_rank_top3);
        } else {
            iv.setVisibility(View.INVISIBLE);
            return;
        }

        iv.setVisibility(View.VISIBLE);
    }
}
