/*
 * Fills each point-record row with its description, time and signed amount, colouring losses and
 * gains differently. Row count and resources are read through PointsDetailActivity.
 */
package com.dravara.feilang.ui.pointcenter;

import android.content.Context;

import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.PointsDetail;

import java.util.List;

class PointsDetailAdapter extends CommonAdapter<PointsDetail.Record> {

  final PointsDetailActivity activity;

  PointsDetailAdapter(PointsDetailActivity activity, Context context, int layoutId,
      List<PointsDetail.Record> records) {
    super(context, layoutId, records);
    this.activity = activity;
  }

  @Override
  protected void convert(ViewHolder holder, PointsDetail.Record record, int position) {
    holder.setText(R.id.mTaskDescriptionTv, record.getDesc());
    holder.setText(R.id.mTimeTv, record.getCreateTime());
    // Negative amounts already carry their minus sign, while zero and positive amounts get a "+"
    // prefix. Example: -5 shows "-5" in the down colour, and 0 shows "+0" in the up colour.
    if (record.getPoints() < 0) {
      holder.setText(R.id.mRecordPointsTv, String.valueOf(record.getPoints()));
      holder.setTextColor(R.id.mRecordPointsTv,
          activity.getResources().getColor(R.color.color_points_down));
    } else {
      holder.setText(R.id.mRecordPointsTv, "+" + record.getPoints());
      holder.setTextColor(R.id.mRecordPointsTv, activity.getResources().getColor(R.color.color_points_up));
    }
  }

  @Override
  public int getItemCount() {
    return activity.records.size();
  }
}
