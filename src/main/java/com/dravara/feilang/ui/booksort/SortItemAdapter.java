/*
 * Fills each category row for SortActivity: Glide loads the item's drawable resource into iconIv,
 * and the main and sub category names go into mainSortTv and subSortTv. The stored activity
 * supplies the context that Glide is given, and the layout and list come in through the
 * constructor.
 */
package com.dravara.feilang.ui.booksort;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.booksort.category.SortItem;

import java.util.List;

/**
 * book sort item adapter
 */
class SortItemAdapter extends BaseQuickAdapter<SortItem, BaseViewHolder> {

  final SortActivity activity;

  SortItemAdapter(SortActivity activity, int layoutResId
      , List<SortItem> data) {
    super(layoutResId, data);
    this.activity = activity;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, SortItem item) {
    ImageView imageView = helper.getView(R.id.iconIv);
    Glide.with(activity.mContext)
        .load(item.getDrawableResId())
        .into(imageView);
    helper.setText(R.id.mainSortTv, item.getMainSortName());
    helper.setText(R.id.subSortTv, item.getSubSortName());
  }
}
