/*
 * Forwards clicks on the reading-habit confirm view to ReadingHabitActivity.onClick; as a
 * ButterKnife DebouncingOnClickListener it ignores clicks that arrive in quick succession.
 */
package com.dravara.feilang.ui.habit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
    private final ReadingHabitActivity_ViewBinding binding;
    final ReadingHabitActivity activity;

    ConfirmClickListener(ReadingHabitActivity_ViewBinding binding, ReadingHabitActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
