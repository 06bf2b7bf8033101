/*
 * Looks up the bind-phone views under a root, writes three of them into the activity's fields, and
 * keeps the three interactive views so unbind can detach their listeners. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 * unbind runs only once: it clears the stored activity first, so a second call throws.
 */
package com.dravara.feilang.ui.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

/**
 * Binds BindPhoneActivity's views and wires the focus and click listeners that forward to the
 * activity. Unbind reverses both.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is caught.
   */
  private BindPhoneActivity target;

  private View phoneEditView;

  private View getCodeView;

  private View bindView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and puts this description in its message;
    // castView then fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEdt' and method 'onFocusChange'");
    target.mPhoneEdt = Utils.castView(view, R.id.phone_edit, "field 'mPhoneEdt'", EditText.class);
    phoneEditView = view;
    view.setOnFocusChangeListener(new BindPhoneFocusChangeListener(this, target));
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.btn_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new GetCodeClickListener(this, target));
    // btn_bind has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    bindView = view;
    view.setOnClickListener(new BindClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdt = null;
    target.mCodeEdit = null;
    target.mGetVerifyCodeTv = null;

    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
