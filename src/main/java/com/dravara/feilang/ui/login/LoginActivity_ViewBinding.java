/*
 * Wires LoginActivity's views the way ButterKnife does. The constructor finds each required view,
 * casts it into the activity's field, and attaches focus or click listeners that forward to
 * LoginActivity.onFocusChange or onClick. Every view that gets a listener is also kept in a field
 * here, so unbind can detach that listener. Views without listeners, such as the description text
 * and invite-code field, are only assigned to the activity. The one-argument constructor searches
 * the activity's decor view.
 */
package com.dravara.feilang.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneEditView;

  private View clearNumView;

  private View codeEditView;

  private View getVerifyCodeView;

  private View loginView;

  private View closeView;

  private View sendInviteCodeView;

  private View vipReceiveView;

  private View wechatView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the layout, so every id
    // below must exist in the layout being bound.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mPhoneEdt' and method 'onFocusChange'");
    target.mPhoneEdt = Utils.castView(view, R.id.et_phone, "field 'mPhoneEdt'", EditText.class);
    phoneEditView = view;
    view.setOnFocusChangeListener(new LoginPhoneFocusListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_clear_num, "field 'mClearNumberImg' and method 'onClick'");
    target.mClearNumberImg = Utils.castView(view, R.id.iv_clear_num, "field 'mClearNumberImg'", ImageView.class);
    clearNumView = view;
    view.setOnClickListener(new ClearNumClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mCodeEdit' and method 'onFocusChange'");
    target.mCodeEdit = Utils.castView(view, R.id.et_code, "field 'mCodeEdit'", EditText.class);
    codeEditView = view;
    view.setOnFocusChangeListener(new LoginCodeFocusListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_get_vcode, "field 'mGetVerifyCodeTv' and method 'onClick'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.tv_get_vcode, "field 'mGetVerifyCodeTv'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new GetVerifyCodeClickListener(this, target));
    target.mLoginDescTv = Utils.findRequiredViewAsType(source, R.id.tv_login_desc, "field 'mLoginDescTv'", TextView.class);
    target.mInviteCodeEdt = Utils.findRequiredViewAsType(source, R.id.et_code_invite, "field 'mInviteCodeEdt'", EditText.class);
    target.mErrorInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_error, "field 'mErrorInviteCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.tv_login, "field 'mLoginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new LoginButtonClickListener(this, target));
    // The close, send-invite, VIP-receive and WeChat views have no field on the activity. They are
    // kept here only so their click listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_send_invite_code, "method 'onClick'");
    sendInviteCodeView = view;
    view.setOnClickListener(new SendInviteCodeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_vip_receive, "method 'onClick'");
    vipReceiveView = view;
    view.setOnClickListener(new VipReceiveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.widget_img_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new WechatClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call throw IllegalStateException instead of touching
    // views that are already nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdt = null;
    target.mClearNumberImg = null;
    target.mCodeEdit = null;
    target.mGetVerifyCodeTv = null;
    target.mLoginDescTv = null;
    target.mInviteCodeEdt = null;
    target.mErrorInviteCodeTv = null;
    target.mLoginTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the activity.
    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    clearNumView.setOnClickListener(null);
    clearNumView = null;
    codeEditView.setOnFocusChangeListener(null);
    codeEditView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    sendInviteCodeView.setOnClickListener(null);
    sendInviteCodeView = null;
    vipReceiveView.setOnClickListener(null);
    vipReceiveView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
