package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced by the base class before the click reaches the activity's onClick.
 */
class LoginClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginClickListener(LoginActivity_ViewBinding binding,
      LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
