/*
 * Checks the 我的 tab of the main screen in two states: logged out, where the card sends account
 * entries to login, and logged in, where it shows nickname, points and unread messages. It also
 * covers the lottery's phone-binding gate, the update check (full download, failed download and a
 * patch merged onto the installed package), and the card's reaction to bus events. Every test
 * calls openMineTab first, because the text and tap helpers read the fields it sets. Backend state
 * such as sign-ins and read messages is set up directly through DataManager calls with the session
 * from login.
 */
package com.dravara.feilang.ui.main.mine;

import static com.dravara.feilang.ui.main.MainScreen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.StorageUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;
import com.dravara.feilang.ui.feedback.FeedbackActivity;
import com.dravara.feilang.ui.habit.ReadingHabitActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.lottery.LotteryActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.main.MainScreen;
import com.dravara.feilang.ui.main.shelf.BookshelfFragment;
import com.dravara.feilang.ui.message.MsgNotificationActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.ui.profile.ProfileActivity;
import com.dravara.feilang.ui.readrecord.WeeklyReadActivity;
import com.dravara.feilang.ui.settings.SettingsActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 tab: the account card, its entries, the lottery gate, the update check and the bus updates. */
public class MineTabTest extends BackendTestBase {

    /**
     * Both fields are null until openMineTab runs, and the text and tap(int, Class) helpers read
     * them.
     */
    private MainActivity main;
    private MineFragment mine;

    private void openMineTab() {
        main = MainScreen.open();
        mine = MainScreen.tab(main, R.id.mine_tab, MineFragment.class);
    }

    /**
     * The view under the id must be a TextView, or the cast throws.
     */
    private String text(int id) {
        return ((TextView) view(mine, id)).getText().toString();
    }

    /** Taps the row and returns the screen it started. */
    private Intent tap(int id, Class<?> screen) {
        // Clearing earlier starts first means started() can only find the activity this tap
        // opened, not one left over from an earlier tap.
        MainScreen.clearStarted();
        tap(view(mine, id));
        return started(screen);
    }

