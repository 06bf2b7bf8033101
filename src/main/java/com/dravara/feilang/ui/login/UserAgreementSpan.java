/*
 * Clickable text span that reports a user-agreement click and then opens CommonWebPage with the
 * user-agreement title. It draws itself light orange with no underline.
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

class UserAgreementSpan extends ClickableSpan {
  final LoginActivity activity;

  UserAgreementSpan(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View widget) {
    activity.reportPresenter.reportClickEvent("点击用户协议", "", "");
    Intent intent = new Intent(activity.mContext, CommonWebPage.class);
    // Only the title extra is set, so the opened page receives nothing else from this intent.
    intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.title_user_agreement));
    activity.startActivity(intent);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(ContextCompat.getColor(activity.mContext, R.color.light_orange));
    ds.setUnderlineText(false);
  }
}
