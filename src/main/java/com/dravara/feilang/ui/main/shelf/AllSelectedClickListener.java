/*
 * Sends clicks on the all-selected text view, attached by BookshelfFragment_ViewBinding, to the
 * fragment's shared onClick after ButterKnife's base class filters rapid repeat clicks.
 */
package com.dravara.feilang.ui.main.shelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllSelectedClickListener extends DebouncingOnClickListener {
  final BookshelfFragment_ViewBinding binding;
  final BookshelfFragment fragment;

  AllSelectedClickListener(BookshelfFragment_ViewBinding binding, BookshelfFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
