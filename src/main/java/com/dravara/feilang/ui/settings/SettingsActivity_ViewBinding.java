/*
 * Connects SettingsActivity's views through ButterKnife. The constructor looks up three TextViews
 * by id into the activity's fields and attaches a forwarding click listener to four views. It
 * keeps each of those views so unbind can detach its listener. The one-argument constructor
 * searches the window's decor view. unbind clears the activity fields, the listeners and the
 * target, and it may run only once.
 */
package com.dravara.feilang.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View cleanCacheView;

  private View agreementView;

  private View logoutView;

  private View privacyView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mCacheHintTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheHintTv'", TextView.class);
    target.mCurrentVersionHintTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mCurrentVersionHintTv'", TextView.class);
    // tv_logout is both a field and a click target. It is found once as a plain View, then cast to
    // TextView. findRequiredView fails with the given description if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutTv' and method 'onClick'");
    target.mLogoutTv = Utils.castView(view, R.id.tv_logout, "field 'mLogoutTv'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_settings_clean, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new CacheClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new AgreementClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new PrivacyClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Nulling target before anything else means a second unbind throws here, before it touches
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheHintTv = null;
    target.mCurrentVersionHintTv = null;
    target.mLogoutTv = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
