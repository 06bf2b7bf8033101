/*
 * Forwards debounced clicks on the clean-cache button, where SettingsActivity_ViewBinding attaches
 * it, to SettingsActivity.onClick, which then branches on the view id.
 */
package com.dravara.feilang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CacheClickListener extends DebouncingOnClickListener {
  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  CacheClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
