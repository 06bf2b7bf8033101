package com.dravara.feilang.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Common web page: opens by title and url, retry when offline, the Android object the page script can call (login info, go to the points center).
 */
public class CommonWebPageTest extends BackendTestBase {

    private static final String URL = "file:///android_asset/daily_rules.html";

    /** Opens the page the way a screen does with CommonWebPage.start (e.g. a banner of the library). */
    private CommonWebPage open(String title, String url) {
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        CommonWebPage.start(caller, title, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CommonWebPage.class, intent).setup().get();
    }

    private static JsBridge bridge(CommonWebPage page) {
        return (JsBridge) shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("Android");
    }

    @Test
    public void opensTheUrlUnderItsTitleAndRetriesWhenBackOnline() {
        CommonWebPage page = open("每日奖励规则", URL);
        assertEquals("每日奖励规则", ((TextView) page.findViewById(R.id.base_title_tv)).getText().toString());
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // offline: the network error instead of the page; tapping it once online loads the page
        setOnline(false);
        CommonWebPage offline = open("每日奖励规则", URL);
        View root = offline.getWindow().getDecorView();
        assertNull(findWebView(root));
        View retry = findText(root, "网络未连接，点击重试");
        assertTrue(texts(root).toString(), retry != null);
        setOnline(true);
        tap((View) retry.getParent());
        assertEquals(URL, shadowOf(findWebView(root)).getLastLoadedUrl());
    }

    @Test
    public void scriptGetsTheLoginInfoAndGoesToThePointsCenterOrLogin() {
        // logged out: no session, the login screen is opened for a result
        CommonWebPage page = open("每日奖励规则", URL);
        JsonObject info = JsonParser.parseString(bridge(page).getLoginInfo()).getAsJsonObject();
        assertEquals("", info.get("sessionId").getAsString());
        assertEquals(DeviceUtils.getIMEI(page), info.get("imei").getAsString());
        bridge(page).toScoreCenter();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(JsBridge.RC_TO_LOGIN, login.requestCode);

        // logged in: the page sees the session and goes straight to the points center
        String session = login("13800006001");
        info = JsonParser.parseString(bridge(page).getLoginInfo()).getAsJsonObject();
        assertEquals(session, info.get("sessionId").getAsString());
        bridge(page).toScoreCenter();
        assertEquals(PointsCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
