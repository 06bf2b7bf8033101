/*
 * Renders hint rows (bean type 3) in the video list, taking the hint text from string resources
 * according to the adapter's shared mListType, so every hint row in one adapter shows the same
 * text.
 */
package com.dravara.feilang.ui.videolist.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

class TipItemDelegate implements ItemViewDelegate<VideoListDetailModel> {

    final VideoListAdapter adapter;
    final Context context;

    TipItemDelegate(VideoListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tip;
    }

    @Override
    public boolean isForViewType(VideoListDetailModel item, int position) {
        return item.getBeanType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, VideoListDetailModel model, int position) {
        String tip;
        Resources resources;
        // List type 1 picks the ranking hint and 3 the category hint; any other value returns
        // before setText, so tip_tv keeps the layout's text or whatever the view already held.
        switch (adapter.mListType) {
            case 1:
                resources = context.getResources();
                tip = resources.getString(R.string.tip_book_rank);
                break;
            case 3:
                resources = context.getResources();
                tip = resources.getString(R.string.tip_book_category);
                break;
            default:
                return;
        }
        holder.setText(R.id.tip_tv, tip);
    }
}
