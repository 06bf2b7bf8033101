/*
 * Connects FreshBindPhoneActivity's fields and handlers to the views in its layout. Each required
 * view is looked up by id, cast and stored in the activity's field, and the clickable or focusable
 * ones get a listener object holding this binding and the activity. Views that have listeners are
 * also kept here, so unbind can detach those listeners after the activity's fields are cleared.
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

public class FreshBindPhoneActivity_ViewBinding implements Unbinder {
  private FreshBindPhoneActivity target;

  private View phoneEditView;

  private View clearNumberView;

  private View codeEditView;

  private View getCodeView;

  private View loginView;

  private View skipBindView;

  @UiThread
  public FreshBindPhoneActivity_ViewBinding(FreshBindPhoneActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreshBindPhoneActivity_ViewBinding(final FreshBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEdt' and method 'onFocusChange'");
    target.mPhoneEdt = Utils.castView(view, R.id.phone_edit, "field 'mPhoneEdt'", EditText.class);
    phoneEditView = view;
    view.setOnFocusChangeListener(new BindPhoneFocusListener(this,target));
    view = Utils.findRequiredView(source, R.id.clear_number, "field 'mClearNumberImg' and method 'onClick'");
    target.mClearNumberImg = Utils.castView(view, R.id.clear_number, "field 'mClearNumberImg'", ImageView.class);
    clearNumberView = view;
    // Four click views each get their own listener class, and all four are detached again in
    // unbind.
    view.setOnClickListener(new BindClearClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.code_edit, "field 'mCodeEdit' and method 'onFocusChange'");
    target.mCodeEdit = Utils.castView(view, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    codeEditView = view;
    view.setOnFocusChangeListener(new BindCodeFocusListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.btn_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new BindGetCodeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.btn_login, "field 'mLoginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new BindLoginClickListener(this,target));
    // This view has no listener, so no reference to it is kept for unbind.
    target.mErrorVerifyTv = Utils.findRequiredViewAsType(source, R.id.error_verify_code_info_tv, "field 'mErrorVerifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_bind, "field 'skipBind' and method 'onClick'");
    target.skipBind = Utils.castView(view, R.id.skip_bind, "field 'skipBind'", TextView.class);
    skipBindView = view;
    view.setOnClickListener(new SkipBindClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshBindPhoneActivity target = this.target;
    // A second call throws because the first call set target to null, so unbinding happens only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPhoneEdt = null;
    target.mClearNumberImg = null;
    target.mCodeEdit = null;
    target.mGetVerifyCodeTv = null;
    target.mLoginTv = null;
    target.mErrorVerifyTv = null;
    target.skipBind = null;

    // Listeners are detached through the references saved in the constructor, because the
    // activity's view fields are already null at this point.
    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    clearNumberView.setOnClickListener(null);
    clearNumberView = null;
    codeEditView.setOnFocusChangeListener(null);
    codeEditView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    skipBindView.setOnClickListener(null);
    skipBindView = null;
  }
}
