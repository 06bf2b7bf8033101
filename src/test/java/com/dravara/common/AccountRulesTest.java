package com.dravara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The login and reading state the screens keep in AccountManager, and what a lost login does. */
public class AccountRulesTest extends BackendTestBase {

    @Test
    public void lastReadPositionFromReaderShownInLibraryForTwelveHours() {
        Intent intent = new Intent(app, XReaderProxyActivity.class)
                .putExtra(XReaderProxyActivity.EXTRA_BOOK_ID, 1)
                .putExtra(XReaderProxyActivity.EXTRA_IN_BOOKSHELF, false)
                .putExtra(XReaderProxyActivity.EXTRA_CHAPTER_POS, 1);
        ActivityController<XReaderProxyActivity> reader = Robolectric.buildActivity(XReaderProxyActivity.class, intent).setup();
        TextView chapterTitle = reader.get().findViewById(R.id.reader_chapter_title_tv);
        idleUntil(() -> "第二章 绣坊".equals(chapterTitle.getText().toString())
                && "江南雨巷".equals(reader.get().mTitleTv.getText().toString()));
        reader.pause().stop().destroy();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> true);
        View banner = main.get().findViewById(R.id.last_read_hint_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("江南雨巷", ((TextView) banner.findViewById(R.id.name)).getText().toString());
        assertEquals("上次读到第2章", ((TextView) banner.findViewById(R.id.last_chapter)).getText().toString());
        // 立即阅读 opens the reader at the kept book and chapter
        banner.findViewById(R.id.read_now).performClick();
        Intent read = started(XReaderProxyActivity.class);
        assertEquals(1, read.getIntExtra(XReaderProxyActivity.EXTRA_BOOK_ID, -1));
        assertEquals(1, read.getIntExtra(XReaderProxyActivity.EXTRA_CHAPTER_POS, -1));
        main.pause().stop().destroy();

        // twelve hours after the reading the banner is no longer offered
        ShadowSystemClock.advanceBy(Duration.ofHours(12));
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> true);
        assertNotEquals(View.VISIBLE, later.get().findViewById(R.id.last_read_hint_view).getVisibility());
        later.pause().stop().destroy();
    }

    @Test
    public void categoryGenderAndFiltersRestoredPerGender() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openCategoryTab(main.get());
        CompoundButton gender = main.get().findViewById(R.id.gender_switch);
        assertFalse(gender.isChecked());
        gender.performClick(); // 女生
        main.get().findViewById(R.id.category_tag_3).performClick();
        main.get().findViewById(R.id.book_finish_over).performClick();
        String tag3 = ((TextView) main.get().findViewById(R.id.category_tag_3)).getText().toString();
        assertEquals(tag3, ((TextView) main.get().findViewById(R.id.category_title)).getText().toString());
        main.pause().stop().destroy();

        // the next start restores the gender and that gender's filters
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        openCategoryTab(again);
        CompoundButton gender2 = again.findViewById(R.id.gender_switch);
        assertTrue(gender2.isChecked());
        assertFemaleFilterShown(again, tag3);
        // the male side keeps its own (untouched) filters, and switching back restores the female ones
        gender2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) again.findViewById(R.id.category_tag_all)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.book_finish_all)).isChecked());
        assertEquals("全部分类", ((TextView) again.findViewById(R.id.category_title)).getText().toString());
        gender2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFemaleFilterShown(again, tag3);
    }

    @Test
    public void lostLoginOnPointsCenterClearsSessionAndOpensLogin() {
        AccountManager.getInstance().updateSessionId("stale-session");
        AccountManager.getInstance().setUserBindPhone(true);
        ActivityController<PointsCenterActivity> points = Robolectric.buildActivity(PointsCenterActivity.class).setup();
        idleUntil(() -> points.get().isFinishing());
        assertEquals("", AccountManager.getInstance().getSessionId());
        assertFalse(AccountManager.getInstance().isUserBindPhone());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        assertTrue(login.get().findViewById(R.id.et_phone).isShown());
        login.pause().stop().destroy();
        points.pause().stop().destroy();
    }

    private static void openCategoryTab(MainActivity main) {
        main.findViewById(R.id.category_tab).performClick();
        idleUntil(() -> main.findViewById(R.id.gender_switch) != null && main.findViewById(R.id.category_tag_3) != null);
    }

    private static void assertFemaleFilterShown(MainActivity main, String tag3) {
        assertTrue(((CompoundButton) main.findViewById(R.id.category_tag_3)).isChecked());
        assertEquals(tag3, ((TextView) main.findViewById(R.id.category_tag_3)).getText().toString());
        assertTrue(((CompoundButton) main.findViewById(R.id.book_finish_over)).isChecked());
        assertEquals(tag3, ((TextView) main.findViewById(R.id.category_title)).getText().toString());
    }
}
