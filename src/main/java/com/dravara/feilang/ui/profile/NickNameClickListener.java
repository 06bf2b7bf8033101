package com.dravara.feilang.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced listener that passes user_nick_name clicks to ProfileActivity.onClick, which dispatches by
 * view id.
 */
class NickNameClickListener extends DebouncingOnClickListener {
  final ProfileActivity_ViewBinding binding;

  final ProfileActivity activity;

  NickNameClickListener(ProfileActivity_ViewBinding binding, ProfileActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
