/*
 * Forwards debounced taps on the mGoReadTenTv view to PointsCenterActivity.onClick, the same
 * handler the other click listeners call; PointsCenterActivity_ViewBinding attaches it.
 */
package com.dravara.feilang.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoReadTenClickListener extends DebouncingOnClickListener {
  final PointsCenterActivity_ViewBinding binding;

  final PointsCenterActivity activity;

  GoReadTenClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
