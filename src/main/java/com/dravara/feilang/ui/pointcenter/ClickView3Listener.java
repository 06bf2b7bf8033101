package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to mRuleTv, not to the clickView3 id; it forwards the tap to the activity's onClick,
 * debounced.
 */
class ClickView3Listener extends DebouncingOnClickListener {
  final PointsCenterActivity_ViewBinding binding;

  final PointsCenterActivity activity;

  ClickView3Listener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
