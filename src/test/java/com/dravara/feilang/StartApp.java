package com.dravara.feilang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): plays the Android host for the app. It starts the backend stand-in,
 * launches SplashActivity with the launcher intent, grants the permissions it asks for, agrees to
 * the privacy terms as a first-run user would, follows the app into MainActivity and shows each
 * tab. Each screen is saved as target/screens/start-*.png and its visible texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestBase {

    @Override
    public void startBackend() throws Exception {
        super.startBackend();
        // the host asks the user: nothing is granted before the app requests it
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull("the splash screen asks for permissions", request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idleUntil(() -> true);
        show(latestDialogView(), "start-1-privacy");
        latestDialogView().findViewById(R.id.btn_agree).performClick();

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> texts(main.getWindow().getDecorView()).size() > 8);
        show(main, "start-2-library");
        int[] tabs = {R.id.shelf_tab, R.id.category_tab, R.id.mine_tab};
        String[] names = {"start-3-bookshelf", "start-4-category", "start-5-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(500);
            show(main, names[i]);
        }
    }

    private static void show(Activity a, String name) throws Exception {
        show(a.getWindow().getDecorView(), name);
    }

    private static void show(View root, String name) throws Exception {
        System.out.println("== " + name + ": " + screenshot(root, name));
        System.out.println("   " + String.join(" | ", texts(root)));
    }
}
