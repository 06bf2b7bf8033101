/*
 * Click listener for the get-code text that forwards each debounced click to
 * LoginActivity.onClick, which checks the phone number before starting the countdown and SMS
 * request.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetVerifyCodeClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  GetVerifyCodeClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