    @Test
    public void loggedOutCardSendsAccountEntriesToLogin() {
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_unlogin_layout).isShown());
        assertFalse(view(mine, R.id.minefrag_login_content_layout).isShown());
        assertFalse(view(mine, R.id.minefrag_nickname_tv).isShown());
        assertEquals("登录 / 注册", text(R.id.minefrag_unlogin_tv));
        // Logged out, each of these seven views must open the login screen. Each tap clears
        // earlier starts, so every entry is checked on its own.
        for (int id : new int[]{R.id.minefrag_unlogin_tv, R.id.minefrag_unlogin_title_tv, R.id.minefrag_unlogin_hint_tv,
                R.id.minefrag_avatar_img, R.id.minefrag_lottery_layout, R.id.minefrag_msgnotifs_layout,
                R.id.minefrag_feedback_layout}) {
            tap(id, LoginActivity.class);
        }
    }

    @Test
    public void loggedInCardShowsUserPointsAndMessagesAndOpensTheirScreens() {
        String session = login("13800000601");
        // Signing in once gives 10 points, so the card is expected to show "10".
        DataManager.getInstance().requestSign(session).blockingFirst(); // +10 points
        // The unread count is fetched before the tab opens and compared as text with the badge.
        String unread = DataManager.getInstance().requestMsgCounts(session).blockingFirst().getData();
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_nickname_tv).isShown() && "10".equals(text(R.id.minefrag_points_tv)));
        assertEquals("书友0601", text(R.id.minefrag_nickname_tv));
        assertFalse(view(mine, R.id.minefrag_unlogin_layout).isShown());
        assertTrue(view(mine, R.id.minefrag_login_content_layout).isShown());
        assertTrue(Integer.parseInt(unread) > 0);
        idleUntil(() -> view(mine, R.id.minefrag_notification_tv).isShown());
        assertEquals(unread, text(R.id.minefrag_notification_tv));

        tap(R.id.minefrag_nickname_tv, ProfileActivity.class);
        tap(R.id.minefrag_avatar_img, ProfileActivity.class);
        tap(R.id.minefrag_logined_layout, ProfileActivity.class);
        tap(R.id.minefrag_table_layout, PointsCenterActivity.class);
        tap(R.id.minefrag_msgnotifs_layout, MsgNotificationActivity.class);
        tap(R.id.minefrag_feedback_layout, FeedbackActivity.class);
        tap(R.id.minefrag_lottery_layout, LotteryActivity.class);
    }

    @Test
    public void lotteryWithoutPhoneAsksToBindThenOpensOnceBound() {
        // A WeChat login with no phone number gives an account that cannot yet open the lottery.
        loginByWechat("wx_mine_lottery", "imei-9", "serial-9");
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_login_content_layout).isShown());
        View root = main.getWindow().getDecorView();

        tap(view(mine, R.id.minefrag_lottery_layout));
        assertNotNull(findText(root, "抽奖前请先绑定手机号"));
        tap(main.findViewById(R.id.binditem_close_tv));
        assertNull(findText(root, "抽奖前请先绑定手机号"));
        // Closing the binding prompt must start no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(view(mine, R.id.minefrag_lottery_layout));
        tap(main.findViewById(R.id.binditem_bind_tv));
        assertNull(findText(root, "抽奖前请先绑定手机号"));
        started(BindPhoneActivity.class);

        // binding there (ProfileTest) ends in the bind screen's bus event (21), which tells the card the phone
        Bundle bound = new Bundle();
        // Event 21 carries the bound phone under userPhone. The lottery entry then opens directly,
        // with no prompt.
        bound.putString("userPhone", "13800000602");
        EventBus.getDefault().post(new BusEvent(21, bound));
        tap(R.id.minefrag_lottery_layout, LotteryActivity.class);
    }

    @Test
    public void newVersionOffersDownloadAndInstall() {
        // The update download is expected to need a network; setOnline(true) provides one.
        setOnline(true); // on WIFI: the download asks for it
        hostDownloadService();
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_upgrade_tv).isShown());
        assertTrue(view(mine, R.id.minefrag_upgrade_dot).isShown());

        tap(view(mine, R.id.minefrag_checkupgrade_layout));
        View dialog = latestDialogView();
        assertNotNull(findText(dialog, "发现新版本"));
        // Closing the update dialog must dismiss it without starting a download.
        tap(dialog.findViewById(R.id.customdialog_close_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(view(mine, R.id.minefrag_checkupgrade_layout));
        tap(latestDialogView().findViewById(R.id.customdialog_ok_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The install intent comes after the download finishes, so the test polls with peek and
        // takes it only once it is an ACTION_VIEW.
        idleUntil(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadInstallsNothing() {
        setOnline(true);
        hostDownloadService();
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_upgrade_tv).isShown());
        // The url and the path together identify the download task in FileDownloader, so its
        // status can be read as error. The path is the same file the install would use.
        String url = server.getBaseUrl() + "files/apk/feilang-1.1.0.apk";
        String path = new File(StorageUtils.getDownloadPath(), "mango_new_release.apk").getPath();
        server.stop(); // the download gets no answer
        tap(view(mine, R.id.minefrag_checkupgrade_layout));
        tap(latestDialogView().findViewById(R.id.customdialog_ok_tv));
        idleUntil(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.error);
        // The 300 ms leave room for any late install start after the error, so the null check
        // below is meaningful.
        settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newVersionAsPatchIsMergedOntoTheInstalledApkAndInstalled() throws Exception {
        // The app's sourceDir points at a 9-byte file holding "installed", which the patch is
        // applied to.
        File installed = new File(app.getFilesDir(), "base.apk");
        Files.write(installed.toPath(), "installed".getBytes(StandardCharsets.UTF_8));
        app.getApplicationInfo().sourceDir = installed.getPath();
        // a BSDIFF40 patch: the 9 installed bytes unchanged, then "+1.1.0"
        byte[] ctrl = bz2(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(9).putLong(6).putLong(0).array());
        // Nine zero diff bytes added to the old bytes leave "installed" unchanged.
        byte[] diff = bz2(new byte[9]);
        byte[] extra = bz2("+1.1.0".getBytes(StandardCharsets.UTF_8));
        // The header is 32 bytes: an 8-byte magic, then the control length, the diff length and
        // the new size. The new size is 15 = 9 + 6, the length of "installed+1.1.0".
        byte[] patch = ByteBuffer.allocate(32 + ctrl.length + diff.length + extra.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("BSDIFF40".getBytes(StandardCharsets.US_ASCII)).putLong(ctrl.length).putLong(diff.length).putLong(15)
                .put(ctrl).put(diff).put(extra).array();
        restartBackendWith(seed -> {
            // The upgrade entry now points at a .patch file, and the backend is given the patch
            // bytes as base64 to serve.
            seed.getAsJsonObject("upgrade").addProperty("apkUrl", "files/apk/feilang-1.1.0.patch");
            seed.getAsJsonObject("upgrade").addProperty("base64", Base64.getEncoder().encodeToString(patch));
        });
        setOnline(true);
        hostDownloadService();
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_upgrade_tv).isShown());

        tap(view(mine, R.id.minefrag_checkupgrade_layout));
        tap(latestDialogView().findViewById(R.id.customdialog_ok_tv));
        idleUntil(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The merged file at the download path must be exactly the old 9 bytes followed by the 6
        // extra bytes.
        assertEquals("installed+1.1.0", new String(Files.readAllBytes(
                new File(StorageUtils.getDownloadPath(), "mango_new_release.apk").toPath()), StandardCharsets.UTF_8));
    }

    private static byte[] bz2(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the compressor before the bytes are read, and closing writes
        // the final bzip2 block, so the output is complete.
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    @Test
    public void newestVersionOnlySaysSo() throws Exception {
        // Installing a package info with versionName 1.1.0, the version the backend offers, makes
        // the app already current.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.1.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        openMineTab();
        // A condition that is already true just idles the looper once, so the startup update check
        // has finished before the badge is checked.
        idleUntil(() -> true);
        assertFalse(view(mine, R.id.minefrag_upgrade_tv).isShown());
        tap(view(mine, R.id.minefrag_checkupgrade_layout));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Being current shows only the toast and never builds a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showingTheTabAgainRefreshesTheMessageCount() {
        String session = login("13800000604");
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_notification_tv).isShown());
        // Switching to the shelf and waiting hides the 我的 tab before the messages are marked read,
        // so only showing it again can refresh the count.
        MainScreen.tab(main, R.id.shelf_tab, BookshelfFragment.class);
        settle(300);
        DataManager.getInstance().requestSystemMessages(1, 20, session).blockingFirst(); // read them all
        MainScreen.tab(main, R.id.mine_tab, MineFragment.class);
        // With no unread messages left, the badge is expected to be INVISIBLE, not GONE.
        idleUntil(() -> view(mine, R.id.minefrag_notification_tv).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void weeklyReadSettingsAndHabitOpenTheirScreens() {
        openMineTab();
        tap(R.id.minefrag_weeklyread_layout, WeeklyReadActivity.class);
        tap(R.id.minefrag_settings_layout, SettingsActivity.class);
        tap(R.id.minefrag_readhabit_layout, ReadingHabitActivity.class);
        // The misc row is expected to start nothing.
        tap(view(mine, R.id.minefrag_misc_layout));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void busEventsUpdateTheCard() {
        String session = login("13800000603");
        openMineTab();
        idleUntil(() -> view(mine, R.id.minefrag_notification_tv).isShown());

        Bundle nick = new Bundle();
        nick.putString("userNickName", "新名字");
        // Event 16 changes the nickname without a new request, so it is checked with no waiting.
        EventBus.getDefault().post(new BusEvent(16, nick));
        assertEquals("新名字", text(R.id.minefrag_nickname_tv));

        DataManager.getInstance().requestSystemMessages(1, 20, session).blockingFirst(); // read them all
        // Event 8 makes the card ask for the unread count again. After all messages are read, the
        // badge hides.
        EventBus.getDefault().post(new BusEvent(8));
        idleUntil(() -> !view(mine, R.id.minefrag_notification_tv).isShown());

        DataManager.getInstance().requestSign(session).blockingFirst();
        // Event 9 makes the card reload its points, which the sign-in just raised to 10.
        EventBus.getDefault().post(new BusEvent(9));
        idleUntil(() -> "10".equals(text(R.id.minefrag_points_tv)));

        // The session is cleared before event 3 with isLogin false, so the card falls back to its
        // logged-out layout.
        AccountManager.getInstance().updateSessionId("");
        Bundle out = new Bundle();
        out.putBoolean("isLogin", false);
        EventBus.getDefault().post(new BusEvent(3, out));
        idleUntil(() -> view(mine, R.id.minefrag_unlogin_layout).isShown());
        assertFalse(view(mine, R.id.minefrag_nickname_tv).isShown());
    }
}
