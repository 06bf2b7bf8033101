/*
 * Click listener for the clear-number icon that passes each debounced click to
 * LoginActivity.onClick, which empties the phone field for this view id.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearNumClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  ClearNumClickListener(LoginActivity_ViewBinding binding,
      LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
