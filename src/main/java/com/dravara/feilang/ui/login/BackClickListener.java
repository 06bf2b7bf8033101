/*
 * Click listener for the close button that hands each debounced click to LoginActivity.onClick,
 * whose switch on the view id finishes the activity.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  BackClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
