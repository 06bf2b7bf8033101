/*
 * A debounced click listener that passes each accepted click on its view to
 * PointsCenterActivity.onClick. This class keeps the view binding but does not read it.
 */
package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DailyReadClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;
    DailyReadClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
