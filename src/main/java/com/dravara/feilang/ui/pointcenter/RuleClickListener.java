package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a tap on the rule view to the activity's onClick, debounced.
 */
class RuleClickListener extends DebouncingOnClickListener {
  final PointsCenterActivity_ViewBinding binding;

  final PointsCenterActivity activity;

  RuleClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
