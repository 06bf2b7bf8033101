package com.dravara.feilang.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravara.feilang.ui.BooksUi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the main-tab tests do: open MainActivity, switch to a tab, go on/offline, see what it started. */
public final class MainScreen {

    private static NetworkInfo online;

    private MainScreen() {
    }

    /** The controller of the MainActivity open() started last. */
    public static ActivityController<MainActivity> controller;

    public static MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Taps the bottom tab and returns the fragment it shows. */
    public static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        BooksUi.click(main, tabId);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    public static <V extends View> V view(Fragment f, int id) {
        V v = f.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** No network (as ConnectivityManager reports it) or back online. */
    public static void setOnline(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && cm.getActiveNetworkInfo() != null) online = cm.getActiveNetworkInfo();
        if (on && online == null) return;
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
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

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }
}
