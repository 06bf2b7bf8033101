package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the daily share view to the activity's onClick. The binding is
 * held but never read.
 */
class DailyShareProgressClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;
    DailyShareProgressClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
