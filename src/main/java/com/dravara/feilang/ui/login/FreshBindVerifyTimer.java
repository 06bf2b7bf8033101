package com.dravara.feilang.ui.login;

import android.os.CountDownTimer;

import com.dravara.feilang.R;

/**
 * The 60-second get-code countdown of FreshBindPhoneActivity, like VerifyCodeTimer on the login
 * screen.
 */
class FreshBindVerifyTimer extends CountDownTimer {
  final FreshBindPhoneActivity activity;

  FreshBindVerifyTimer(
      FreshBindPhoneActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.mGetVerifyCodeTv.setEnabled(false);
    activity.mGetVerifyCodeTv.setText(String.format(activity.getString(R.string.verify_code_disable_count_down), millisUntilFinished / 1000));
  }

  @Override
  public void onFinish() {
    // The button is enabled again only if the phone number now entered is valid.
    activity.mGetVerifyCodeTv.setEnabled(activity.isValidPhone(activity.mPhoneEdt.getText().toString()));
    activity.mGetVerifyCodeTv.setText(R.string.please_get_verify_code);
  }
}
