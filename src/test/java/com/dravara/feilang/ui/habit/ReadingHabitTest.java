package com.dravara.feilang.ui.habit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.general.router.Router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading preferences: picks in the 男生 / 女生 categories are saved to the server and shown on reopening; five at most, none cannot be saved. Also opened via mango://read.pref.page.
 */
public class ReadingHabitTest extends BackendTestBase {

    /** Opens the screen with the intent its caller gives and waits until the saved preferences came and the grids take taps. */
    static ReadingHabitActivity open(Intent intent) {
        ReadingHabitActivity a = Robolectric.buildActivity(ReadingHabitActivity.class, intent).setup().get();
        idleUntil(() -> grid(a, true).getChildCount() > 0 && grid(a, true).getChildAt(0).hasOnClickListeners());
        return a;
    }

    static GridView grid(ReadingHabitActivity a, boolean male) {
        return a.findViewById(male ? R.id.activity_habit_boy_gridview : R.id.activity_habit_girl_gridview);
    }

    /** Shown as picked: the category's text is in the primary colour. */
    static boolean picked(ReadingHabitActivity a, boolean male, int position) {
        return ((TextView) grid(a, male).getChildAt(position)).getCurrentTextColor()
                == a.getResources().getColor(R.color.colorPrimary);
    }

    String serverPrefs() {
        return DataManager.getInstance().requestGetUserPrefs(DeviceUtils.getIMEI(app))
                .blockingFirst().getData().get(0).getPreference();
    }

    static Set<String> ids(String csv) {
        return new HashSet<>(Arrays.asList(csv.split(",")));
    }

    @Test
    public void preferencesPickedFromTheRouteAreSavedAndShownNextTime() {
        // the library feed's read-preference row routes here
        assertTrue(Router.with(app).uri("mango://read.pref.page").go());
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadingHabitActivity.class.getName(), route.getComponent().getClassName());
        ReadingHabitActivity a = open(route);

        assertEquals("玄幻", ((TextView) grid(a, true).getChildAt(0)).getText().toString());
        tap(grid(a, true).getChildAt(0));          // 玄幻, id 21
        tap(grid(a, false).getChildAt(2));         // 幻想言情, id 3
        assertTrue(picked(a, true, 0));
        assertTrue(picked(a, false, 2));
        tap(a.findViewById(R.id.activity_habit_confirmtv));
        idleUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ids("21,3"), ids(serverPrefs()));

        // the "mine" tab opens it with a plain intent: the saved picks are shown
        ReadingHabitActivity again = open(new Intent(app, ReadingHabitActivity.class));
        assertTrue(picked(again, true, 0));
        assertTrue(picked(again, false, 2));
        assertFalse(picked(again, true, 1));
    }

    @Test
    public void noPreferenceIsRefusedAndASixthIsNotTaken() {
        ReadingHabitActivity a = open(new Intent(app, ReadingHabitActivity.class));
        tap(a.findViewById(R.id.activity_habit_confirmtv));
        assertEquals("请选择阅读偏好", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 3; i++) tap(grid(a, true).getChildAt(i));   // 21, 22, 23
        for (int i = 0; i < 2; i++) tap(grid(a, false).getChildAt(i));  // 1, 2
        tap(grid(a, false).getChildAt(5));
        assertEquals("最多可选5个", ShadowToast.getTextOfLatestToast());
        assertFalse(picked(a, false, 5));

        tap(a.findViewById(R.id.activity_habit_confirmtv));
        idleUntil(a::isFinishing);
        assertEquals(ids("21,22,23,1,2"), ids(serverPrefs()));
    }
}
