/*
 * Click listener for the system row that passes the clicked view to
 * MsgNotificationActivity.onClick. The DebouncingOnClickListener base decides when doClick runs
 * and filters rapid repeat clicks.
 */
package com.dravara.feilang.ui.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SystemMsgClickListener extends DebouncingOnClickListener {
  final MsgNotificationActivity_ViewBinding binding;

  final MsgNotificationActivity activity;

  SystemMsgClickListener(MsgNotificationActivity_ViewBinding binding, MsgNotificationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
