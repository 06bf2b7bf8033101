/*
 * Clickable text span that reports a privacy-policy click and then opens CommonWebPage with the
 * privacy-policy title. It draws itself light orange with no underline.
 */
package com.dravara.feilang.ui.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravara.feilang.R;
import com.dravara.feilang.web.CommonWebPage;

class PrivacyPolicySpan extends ClickableSpan {
  final LoginActivity activity;

  PrivacyPolicySpan(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View widget) {
    activity.reportPresenter.reportClickEvent("点击隐私政策", "", "");
    // Only the title extra is set, so the opened page receives nothing else from this intent.
    Intent intent = new Intent(activity.mContext, CommonWebPage.class);
    intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.title_privacy_policy));
    activity.startActivity(intent);
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    ds.setColor(ContextCompat.getColor(activity.mContext, R.color.light_orange));
    ds.setUnderlineText(false);
  }
}
