package com.dravara.feilang.ui.login;

import android.view.View;

/**
 * Passes focus changes of code_edit to FreshBindPhoneActivity.onFocusChange with the same view and flag.
 */
class BindCodeFocusListener implements View.OnFocusChangeListener {
  final FreshBindPhoneActivity_ViewBinding binding;

  final FreshBindPhoneActivity activity;

  BindCodeFocusListener(FreshBindPhoneActivity_ViewBinding binding,
      FreshBindPhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    activity.onFocusChange(view, hasFocus);
  }
}
