package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to mPointDetailTv, not to the clickView2 id; it forwards the tap to the activity's
 * onClick, debounced.
 */
class ClickView2Listener extends DebouncingOnClickListener {
  final PointsCenterActivity_ViewBinding binding;

  final PointsCenterActivity activity;

  ClickView2Listener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
