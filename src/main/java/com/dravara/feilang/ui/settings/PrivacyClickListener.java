/*
 * Forwards debounced clicks on the privacy row, where SettingsActivity_ViewBinding attaches it, to
 * SettingsActivity.onClick, which opens the web page with the privacy title.
 */
package com.dravara.feilang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyClickListener extends DebouncingOnClickListener {
  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  PrivacyClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
