/*
 * Keeps LoginActivity's phone and code fields and their buttons in step as text changes; the
 * watcher checks both fields, so one instance can serve both. onTextChanged darkens the text of
 * whichever field has focus, and afterTextChanged enables login only when both fields hold text,
 * shows the clear icon only for a non-empty phone, and enables get-code only for a phone that
 * isValidPhone accepts.
 */
package com.dravara.feilang.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneCodeTextWatcher implements TextWatcher {
  final LoginActivity activity;

  PhoneCodeTextWatcher(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // A field emptied to nothing keeps its current colour.
    if (s.length() == 0) {
      return;
    }

    if (activity.mPhoneEdt.isFocused()) {
      activity.mPhoneEdt.setTextColor(Color.parseColor("#5F5C5A"));
    } else if (activity.mCodeEdit.isFocused()) {
      activity.mCodeEdit.setTextColor(Color.parseColor("#5F5C5A"));
    } else {
      return;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    boolean isEditableEmpty = TextUtils.isEmpty(s);

    // The changed field is found by matching each field's text hash code against s.
    if (activity.mPhoneEdt.getText().hashCode() == s.hashCode()) {
      if (!isEditableEmpty) {
        if (!TextUtils.isEmpty(activity.mCodeEdit.getText())) {
          activity.mLoginTv.setEnabled(true);
        } else {
          activity.mLoginTv.setEnabled(false);
        }
        activity.mClearNumberImg.setVisibility(View.VISIBLE);
      } else {
        activity.mLoginTv.setEnabled(false);
        activity.mClearNumberImg.setVisibility(View.GONE);
      }

      if (activity.isValidPhone(s.toString())) {
        activity.mGetVerifyCodeTv.setEnabled(true);
      } else {
        activity.mGetVerifyCodeTv.setEnabled(false);
      }
    }
    if (activity.mCodeEdit.getText().hashCode() == s.hashCode()) {
      if (!isEditableEmpty && !TextUtils.isEmpty(activity.mPhoneEdt.getText())) {
        activity.mLoginTv.setEnabled(true);
      } else {
        activity.mLoginTv.setEnabled(false);
      }
    }
  }
}
