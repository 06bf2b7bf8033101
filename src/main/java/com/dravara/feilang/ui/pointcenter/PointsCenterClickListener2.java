package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the first listener: debounced clicks go to the activity's onClick, and the binding is
 * held but never read.
 */
class PointsCenterClickListener2 extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;
    PointsCenterClickListener2(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
