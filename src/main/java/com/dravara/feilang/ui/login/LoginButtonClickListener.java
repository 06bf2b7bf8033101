/*
 * Click listener for the login button that passes each debounced click to LoginActivity.onClick,
 * which reports the click and then calls submitLogin.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginButtonClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  LoginButtonClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
