package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced listener that passes clear_number clicks to FreshBindPhoneActivity.onClick, which dispatches
 * by view id.
 */
class BindClearClickListener extends DebouncingOnClickListener {
  final FreshBindPhoneActivity_ViewBinding binding;

  final FreshBindPhoneActivity activity;

  BindClearClickListener(FreshBindPhoneActivity_ViewBinding binding,
      FreshBindPhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
