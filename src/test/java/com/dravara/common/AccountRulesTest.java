/*
 * Runs Robolectric tests on BackendTestBase of state kept in AccountManager. The first checks that
 * the category tab's gender switch and each gender's tag and finish filters survive destroying and
 * rebuilding MainActivity, and that switching gender shows that gender's own filters. The second
 * starts the points center with a session id and phone-bound flag set, waits for it to finish, and
 * checks that both are cleared and the login screen shows its phone field.
 */
package com.dravara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The category state the screens keep in AccountManager, and what a lost login does. */
public class AccountRulesTest extends BackendTestBase {

    @Test
    public void categoryGenderAndFiltersRestoredPerGender() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openCategoryTab(main.get());
        CompoundButton gender = main.get().findViewById(R.id.gender_switch);
        // The switch starts unchecked; the checked side is the one chosen below.
        assertFalse(gender.isChecked());
        gender.performClick(); // 女生
        main.get().findViewById(R.id.category_tag_3).performClick();
        main.get().findViewById(R.id.book_finish_over).performClick();
        String tag3 = ((TextView) main.get().findViewById(R.id.category_tag_3)).getText().toString();
        // The category title follows the tag just picked.
        assertEquals(tag3, ((TextView) main.get().findViewById(R.id.category_title)).getText().toString());
        // Fully destroyed first, so the next activity must read the choices from stored state.
        main.pause().stop().destroy();

        // the next start restores the gender and that gender's filters
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        openCategoryTab(again);
        CompoundButton againGender = again.findViewById(R.id.gender_switch);
        assertTrue(againGender.isChecked());
        assertFemaleFilterShown(again, tag3);
        // the male side keeps its own (untouched) filters, and switching back restores the female ones
        againGender.performClick();
        // Runs posted UI work so the switch's effect is visible before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) again.findViewById(R.id.category_tag_all)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.book_finish_all)).isChecked());
        // The untouched side still shows its default, all-category title.
        assertEquals("全部分类", ((TextView) again.findViewById(R.id.category_title)).getText().toString());
        againGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFemaleFilterShown(again, tag3);
    }

    @Test
    public void lostLoginOnPointsCenterClearsSessionAndOpensLogin() {
        AccountManager.getInstance().updateSessionId("stale-session");
        AccountManager.getInstance().setUserBindPhone(true);
        ActivityController<PointsCenterActivity> points = Robolectric.buildActivity(PointsCenterActivity.class).setup();
        // Waits until the points center finishes on its own.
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
        // Waits until the category views exist, as they do not appear at once after the tab click.
        idleUntil(() -> main.findViewById(R.id.gender_switch) != null && main.findViewById(R.id.category_tag_3) != null);
    }

    /**
     * Checks that tag 3 and the finished filter are checked and that the title shows tag 3's text.
     */
    private static void assertFemaleFilterShown(MainActivity main, String tag3) {
        assertTrue(((CompoundButton) main.findViewById(R.id.category_tag_3)).isChecked());
        assertEquals(tag3, ((TextView) main.findViewById(R.id.category_tag_3)).getText().toString());
        assertTrue(((CompoundButton) main.findViewById(R.id.book_finish_over)).isChecked());
        assertEquals(tag3, ((TextView) main.findViewById(R.id.category_title)).getText().toString());
    }
}
