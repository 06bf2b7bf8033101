/*
 * Forwards clicks on the countTv0 tab, as wired by SortDetailActivity_ViewBinding, through
 * ButterKnife's debouncing base to SortDetailActivity.onClick, which dispatches on the view's id.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountTab0ClickListener extends DebouncingOnClickListener {
  final SortDetailActivity_ViewBinding binding;
  final SortDetailActivity activity;

  CountTab0ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
