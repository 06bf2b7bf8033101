/*
 * Renders the book rows of the video list. Rows whose bean type is 1 get the item_video_list
 * layout, and their binding is handed back to the owning VideoListAdapter, whose bindItem holds
 * the shared fill-in logic.
 */
package com.dravara.feilang.ui.videolist.adapter;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

class BookItemDelegate implements ItemViewDelegate<VideoListDetailModel> {

    final VideoListAdapter adapter;

    BookItemDelegate(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_list;
    }

    @Override
    public boolean isForViewType(VideoListDetailModel item, int position) {
        // Only bean type 1 is claimed here; hint rows of type 3 go to TipItemDelegate instead.
        return item.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, VideoListDetailModel model, int position) {
        adapter.bindItem(holder, model, position);
    }
}
