package com.dravara.feilang.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced listener that passes user_gender clicks to ProfileActivity.onClick, which dispatches by
 * view id.
 */
class GenderClickListener extends DebouncingOnClickListener {
  final ProfileActivity_ViewBinding binding;

  final ProfileActivity activity;

  GenderClickListener(ProfileActivity_ViewBinding binding, ProfileActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
