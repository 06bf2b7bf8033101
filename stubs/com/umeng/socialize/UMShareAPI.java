/*
 * Stand-in for umeng share's UMShareAPI (com.umeng.socialize), which no registry serves, with a
 * plain WeChat sign-in in place of the WeChat app: getPlatformInfo answers onComplete with the
 * profile of a local fake account (SharedPreferences "umeng_socialize_stub": openid made once,
 * name, gender, iconurl — tests may preset these keys), so the app's backend stand-in can log it
 * in. deleteOauth forgets the authorisation and answers onComplete with no data. Answers come on
 * the main looper, as they do when the real SDK returns from the other app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context app;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("umeng_socialize_stub", Context.MODE_PRIVATE);
    }

    /** One instance per application. */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new UMShareAPI(app);
        }
        return instance;
    }

    /** The stand-in answers without leaving the app, so no other activity's result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return prefs.contains(tokenKey(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        prefs.edit().remove(tokenKey(platform)).apply();
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isAuthorize(activity, platform) || config.needAuthOnGetUserInfo) {
            prefs.edit().putString(tokenKey(platform), UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Map<String, String> profile = new HashMap<>();
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = "wx_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("openid", openId).apply();
        }
        profile.put("openid", openId);
        profile.put("name", prefs.getString("name", "微信用户" + openId.substring(openId.length() - 4)));
        profile.put("gender", prefs.getString("gender", ""));
        profile.put("iconurl", prefs.getString("iconurl", ""));
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile));
    }

    private static String tokenKey(SHARE_MEDIA platform) {
        return "access_token_" + platform.name();
    }
}
