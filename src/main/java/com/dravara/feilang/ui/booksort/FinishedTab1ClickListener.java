/*
 * Relays debounced clicks on the finishedTv1 tab to SortDetailActivity.onClick, which then sets
 * the finished filter to 0 and requests page 1 again.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishedTab1ClickListener extends DebouncingOnClickListener {
  final SortDetailActivity_ViewBinding binding;
  final SortDetailActivity activity;

  FinishedTab1ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
