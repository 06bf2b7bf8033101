/*
 * Relays debounced clicks on the countTv1 tab to SortDetailActivity.onClick, where the view id
 * selects word-count level 1 and restarts the list at page 1.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountTab1ClickListener extends DebouncingOnClickListener {
  final SortDetailActivity_ViewBinding binding;
  final SortDetailActivity activity;

  CountTab1ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
