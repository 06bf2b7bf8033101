/*
 * Sends a debounced click to SortActivity.onClick with the clicked view, which branches on the id,
 * the same route FemaleTabClickListener takes.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MaleTabClickListener extends DebouncingOnClickListener {
  final SortActivity_ViewBinding binding;
  final SortActivity activity;

  MaleTabClickListener(SortActivity_ViewBinding binding, SortActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
