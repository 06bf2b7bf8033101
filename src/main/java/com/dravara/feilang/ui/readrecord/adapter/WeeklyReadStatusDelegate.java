/*
 * Renders the title row of the weekly reading-record list, for items whose bean type is 3. The
 * title text and the visibility of the status view come from the adapter's shared mType, not from
 * the item. This means every title row is drawn for the same mode, and changing mType only shows
 * once rows are bound again.
 */
package com.dravara.feilang.ui.readrecord.adapter;

import android.content.Context;
import android.view.View;

import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.WeeklyReadBook;

class WeeklyReadStatusDelegate implements ItemViewDelegate<WeeklyReadBook> {

    final WeeklyReadRecordAdapter adapter;
    final Context context;

    WeeklyReadStatusDelegate(WeeklyReadRecordAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_read_history_title;
    }

    @Override
    public boolean isForViewType(WeeklyReadBook item, int position) {
        return item.getBeanType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, WeeklyReadBook weeklyReadBook, int position) {
        // Mode 1 shows the status view with the "read" label. Mode 2 shows the status view and
        // leaves the title text as it already is. Mode 3 hides the status view but keeps its
        // space, and shows the "read and added to shelf" label. Any other value changes nothing.
        switch (adapter.mType) {
            case 1:
                holder.setVisibility(R.id.tvTitleStatus, View.VISIBLE);
                holder.setText(R.id.tvTitleName, context.getResources().getString(R.string.label_read_already));
                break;
            case 2:
                holder.setVisibility(R.id.tvTitleStatus, View.VISIBLE);
                break;
            case 3:
                holder.setVisibility(R.id.tvTitleStatus, View.INVISIBLE);
                holder.setText(R.id.tvTitleName, context.getResources().getString(R.string.label_read_and_joinshelf));
                break;
            default:
                break;
        }
    }
}
