/*
 * Handles the result of WeChat authorization for LoginActivity. A completed profile is turned into
 * name, icon URL, numeric gender and openid and passed to the presenter's login-status check.
 * Errors and cancels are shown as toasts.
 */
package com.dravara.feilang.ui.login;

import android.text.TextUtils;

import com.dravara.common.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatAuthListener implements UMAuthListener {
  final LoginActivity activity;

  WechatAuthListener(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Maps the gender text to 1 or 2 for the two known values, and to 3 for empty, "0" or anything
   * else.
   */
  private int parseGender(String gender) {
    if (TextUtils.isEmpty(gender)) {
      return 3;
    }
    if ("0".equals(gender)) {
      return 3;
    }
    switch (gender) {
      case "男":
        return 1;
      case "女":
        return 2;
      default:
        return 3;
    }
  }

  @Override
  public void onStart(SHARE_MEDIA platform) {
  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
    // 数据为空时重新获取一次微信用户信息
    if (data == null && activity.wechatAuthPending) {
      // The pending flag allows one retry: it is cleared before the profile is requested again
      // with this same listener, so a second null result falls through to the failure toast.
      activity.wechatAuthPending = false;
      UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
      return;
    }
    if (data == null) {
      ToastUtils.makeToast("微信登录失败").show();
      return;
    }

    activity.presenter.requestCheckWechatLoginStatus(data.get("name"),
        data.get("iconurl"),
        parseGender(data.get("gender")),
        data.get("openid"));
  }

  @Override
  public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    String errMsg = "微信登录失败";
    if (t != null) {
      String msg = t.getMessage();
      // Swaps in a not-installed message when the error text says the app is not installed.
      if (!TextUtils.isEmpty(msg) && msg.contains("没有安装应用")) {
        errMsg = "未安装微信或微信版本过低";
      }
    }
    ToastUtils.makeToast(errMsg).show();
  }

  @Override
  public void onCancel(SHARE_MEDIA platform, int action) {
    ToastUtils.makeToast("微信登录失败").show();
  }
}
