/*
 * Forwards focus changes on the view it is attached to into LoginActivity.onFocusChange, holding
 * the binding only as a stored reference.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

class LoginCodeFocusListener implements View.OnFocusChangeListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginCodeFocusListener(LoginActivity_ViewBinding binding,
      LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    activity.onFocusChange(view, hasFocus);
  }
}
