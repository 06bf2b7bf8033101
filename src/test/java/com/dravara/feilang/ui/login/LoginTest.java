/*
 * Checks the login screens in Robolectric against the backend. smsLogin types a phone and asks for
 * a code. It reads the code the backend recorded for that phone from its store, submits it, and
 * waits for the screen to finish. Results are checked through AccountManager's session and bind
 * flag, and by asking the server for the user behind the session through serverUser. The WeChat
 * tests first write a profile into the shared preferences the WeChat login reads. They then follow
 * the FreshBindPhoneActivity intent that the login starts, if one is started. Each test uses its
 * own phone number.
 */
package com.dravara.feilang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.web.CommonWebPage;
import com.general.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login page: phone + SMS code login, the login route with enter_points_center, WeChat login (a new user binds a phone or skips, an old user logs straight in),
 * invite code, user agreement and privacy policy links, and the phone / code checks.
 */
public class LoginTest extends BackendTestBase {

    /**
     * setText runs the screen's text watchers, so the enabled state of the get-code and login
     * buttons follows the typed values.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static LoginActivity openLogin(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The server's record of the user behind a session. */
    static UserInfo serverUser(String session) {
        // blockingFirst waits on the test thread for the first emission, so the returned record is
        // complete when the assertions run.
        return DataManager.getInstance().requestUserInfor(session).blockingFirst().getData();
    }

    /** Types the phone, asks for a code, types the code the SMS brought and taps 登录. */
    private void smsLogin(LoginActivity a, String phone) {
        type(a, R.id.et_phone, phone);
        // The get-code button is enabled only after the phone passes the screen's format check,
        // which the wrong-phone test relies on.
        assertTrue(a.findViewById(R.id.tv_get_vcode).isEnabled());
        tapAfterPause(a.findViewById(R.id.tv_get_vcode));
        // Waiting for the sent toast makes sure the backend has stored the code before the store
        // is read.
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is the one the backend keeps for this phone, so the login must succeed.
        type(a, R.id.et_code, server.getStore().smsCode(phone));
        assertTrue(a.findViewById(R.id.tv_login).isEnabled());
        tapAfterPause(a.findViewById(R.id.tv_login));
        // Finishing is the only sign of success checked here; callers inspect the session
        // afterwards.
        idleUntil(a::isFinishing);
    }

