/*
 * Click listener for the shelf tab view, set by MainActivity_ViewBinding; its debouncing base
 * drops rapid repeat clicks, and each accepted click goes to MainActivity.onClick.
 */
package com.dravara.feilang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShelfTabClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  ShelfTabClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
