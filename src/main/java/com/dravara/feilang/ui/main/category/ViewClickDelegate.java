/*
 * Forwards clicks on the bound title to CategoryFragment.onClick. The ButterKnife debouncing base
 * filters out repeated clicks before doClick runs.
 */
package com.dravara.feilang.ui.main.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickDelegate extends DebouncingOnClickListener {
  final CategoryFragment_ViewBinding binding;
  final CategoryFragment fragment;

  ViewClickDelegate(CategoryFragment_ViewBinding binding,
      CategoryFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onClick(v);
  }
}
