/*
 * Relays debounced clicks on the finishedTv0 tab to SortDetailActivity.onClick, which then clears
 * the finished filter to null and requests page 1 again.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishedTab0ClickListener extends DebouncingOnClickListener {
  final SortDetailActivity_ViewBinding binding;
  final SortDetailActivity activity;

  FinishedTab0ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
