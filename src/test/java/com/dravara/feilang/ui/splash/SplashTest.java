/*
 * Robolectric tests for the launch screen. An agreed user reaches the main screen after a
 * one-second delay, the device is reported, and leftover upgrade files are deleted. Other tests
 * cover leaving during that delay, the privacy dialog's links and its decline and agree buttons,
 * and the grant dialog shown when permissions are denied, including a vivo Y53 branch. Time is
 * moved forward explicitly on the main looper, so delayed work runs only when a test advances the
 * clock. Agreement is kept under "agreement_flag" in AccountManager, which decides whether the
 * privacy dialog appears at all.
 */
package com.dravara.feilang.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.StorageUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.web.CommonWebPage;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动页：已同意隐私协议的用户 1 秒后进入主页面（并上报设备信息、删除升级残留文件）；
 * 隐私协议弹窗的同意 / 不同意 / 查看协议；权限被拒时的授权弹窗。
 */
public class SplashTest extends BackendTestBase {

    /**
     * These three permissions are denied or granted together to simulate the runtime permission
     * state.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds an ACTION_MAIN intent with the LAUNCHER category aimed at SplashActivity, mimicking a
     * start from the home screen.
     */
    private static Intent launcher(android.content.Context context) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, SplashActivity.class.getName());
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due, without moving the clock, so the
        // one-second delayed start stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreedUserReachesTheMainScreenAfterOneSecond() throws Exception {
        // The flag is set before the activity is built, so the splash skips the privacy dialog.
        AccountManager.getInstance().putBoolean("agreement_flag", true);
        File apk = new File(StorageUtils.getDownloadPath(), "mango_new_release.apk");
        File patch = new File(StorageUtils.getDownloadPath(), "upgrade.patch");
        // createNewFile returns false when the file already exists, so both files must be newly
        // created for the deletion check later to mean anything.
        assertTrue(apk.createNewFile() && patch.createNewFile());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        idle();
        assertNull("no privacy dialog for an agreed user", ShadowDialog.getLatestDialog());
        // Right after startup nothing has been launched yet, because the main screen waits for the
        // one-second delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the clock by one second fires the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the device is reported and the upgrade leftovers are gone
        idleUntil(() -> !apk.exists() && !patch.exists() && server.getStore().reports().stream()
                .anyMatch(r -> "dev_info".equals(r.get("event"))));
        // The idleUntil above guarantees a dev_info report exists, so get() on findFirst has one
        // to return.
        Map<String, String> report = server.getStore().reports().stream()
                .filter(r -> "dev_info".equals(r.get("event"))).findFirst().get();
        // The reported version matches the one the settings screen shows as "V1.0.0".
        assertEquals("1.0.0", report.get("version"));

        // a launcher start on top of the running app closes at once
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher(app));
        // The task-root flag is set before setup, so create already sees the splash started on top
        // of a running task.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        // This second splash must finish without launching anything.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    private static Dialog privacyDialog(SplashActivity splash) {
        // The dialog must exist and be showing, and it must contain btn_agree, which separates it
        // from the permission grant dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.btn_agree));
        return d;
    }

    /** Taps the link over text in the privacy text, as a finger on it would. */
    private static void tapLink(TextView text, String label) {
        // The cast requires the text to be a Spanned carrying the link spans.
        Spanned s = (Spanned) text.getText();
        // If the label is missing, indexOf returns -1 and the span checks below fail.
        int start = s.toString().indexOf(label);
        ClickableSpan[] spans = s.getSpans(start, start + label.length(), ClickableSpan.class);
        // Exactly one ClickableSpan must cover exactly the label. For example, a 6-character label
        // found at start s needs a span from s to s + 6.
        assertEquals(label, 1, spans.length);
        assertEquals(start, s.getSpanStart(spans[0]));
        assertEquals(start + label.length(), s.getSpanEnd(spans[0]));
        // Calls the span's onClick with the TextView as the widget, which is the same call a tap
        // on the link makes.
        spans[0].onClick(text);
    }

    /**
     * Drains the app-level queue of started activities and counts the MainActivity intents, so
     * each call counts only starts made since the previous drain.
     */
    private int mainsStarted() {
        int mains = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped, so implicit intents do not break the count.
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) mains++;
        }
        return mains;
    }

    @Test
    public void leavingDuringTheOneSecondWaitOpensTheMainScreenOnlyOnReturnAndOnce() {
        AccountManager.getInstance().putBoolean("agreement_flag", true);
        // home and back within the second: one main screen, a second after the return
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        // Stops halfway through the one-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // Going home and coming back must not leave two pending starts.
        splash.pause().stop().restart().resume();
        // 500 ms plus 1 s puts the clock past both the original deadline and one second after the
        // return, so a count of 1 shows the main screen opened only once.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, mainsStarted());
        // back within the second: nothing opens once the app is left
        Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, mainsStarted());
    }

    @Test
    public void privacyDialogLinksOpenTheirTermsAndDeclineOrAgreeDecide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        idle();
        Dialog dialog = privacyDialog(splash);
        TextView text = dialog.findViewById(R.id.txt_contact);

        // These arrays run in parallel, pairing each link label with its page title and URL.
        String[] labels = {"《用户协议》", "《隐私政策》"};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"http://privacy.example/app/Agreement.html", "http://privacy.example/app/Privacy.html"};
        for (int i = 0; i < labels.length; i++) {
            tapLink(text, labels[i]);
            // Each link starts CommonWebPage with the title passed as EXTRA_TITLE.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra(Intent.EXTRA_TITLE));
            CommonWebPage web = Robolectric.buildActivity(CommonWebPage.class, page).setup().get();
            assertEquals(urls[i], shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
        }
        // Opening the terms pages leaves the dialog showing.
        assertTrue(dialog.isShowing());

        // decline: the app closes, nothing agreed
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The false default means an absent key counts as not agreed, so declining stores no
        // agreement.
        assertFalse(AccountManager.getInstance().getBoolean("agreement_flag", false));

        // agree (next start): remembered, on to the main screen at once
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        idle();
        Dialog dialog2 = privacyDialog(second);
        // The flag is still unset, so the next start shows a new dialog instance.
        assertNotSame(dialog, dialog2);
        dialog2.findViewById(R.id.btn_agree).performClick();
        assertTrue(AccountManager.getInstance().getBoolean("agreement_flag", false));
        // The main screen starts right away without advancing the looper, unlike the one-second
        // wait for an already-agreed user.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** The host answers the permission request: everything denied. */
    private void denyAll(ActivityController<SplashActivity> splash) {
        // The splash must have made a permission request, whose code and names are fed back below.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull("permissions asked for", request);
        // One PERMISSION_DENIED entry for each requested permission, the same shape the system
        // returns.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Lets the grant dialog come up after the result.
        idle();
    }

    @Test
    public void deniedPermissionsShowTheGrantDialog() {
        // Denying all three before startup makes the splash request them.
        shadowOf(app).denyPermissions(PERMISSIONS);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        SplashActivity splash = controller.get();
        denyAll(controller);
        View grant = latestDialogView();
        assertTrue(texts(grant).contains("请授予存储和电话权限，否则无法正常使用阅读服务。"));

        // "don't ask again": 去授权 opens this app's settings page
        grant.findViewById(R.id.btn_confirm).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the app's package name.
        assertEquals("package:com.dravara.feilang", settings.getDataString());

        // back from settings with everything granted: on to the privacy dialog
        controller.pause().stop();
        // Permissions are granted while the activity is stopped, so the restart and resume
        // re-check them.
        shadowOf(app).grantPermissions(PERMISSIONS);
        controller.restart().resume();
        idle();
        // No agreement is stored in this test, so with permissions granted the privacy dialog
        // comes next.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree) != null);

        // the system may still ask: 去授权 asks again; 取消 closes the app
        shadowOf(app).denyPermissions(PERMISSIONS);
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        ShadowActivity.PermissionsRequest first = shadowOf(second.get()).getLastRequestedPermission();
        // With a rationale reported for storage, the confirm button asks for permissions again
        // instead of opening the settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        denyAll(second);
        latestDialogView().findViewById(R.id.btn_confirm).performClick();
        // A new request object proves the permissions were asked for again.
        assertNotSame(first, shadowOf(second.get()).getLastRequestedPermission());
        denyAll(second);
        latestDialogView().findViewById(R.id.btn_cancel).performClick();
        // The cancel button in the grant dialog finishes the splash.
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void vivoY53GoesOnWhenThePhoneGrantComesLastAndAsksAgainWhenStorageWriteIsDenied() {
        // Model and brand are set so the splash takes its vivo Y53 branch.
        ShadowBuild.setModel("vivo Y53");
        ShadowBuild.setBrand("vivo");
        AccountManager.getInstance().putBoolean("agreement_flag", true);
        // storage already granted, the user allows the phone state now
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // new int[1] holds a single 0, which is PERMISSION_GRANTED.
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[1]); // 0: granted
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, mainsStarted());

        // storage write denied: the vivo grant dialog leads to the vivo permission page
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Phone state is now granted and only storage write is denied, so the request fails on
        // storage alone.
        denyAll(Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup());
        latestDialogView().findViewById(R.id.btn_confirm).performClick();
        // On this device the grant dialog's confirm opens a component in the vivo permission
        // manager package.
        assertEquals("com.vivo.permissionmanager", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void vivoY53GoesOnOnceAfterThePhonePermissionIsGrantedOnTheVivoPage() {
        ShadowBuild.setModel("vivo Y53");
        ShadowBuild.setBrand("vivo");
        AccountManager.getInstance().putBoolean("agreement_flag", true);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        denyAll(controller);
        latestDialogView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("com.vivo.permissionmanager",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // granted on the vivo page, then back
        controller.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Returning from the vivo page with phone state granted lets the splash continue.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        int mains = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) mains++;
        }
        // Exactly one main screen opens after the return.
        assertEquals(1, mains);
        // The supplier recounts dev_info reports on every call.
        LongSupplier devReports = () -> server.getStore().reports().stream().filter(r -> "dev_info".equals(r.get("event"))).count();
        idleUntil(() -> devReports.getAsLong() > 0);
        settle(300);
        // After the first report arrives, settle(300) allows more time, and the count must still
        // be exactly one, so the return did not report the device twice.
        assertEquals(1, devReports.getAsLong());
    }
}
