/*
 * Passes a debounced click to SortActivity.onClick with the clicked view, so that method branches
 * on the id, the same path MaleTabClickListener uses.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FemaleTabClickListener extends DebouncingOnClickListener {
  final SortActivity_ViewBinding binding;
  final SortActivity activity;

  FemaleTabClickListener(SortActivity_ViewBinding binding, SortActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
