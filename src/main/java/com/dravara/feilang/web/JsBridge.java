/*
 * Methods that page JavaScript can call on the hosting activity once this object is registered as
 * a JavaScript interface, as CommonWebPage does under the name "Android". They return session and
 * device values as JSON, open the points centre or the login screen, and forward lottery rule and
 * share requests to a LotteryActivity host.
 */
package com.dravara.feilang.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.dravara.common.AccountManager;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.feilang.data.network.model.DeviceInfoBean;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.lottery.LotteryActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;

public class JsBridge {

    /**
     * Request code for the login screen, so the host's onActivityResult can tell that result
     * apart.
     */
    public static final int RC_TO_LOGIN = 1;
    private Activity activity;
    private AgentWeb agentWeb;

    public JsBridge(AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getLoginInfo() {
        // Bundles the session id with the values read from DeviceUtils and NetworkUtils into a
        // DeviceInfoBean, which Gson serializes into the JSON string the page receives.
        String sessionId = AccountManager.getInstance().getSessionId();
        String imei = DeviceUtils.getIMEI(activity);
        String deviceId = DeviceUtils.getSerialNo();
        String ip = NetworkUtils.getIPAddress(true);
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean(sessionId, imei, deviceId, ip, "1.0.0");
        Gson gson = new Gson();
        return gson.toJson(deviceInfoBean);
    }

    @JavascriptInterface
    public void jsCallAndroidAndArgs(String methodIndex, String... args) {
        ((LotteryActivity) activity).toLotteryRule(methodIndex, args);
    }

    @JavascriptInterface
    public void toShare() {
        LogUtils.v("toShare....");
        ((LotteryActivity) activity).showShareDialog();
    }

    @JavascriptInterface
    public void toScoreCenter() {
        String sessionId = AccountManager.getInstance().getSessionId();
        Intent intent = new Intent();
        // An empty or null session id counts as logged out. That sends the user to login for a
        // result instead of to the points centre.
        if (!TextUtils.isEmpty(sessionId)) {
            intent.setClass(activity, PointsCenterActivity.class);
            activity.startActivity(intent);
        } else {//未登录
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, RC_TO_LOGIN);
        }
    }

    @JavascriptInterface
    public void getOnclicButton(String num, String title, String bookId) {
    }

    @JavascriptInterface
    public void getpagesLookTime(String num, String title, String bookId, long time) {
    }

    @JavascriptInterface
    public void getpagesLookTimeend(String num, long time, long StopTime) {
    }

}
