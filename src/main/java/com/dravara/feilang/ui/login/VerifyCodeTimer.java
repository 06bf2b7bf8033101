/*
 * Countdown for LoginActivity's get-code button: while it runs the button stays disabled and shows
 * the seconds left, and at the end the prompt text returns.
 */
package com.dravara.feilang.ui.login;

import android.os.CountDownTimer;

import com.dravara.feilang.R;

class VerifyCodeTimer extends CountDownTimer {
  final LoginActivity activity;

  VerifyCodeTimer(
      LoginActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.mGetVerifyCodeTv.setEnabled(false);
    // Integer division truncates, so 59,500 ms left shows as 59.
    activity.mGetVerifyCodeTv.setText(String.format(activity.getString(R.string.verify_code_disable_count_down), millisUntilFinished / 1000));
  }

  @Override
  public void onFinish() {
    String phoneNum = activity.mPhoneEdt.getText().toString();

    // The button is re-enabled only if the phone field holds a valid number at that moment.
    activity.mGetVerifyCodeTv.setEnabled(activity.isValidPhone(phoneNum) ? true : false);
    activity.mGetVerifyCodeTv.setText(R.string.please_get_verify_code);
  }
}
