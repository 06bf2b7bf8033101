/*
 * Relays debounced clicks on the countTv3 tab to SortDetailActivity.onClick, where the view id
 * selects word-count level 3 and restarts the list at page 1.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountTab3ClickListener extends DebouncingOnClickListener {
  final SortDetailActivity_ViewBinding binding;
  final SortDetailActivity activity;

  CountTab3ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
