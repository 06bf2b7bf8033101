package com.dravara.feilang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravara.common.AccountManager;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.data.network.model.request.LoginModel;
import com.dravara.stub.server.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs each test against its own backend stand-in on a free port of 127.0.0.1, with the app's
 * "base_url" setting pointed at it, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife's click debouncer re-enables itself from a main-looper post, which a test that
        // ended right after a click never ran: start each test with clicks enabled, as a new process
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // likewise ClickUtils: the clock starts again near 0 in each test, so its last click lies far back
        java.lang.reflect.Field lastClick = com.dravara.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // one process, many tests: LoginActivity's one-login-screen flag is cleared only in its onDestroy
        java.lang.reflect.Field launching = com.dravara.feilang.ui.login.LoginActivity.class.getDeclaredField("launching");
        launching.setAccessible(true);
        launching.setBoolean(null, false);
        // FileProvider keeps the roots of the directories it first saw, and each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DataManager.KEY_BASE_URL, server.getBaseUrl()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE); // a normal permission: granted at install
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // the next test's downloads go to the service its own host binds
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        }
        // one process, many Application starts: let the next test's MainApplication install Tinker again
        for (String name : new String[]{"sInstance", "sInstalled"}) {
            java.lang.reflect.Field f = com.tencent.tinker.lib.tinker.Tinker.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("sInstance") ? null : Boolean.FALSE);
        }
    }

    /** Replaces this test's backend with one serving the default seed after edit; the app follows base_url. */
    protected void restartBackendWith(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/com/dravara/stub/server/backend-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = BackendServer.start(0, file);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DataManager.KEY_BASE_URL, server.getBaseUrl()).commit();
    }

    /** A seed edit adding count copies of the array entry with that id: ids firstId.., "name" + " n" if named. */
    public static Consumer<JsonObject> copies(String array, int id, int count, int firstId) {
        return seed -> {
            JsonObject original = null;
            for (com.google.gson.JsonElement e : seed.getAsJsonArray(array)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) original = e.getAsJsonObject();
            }
            for (int i = 0; i < count; i++) {
                JsonObject copy = original.deepCopy();
                copy.addProperty("id", firstId + i);
                if (copy.has("name")) copy.addProperty("name", copy.get("name").getAsString() + " " + (i + 1));
                seed.getAsJsonArray(array).add(copy);
            }
        };
    }

    /** Plays the host's part for the downloader's service: binding it hands over its binder. */
    protected void hostDownloadService() {
        for (Class<? extends android.app.Service> c : java.util.List.of(
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class,
                com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class)) {
            android.app.Service service = Robolectric.buildService(c).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, c),
                    service.onBind(new Intent(app, c)));
        }
        // a service's handler makes itself the receiver of the process-wide snapshot flow, which the app
        // side sets to its gate only once per process (first launch): give the flow back to the app side,
        // or a later test's snapshots loop between the new handler and the flow and never reach the task
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /**
     * Runs main-looper tasks until cond holds (Rx results arrive from io threads); while it waits, the
     * looper's clock moves on as real time does, so delayed work (posts, layout passes) runs too.
     */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("timed out");
    }

    /** Lets stray async work arrive: runs main-looper tasks for ms of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Taps a view as a user does, then runs the main looper (ButterKnife takes the next tap only after that). */
    public static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with that id. */
    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps after the fast-click window (ClickUtils) of the previous tap has passed. */
    public static void tapAfterPause(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(v);
    }

    /** A finger drags down over the list past the height of its refresh header, then lets go. */
    public static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** No network (as ConnectivityManager reports it) or a connected WIFI one. */
    public static void setOnline(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The latest screen started of that class (earlier ones are dropped); fails if none. */
    public static Intent started(Class<?> activity) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull(activity.getSimpleName() + " not started", found);
        return found;
    }

    /** Logs a phone number in through the SMS-code login, as the login screen does; returns the session. */
    protected String login(String phone) {
        DataManager dm = DataManager.getInstance();
        assertTrue(dm.requestSmsCode(phone).blockingFirst().getStatus() == 1);
        LoginModel model = new LoginModel();
        model.setMobile(phone);
        model.setAuthCode(server.getStore().smsCode(phone));
        UserInfo user = dm.requestLogin(model).blockingFirst().getData();
        AccountManager.getInstance().updateSessionId(user.getSessionId());
        return user.getSessionId();
    }

    /** Logs a WeChat account in that has no phone number, as "skip binding" leaves one; returns the session. */
    protected String loginByWechat(String openId, String imei, String serial) {
        String session = DataManager.getInstance()
                .requestLoginByWechat("微信书友", "", "3", openId, imei, serial, "1.0.0")
                .blockingFirst().getData().getSessionId();
        AccountManager.getInstance().updateSessionId(session);
        return session;
    }

    /** Signs the user in on the server's days "daysAgo" (a streak), as opening the points center on those days does. */
    protected void signedInDaysAgo(String session, int... daysAgo) {
        for (int d : daysAgo) {
            server.getStore().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-d)));
            DataManager.getInstance().requestPointsData(session).blockingFirst();
        }
        server.getStore().setClock(Clock.systemDefaultZone());
    }

    /** The texts of the shown TextViews below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The shown view below root whose text is exactly text. */
    public static View findText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView with that id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first WebView below v. */
    public static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The latest dialog's window content. */
    public static View latestDialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d.getWindow().getDecorView();
    }

    /** Saves what the window shows as target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    public static File screenshot(Activity a, String name) throws Exception {
        return screenshot(a.getWindow().getDecorView(), name);
    }
}
