/*
 * Debounced click listener that hands clicks on the skip view to FreshBindPhoneActivity.onClick,
 * where they start a WeChat-only login unless a request is already in progress.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipBindClickListener extends DebouncingOnClickListener {
  final FreshBindPhoneActivity_ViewBinding binding;

  final FreshBindPhoneActivity activity;

  SkipBindClickListener(FreshBindPhoneActivity_ViewBinding binding,
      FreshBindPhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
