package com.dravara.feilang.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravara.feilang.BackendTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the main-tab tests do: open MainActivity, switch to a tab, drop the screens it started. */
public final class MainScreen {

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
        BackendTestBase.click(main, tabId);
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

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }
}
