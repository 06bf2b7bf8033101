/*
 * Debounced listener that sends each accepted click on the invite rules view to
 * PointsCenterActivity.onClick. It stores the binding without reading it.
 */
package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteRulesClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;
    InviteRulesClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
