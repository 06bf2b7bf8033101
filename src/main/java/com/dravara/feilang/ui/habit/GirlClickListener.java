/*
 * Applies a tap on a female preference tile to ReadingHabitActivity's shared selectedIds set,
 * enforcing a five-item cap and recolouring the confirm button.
 */
package com.dravara.feilang.ui.habit;

import android.view.View;

import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

class GirlClickListener extends ListAdapter.OnItemClickListener<PreferenceItem> {
    private final ReadingHabitActivity activity;

    GirlClickListener(ReadingHabitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, PreferenceItem item) {
        String id = item.getId();
        // The item's checked flag is taken as the state to apply. Because selectedIds also holds
        // male ids, the cap of five counts both grids together.
        if (item.isChecked()) {
            if (activity.selectedIds.size() >= 5) {
                // A sixth pick is reverted on the model and the user is told at most five can be
                // chosen.
                item.setChecked(false);
                ToastUtils.makeToast("最多可选5个").show();
            } else if (!activity.selectedIds.contains(id)) {
                activity.selectedIds.add(id);
            }
            activity.confirmTv.setBackgroundColor(activity.mContext.getResources().getColor(R.color.colorPrimary));
            activity.confirmTv.setTextColor(activity.mContext.getResources().getColor(R.color.white));
        } else {
            activity.selectedIds.remove(id);
            // The confirm button switches to the e5 background and black3 text only when the set
            // becomes empty; otherwise it keeps the primary colour.
            if (activity.selectedIds.size() <= 0) {
                activity.confirmTv.setBackgroundColor(activity.mContext.getResources().getColor(R.color.e5));
                activity.confirmTv.setTextColor(activity.mContext.getResources().getColor(R.color.black3));
            } else {
                activity.confirmTv.setBackgroundColor(activity.mContext.getResources().getColor(R.color.colorPrimary));
                activity.confirmTv.setTextColor(activity.mContext.getResources().getColor(R.color.white));
            }
        }
        // Refreshes the grid so a reverted pick is redrawn unchecked.
        activity.girlAdapter.notifyDataSetChanged();
    }
}
