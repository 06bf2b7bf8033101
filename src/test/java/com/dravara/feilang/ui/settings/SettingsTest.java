/*
 * Robolectric tests for the settings screen. They cover the cache size label and clearing the
 * cache, the version label, and the logout confirmation with its visibility tied to login state.
 * They also check that the agreement and privacy rows open a web page with the right title and
 * URL. Each test builds a fresh activity through openSettings, so nothing carries over from one
 * instance to the next except what the app stores.
 */
package com.dravara.feilang.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.web.CommonWebPage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: cache size and clearing it, version, log out (shown only when logged in), user agreement and privacy policy pages.
 */
public class SettingsTest extends BackendTestBase {

    /** Opens settings as the "mine" tab does (no extras). */
    static SettingsActivity openSettings() {
        // setup() runs create, start and resume, so views are laid out and their labels filled
        // before any assertion reads them.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void showsCacheSizeAndVersionAndClearsTheCache() throws Exception {
        // Writes 2 * 1024 * 1024 = 2,097,152 zero bytes into the cache directory before the screen
        // opens, so the size label has a known amount to report.
        File cached = new File(app.getCacheDir(), "pages.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingsActivity s = openSettings();
        // The 2 MiB file written above is expected to read as "2M".
        assertEquals("2M", text(s, R.id.tv_cache_size));
        assertEquals("V1.0.0", text(s, R.id.tv_current_version));

        tap(s.findViewById(R.id.btn_settings_clean));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // Clearing recomputes the label and also deletes the file itself, which the following
        // check confirms.
        assertEquals("0M", text(s, R.id.tv_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndIsHiddenWhenLoggedOut() {
        login("13800003001");
        SettingsActivity s = openSettings();
        assertTrue(s.findViewById(R.id.tv_logout).isShown());

        tap(s.findViewById(R.id.tv_logout));
        // The confirm button is looked up in the activity's own decor view, so the confirmation is
        // expected inside the activity window.
        View confirm = s.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        assertTrue(confirm.isShown());
        tap(confirm);
        assertTrue(s.isFinishing());
        // After logout the session id reads as an empty string and the bind-phone flag is cleared.
        assertEquals("", AccountManager.getInstance().getSessionId());
        assertFalse(AccountManager.getInstance().isUserBindPhone());

        // A fresh settings instance opened with no login must hide the logout row.
        assertFalse(openSettings().findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void agreementAndPrivacyRowsOpenTheirPages() {
        SettingsActivity s = openSettings();
        // These three arrays run in parallel: index i pairs a row with its expected page title and
        // URL.
        int[] rows = {R.id.ll_about_us, R.id.ll_privacy};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"http://privacy.example/app/Agreement.html", "http://privacy.example/app/Privacy.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(s.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each tap is read once and
            // the final null check proves no extra page was started.
            Intent page = shadowOf(s).getNextStartedActivity();
            assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
            CommonWebPage web = Robolectric.buildActivity(CommonWebPage.class, page).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.base_title_tv)).getText().toString());
            assertEquals(urls[i], shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
        }
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
