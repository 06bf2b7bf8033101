/*
 * Fills the activity's five value-view fields first, then looks up five row views and gives each a
 * debounced listener that forwards to the activity's onClick. It must be built on the UI thread
 * after the layout is inflated, since every lookup is required and fails if an id is absent.
 * unbind must be called once, and only after that are the activity fields null and the rows free
 * of listeners.
 */
package com.dravara.feilang.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

/**
 * Binds ProfileActivity's five value views and routes clicks on its five rows to its single
 * onClick. Unbind reverses both.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes it the marker that rejects a second unbind.
   */
  private ProfileActivity target;

  /**
   * These row views are kept only so that unbind can detach their listeners, because the activity
   * holds no field for them.
   */
  private View avatarContainerView;

  private View nickNameView;

  private View genderView;

  private View phoneContainerView;

  private View wechatContainerView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Views are looked up from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error if the view is missing or has the wrong type.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickNameTv'", TextView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTv'", TextView.class);
    target.mWechatTv = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechatTv'", TextView.class);
    // The rows are bound only for clicks and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.avatar_container, "method 'onClick'");
    avatarContainerView = view;
    // Each listener keeps this binding and the target, so it holds the activity until unbind
    // removes it from the row.
    view.setOnClickListener(new AvatarContainerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.user_nick_name, "method 'onClick'");
    nickNameView = view;
    view.setOnClickListener(new NickNameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.user_gender, "method 'onClick'");
    genderView = view;
    view.setOnClickListener(new GenderClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.phone_container, "method 'onClick'");
    phoneContainerView = view;
    view.setOnClickListener(new PhoneContainerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.wechat_container, "method 'onClick'");
    wechatContainerView = view;
    view.setOnClickListener(new WechatContainerClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as spent even while its views are still
    // being released.
    this.target = null;

    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mGenderTv = null;
    target.mPhoneTv = null;
    target.mWechatTv = null;

    // Listeners are removed before the references are dropped; otherwise the rows would keep
    // listeners that still point at the activity.
    avatarContainerView.setOnClickListener(null);
    avatarContainerView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    phoneContainerView.setOnClickListener(null);
    phoneContainerView = null;
    wechatContainerView.setOnClickListener(null);
    wechatContainerView = null;
  }
}
