/*
 * Debounced click listener that forwards each accepted click to the activity's onClick.
 */
package com.dravara.feilang.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookDetailClickListenerD extends DebouncingOnClickListener {
  /**
   * The binding is stored but doClick uses only the activity.
   */
  final BookDetailActivity_ViewBinding binding;

  final BookDetailActivity activity;

  BookDetailClickListenerD(BookDetailActivity_ViewBinding binding, BookDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
