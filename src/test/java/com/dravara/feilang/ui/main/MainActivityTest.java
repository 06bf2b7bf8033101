/*
 * Drives MainActivity in Robolectric. shown finds the fragment of the given type, checks that it
 * is visible, and checks that the other tab fragments present are hidden. assertSelected checks
 * that only the matching bottom tab view is selected. The tab test also checks that the library
 * fragment instance is reused after switching away and back. The start test builds MainActivity
 * three times against different backend states: no patch, a patch offered while offline, and a
 * patch offered while online. It then looks at the app's files and the started services for the
 * downloaded patch and the Tinker intent.
 */
package com.dravara.feilang.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.category.CategoryFragment;
import com.dravara.feilang.ui.main.library.LibraryFragment;
import com.dravara.feilang.ui.main.mine.MineFragment;
import com.dravara.feilang.ui.main.shelf.BookshelfFragment;
import com.tencent.tinker.lib.service.TinkerPatchService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Main page: the four bottom tabs, the back key, onNewIntent back to the library, and at start the hotfix patch fetched by version and downloaded for Tinker.
 */
public class MainActivityTest extends BackendTestBase {

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several fragments of the type exist, the last one is kept; the tab test counts
            // library fragments separately.
            if (type.isInstance(f)) found = type.cast(f);
            else if (f instanceof LibraryFragment || f instanceof BookshelfFragment || f instanceof CategoryFragment
                    || f instanceof MineFragment) assertTrue(f.getClass().getSimpleName() + " should be hidden", f.isHidden());
        }
        assertNotNull(type.getSimpleName() + " not added", found);
        assertFalse(found.isHidden());
        return found;
    }

    private static void assertSelected(MainActivity main, int id) {
        int[] tabs = {R.id.library_tab, R.id.shelf_tab, R.id.category_tab, R.id.mine_tab};
        // Each tab's selected state must equal whether it is the given tab, so exactly one tab is
        // selected.
        for (int tab : tabs) assertEquals(tab == id, main.findViewById(tab).isSelected());
    }

    @Test
    public void bottomTabsShowTheirPagesAndKeepThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSelected(main, R.id.library_tab);
        LibraryFragment library = shown(main, LibraryFragment.class);

        click(main, R.id.shelf_tab);
        assertSelected(main, R.id.shelf_tab);
        shown(main, BookshelfFragment.class);
        click(main, R.id.category_tab);
        assertSelected(main, R.id.category_tab);
        shown(main, CategoryFragment.class);
        click(main, R.id.mine_tab);
        assertSelected(main, R.id.mine_tab);
        shown(main, MineFragment.class);

        // back to the library: the same page, not a new one
        click(main, R.id.library_tab);
        assertSelected(main, R.id.library_tab);
        // assertSame shows the library page is the same instance, not recreated when its tab is
        // tapped again.
        assertSame(library, shown(main, LibraryFragment.class));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LibraryFragment).count());
    }

    @Test
    public void backKeepsTheAppAndANewIntentWithPosition0ReturnsToTheLibrary() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Back moves the task to the background instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        click(main, R.id.shelf_tab);
        // A position of 2 leaves the shelf tab selected; only position 0 switches back to the
        // library.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("position", 2));
        // Idling the main looper lets the handling of the new intent and any fragment change
        // finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(main, R.id.shelf_tab);
        shown(main, BookshelfFragment.class);

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("position", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(main, R.id.library_tab);
        shown(main, LibraryFragment.class);
    }

    /** A backend whose seed offers a patch for this version (1.0.0) under files/patch/. */
    private void backendWithPatch() throws Exception {
        restartBackendWith(seed -> {
            // Patches are keyed by version name; this version, 1.0.0, is offered files/patch/.
            seed.getAsJsonObject("patches").addProperty("1.0.0", "files/patch/");
            // the stand-in serves the seed's upgrade file: let that be the patch file
            seed.getAsJsonObject("upgrade").addProperty("apkUrl", "files/patch/patch_signed_7zip.zip");
        });
    }

    @Test
    public void startDownloadsThePatchOfThisVersionAndHandsItToTinker() throws Exception {
        // The patch is expected under this name in the app's files directory.
        File patch = new File(app.getFilesDir(), "patch_signed_7zip.zip");

        // no patch for this version: nothing is downloaded
        Robolectric.buildActivity(MainActivity.class).setup();
        // With no patch for this version, the file must still be absent after waiting 500.
        settle(500);
        assertFalse(patch.exists());

        // offline: not even asked for
        backendWithPatch();
        // Offline, the patch is not even asked for, so no file appears.
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        assertFalse(patch.exists());

        // online: the patch is downloaded into the app's files and handed to Tinker
        setOnline(true);
        hostDownloadService();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the download has written bytes into the file.
        idleUntil(() -> patch.length() > 0);
        // The file holds exactly the bytes the backend serves for the upgrade file that apkUrl
        // points to.
        assertArrayEquals("stand-in package 1.1.0".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(patch.toPath()));
        Intent[] tinker = new Intent[1];
        idleUntil(() -> {
            // Each poll drains every started service and keeps only the Tinker one, since
            // getNextStartedService removes what it returns.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent().getClassName().equals(TinkerPatchService.class.getName())) tinker[0] = i;
            }
            return tinker[0] != null;
        });
        // Tinker is given the absolute path of the downloaded file in patch_path_extra.
        assertEquals(patch.getAbsolutePath(), tinker[0].getStringExtra("patch_path_extra"));
    }
}
