package com.dravara.feilang.ui.profile;

import android.text.TextUtils;

import com.dravara.common.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * WeChat authorisation for binding WeChat on the profile screen, modelled on the login screen's
 * listener. The user info it gets is sent to ProfilePresenter.requestBindWechat.
 */
class WechatAuthListener implements UMAuthListener {
  final ProfileActivity activity;

  WechatAuthListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Maps the WeChat gender text to 1 for 男 and 2 for 女. Anything else maps to 3.
   */
  private int parseGender(String gender) {
    if (TextUtils.isEmpty(gender)) {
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
    // deleteOauth answers with no data: fetch the WeChat user info once more.
    if (data == null && activity.unbindingWechat) {
      activity.unbindingWechat = false;
      UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
      return;
    }
    if (data == null || activity.presenter == null) {
      ToastUtils.makeToast("微信绑定失败").show();
      return;
    }
    activity.presenter.requestBindWechat(data.get("openid"),
        data.get("name"),
        data.get("iconurl"),
        parseGender(data.get("gender")));
  }

  @Override
  public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    String errMsg = "微信绑定失败";
    if (t != null) {
      String msg = t.getMessage();
      if (!TextUtils.isEmpty(msg) && msg.contains("没有安装应用")) {
        errMsg = "未安装微信或微信版本过低";
      }
    }
    ToastUtils.makeToast(errMsg).show();
  }

  @Override
  public void onCancel(SHARE_MEDIA platform, int action) {
    ToastUtils.makeToast("微信绑定失败").show();
  }
}