    @Test
    public void phoneAndSmsCodeLogsIn() {
        // the "mine" tab opens the screen with a plain intent
        LoginActivity a = openLogin(new Intent(app, LoginActivity.class));
        smsLogin(a, "13800001001");

        // The session is "" when logged out, so a non-empty one shows the login stored a session.
        String session = AccountManager.getInstance().getSessionId();
        assertFalse(session.isEmpty());
        assertTrue(AccountManager.getInstance().isUserBindPhone());
        assertEquals("13800001001", serverUser(session).getMobile());
        // A plain intent has no enter_points_center, so nothing is started after login.
        assertNull("no points center without enter_points_center", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginRouteWithEnterPointsCenterOpensPointsCenterAfterLogin() {
        // as the library and shelf tabs route to it
        assertTrue(Router.with(app).uri("mango://user.login?enter_points_center=true").go());
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());

        // Building the screen from the routed intent is what hands enter_points_center to
        // LoginActivity.
        LoginActivity a = openLogin(route);
        smsLogin(a, "13800001002");

        // With the flag set, the finished login screen has started PointsCenterActivity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PointsCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invalidPhoneEmptyCodeAndWrongCodeDoNotLogIn() {
        LoginActivity a = openLogin(new Intent(app, LoginActivity.class));
        // invalid phone: no code can be asked for and 登录 sends nothing
        type(a, R.id.et_phone, "2380000100");
        type(a, R.id.et_code, "123456");
        assertFalse(a.findViewById(R.id.tv_get_vcode).isEnabled());
        tapAfterPause(a.findViewById(R.id.tv_login));
        // No toast at all shows that no request was sent and no error was shown.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());

        // empty code: 登录 is disabled and a tap sends nothing
        type(a, R.id.et_phone, "13800001003");
        type(a, R.id.et_code, "");
        // An empty code disables 登录 even with a valid phone.
        assertFalse(a.findViewById(R.id.tv_login).isEnabled());
        tapAfterPause(a.findViewById(R.id.tv_login));
        assertNull(ShadowToast.getLatestToast());

        // wrong code: the server refuses, the screen says so and stays open, logged out
        tapAfterPause(a.findViewById(R.id.tv_get_vcode));
        // the sent-code toast first, so that it can't come after the failure toast
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = server.getStore().smsCode("13800001003").equals("000000") ? "111111" : "000000";
        type(a, R.id.et_code, wrong);
        tapAfterPause(a.findViewById(R.id.tv_login));
        idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // After the refused code, no session is stored.
        assertEquals("", AccountManager.getInstance().getSessionId());
    }

    /** Taps the WeChat button of a fresh login screen (the umeng stand-in answers as the WeChat app). */
    private LoginActivity wechatTap() {
        LoginActivity a = openLogin(new Intent(app, LoginActivity.class));
        // The login screen finishes after a WeChat tap whether or not the account is new; the two
        // cases differ only in what is started next.
        tapAfterPause(a.findViewById(R.id.widget_img_wechat));
        idleUntil(a::isFinishing);
        return a;
    }

    private void presetWechatAccount() {
        // commit writes synchronously, so the name and gender are in place before the tap reads
        // them.
        app.getSharedPreferences("umeng_socialize_stub", 0).edit()
                .putString("name", "微信书友").putString("gender", "女").commit();
    }

    @Test
    public void newWechatUserBindsPhone() {
        presetWechatAccount();
        LoginActivity a = wechatTap();
        // For an unknown WeChat account the login starts the bind screen and stores no session
        // yet.
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(FreshBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("", AccountManager.getInstance().getSessionId());

        // The bind screen is built from the started intent, so it gets whatever extras the login
        // passed.
        FreshBindPhoneActivity f = Robolectric.buildActivity(FreshBindPhoneActivity.class, bind).setup().get();
        type(f, R.id.phone_edit, "13800001004");
        tapAfterPause(f.findViewById(R.id.btn_get_verify_code));
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(f, R.id.code_edit, server.getStore().smsCode("13800001004"));
        tapAfterPause(f.findViewById(R.id.btn_login));
        idleUntil(f::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.getInstance().isUserBindPhone());
        UserInfo user = serverUser(AccountManager.getInstance().getSessionId());
        assertEquals("13800001004", user.getMobile());
        // The openid in the same preferences ends up on the server user, so this is the same
        // WeChat account.
        assertEquals(app.getSharedPreferences("umeng_socialize_stub", 0).getString("openid", null), user.getOpenId());
        assertEquals("微信书友", user.getWxNickname());
        // The preset gender 女 is stored as sex 2.
        assertEquals(2, user.getSex());
    }

    @Test
    public void newWechatUserSkipsBindingThenLogsInDirectlyNextTime() {
        presetWechatAccount();
        LoginActivity first = wechatTap();
        FreshBindPhoneActivity f = Robolectric.buildActivity(FreshBindPhoneActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // Skipping still logs the account in, with a session but no bound phone.
        tapAfterPause(f.findViewById(R.id.skip_bind));
        idleUntil(f::isFinishing);
        String skipSession = AccountManager.getInstance().getSessionId();
        assertFalse(skipSession.isEmpty());
        assertFalse(AccountManager.getInstance().isUserBindPhone());
        UserInfo user = serverUser(skipSession);
        // A missing mobile counts as empty, so null and "" both pass.
        assertEquals("", user.getMobile() == null ? "" : user.getMobile());
        String openId = user.getOpenId();

        // a known WeChat account is logged in at once, with no bind screen
        LoginActivity again = wechatTap();
        // The second tap uses the same preferences, so the account is known and no bind screen is
        // started.
        assertNull(shadowOf(again).getNextStartedActivity());
        String session = AccountManager.getInstance().getSessionId();
        assertFalse(session.isEmpty());
        assertEquals(openId, serverUser(session).getOpenId());
    }

    @Test
    public void inviteCodeShowsErrorWhenEmptyAndSuccessDialogForAFriendsCode() {
        // The inviter logs in first so that its invite code can be read from its points data.
        String inviter = login("13800001005");
        String code = DataManager.getInstance().requestPointsData(inviter).blockingFirst()
                .getData().getInviteTask().getInviteCode();

        LoginActivity a = openLogin(new Intent(app, LoginActivity.class));
        assertFalse(a.findViewById(R.id.tv_invite_code_error).isShown());
        // With the invite field empty, the error text shows and nothing else happens.
        tapAfterPause(a.findViewById(R.id.tv_send_invite_code));
        assertTrue(a.findViewById(R.id.tv_invite_code_error).isShown());

        type(a, R.id.et_code_invite, code);
        tapAfterPause(a.findViewById(R.id.tv_send_invite_code));
        // An accepted code shows a dialog; its confirm button closes the login screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = latestDialogView();
        tapAfterPause(dialog.findViewById(R.id.btn_confirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity a = openLogin(new Intent(app, LoginActivity.class));
        TextView desc = a.findViewById(R.id.tv_login_desc);
        Spanned text = (Spanned) desc.getText();
        // Exactly two clickable spans, agreement first and privacy second, matching the expected
        // urls.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        String[] expected = {"http://privacy.example/app/Agreement.html", "http://privacy.example/app/Privacy.html"};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            // The span's own text becomes the title of the page it opens.
            String linkText = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(desc);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
            // The web page is built from the started intent to check its title and the url its
            // WebView loaded.
            CommonWebPage web = Robolectric.buildActivity(CommonWebPage.class, page).setup().get();
            assertEquals(linkText, ((TextView) web.findViewById(R.id.base_title_tv)).getText().toString());
            assertEquals(expected[i], shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }
}
