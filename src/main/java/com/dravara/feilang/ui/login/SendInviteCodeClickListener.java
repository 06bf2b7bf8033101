/*
 * Click listener for the send-invite-code button that forwards each debounced click to
 * LoginActivity.onClick, which checks the invite field before calling the presenter.
 */
package com.dravara.feilang.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendInviteCodeClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  SendInviteCodeClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
