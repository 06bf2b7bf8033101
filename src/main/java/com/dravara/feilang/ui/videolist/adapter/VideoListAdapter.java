/*
 * Drives the video list's RecyclerView through two item delegates registered in the constructor:
 * book rows are bound by bindItem here, while hint rows read mListType from this adapter. For each
 * book row, bindItem fills the title, summary, up to three category labels and a rounded cover
 * image.
 */
package com.dravara.feilang.ui.videolist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

import java.util.List;

public class VideoListAdapter extends MultiItemTypeAdapter<VideoListDetailModel> {

    /**
     * Hint row text type: 1 ranking hint, 3 category hint, others keep the layout's text
     */
    int mListType;

    public VideoListAdapter(Context context, List<VideoListDetailModel> datas) {
        super(context, datas);
        // Both delegates keep a reference back to this adapter, one to call bindItem and the other
        // to read mListType.
        addItemViewDelegate(new BookItemDelegate(this));
        addItemViewDelegate(new TipItemDelegate(this, context));
    }

    void bindItem(ViewHolder holder, VideoListDetailModel item, int position) {

        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setText(R.id.tv_book_brief, item.getBookSummary());
        String[] categorys = null;
        if (!TextUtils.isEmpty(item.getCategoryStr())) {
            categorys = item.getCategoryStr().split(",");
        }
        // All three labels are hidden first, so a recycled row never keeps labels from an earlier
        // item; INVISIBLE still keeps their space in the layout.
        holder.setVisibility(R.id.tv_label1, View.INVISIBLE);
        holder.setVisibility(R.id.tv_label2, View.INVISIBLE);
        holder.setVisibility(R.id.tv_label3, View.INVISIBLE);

        // Only the first three comma-separated entries are shown; for example "Drama,Love" fills
        // labels 1 and 2 and leaves label 3 hidden.
        if (categorys != null) {
            if (categorys.length > 0) {
                holder.setVisibility(R.id.tv_label1, View.VISIBLE);
                holder.setText(R.id.tv_label1, categorys[0]);
            }
            if (categorys.length > 1) {
                holder.setVisibility(R.id.tv_label2, View.VISIBLE);
                holder.setText(R.id.tv_label2, categorys[1]);
            }
            if (categorys.length > 2) {
                holder.setVisibility(R.id.tv_label3, View.VISIBLE);
                holder.setText(R.id.tv_label3, categorys[2]);
            }
        }

        // The 5 dp corner radius is converted to pixels before Glide crops the cover.
        Glide.with(mContext).load(item.getVideoLogoUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F)))).into(((ImageView) holder.getView(R.id.album_cover_iv)));
    }
}
