/*
 * Shows picked feedback images in a horizontal list, each loaded from its local file path, with a
 * delete control per item. It works on the activity's images list directly: deleting removes the
 * entry, refreshes the list, and hides the list when it is empty or brings back the add button
 * otherwise.
 */
package com.dravara.feilang.ui.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.FeedBackBean;

import java.io.File;
import java.util.List;

class ImageAdapter extends CommonAdapter<FeedBackBean> {
    final FeedbackActivity activity;

    ImageAdapter(FeedbackActivity activity, Context context, int layoutId, List<FeedBackBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, FeedBackBean bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_img);
        // The stored path is read as a local file; Glide loads it asynchronously into the recycled
        // view.
        File file = new File(bean.getPath());
        Glide.with(this.mContext)
                .load(file)
                .into(imageView);
        // position is captured when the row is bound; notifyDataSetChanged after a removal rebinds
        // every row so later deletes use current positions.
        holder.setOnClickListener(R.id.fl_delete, view -> {
            // Entries with an empty path are not removed.
            if (!TextUtils.isEmpty(activity.images.get(position).getPath())) {
                activity.images.remove(position);
                activity.imageAdapter.notifyDataSetChanged();

                // An empty list hides the whole strip; otherwise there are fewer than three
                // images, so the add button is shown again.
                if (activity.images.size() == 0) {
                    activity.mImagesRv.setVisibility(View.GONE);
                } else {
                    activity.mAddImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the activity's list, which is the same list the activity passes to the
        // constructor as datas.
        return activity.images.size();
    }
}
