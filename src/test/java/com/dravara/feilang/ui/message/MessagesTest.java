/*
 * Drives the message overview and message list screens in Robolectric against the test backend,
 * and each test that logs in uses a phone number of its own. Data is seeded through DataManager
 * calls or by restarting the backend with a changed seed. The activities are then built, the main
 * looper is idled until an expected text or item count appears, and the views, started intents,
 * toasts and stored session are checked. The overview's unread dots depend on which list has been
 * opened, so one test opens a list and then resumes the same overview controller.
 */
package com.dravara.feilang.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.login.LoginActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages: two overview rows (latest message, unread dot), each opens the system message / reward notice list (4 a page, more on scroll).
 */
public class MessagesTest extends BackendTestBase {

    /**
     * Only the title extra is set, so in these tests the title string is what makes a list show
     * system messages or reward notices.
     */
    private MessageDetailActivity openList(int titleRes) {
        Intent intent = new Intent(app, MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.INTENT_TITLE, app.getString(titleRes));
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void overviewShowsLatestAndUnreadUntilListRead() {
        String session = login("13800000401");
        DataManager.getInstance().requestPointsData(session).blockingFirst(); // today's sign-in: a reward message

        // The controller is kept so the same overview can later be paused and resumed, which is
        // when it reloads.
        ActivityController<MsgNotificationActivity> controller = Robolectric.buildActivity(MsgNotificationActivity.class).setup();
        MsgNotificationActivity overview = controller.get();
        // The reward text arriving is taken as the sign that the overview data has loaded.
        idleUntil(() -> text(overview, R.id.tv_message_special).length() > 0);
        assertEquals("完成新手任务可以获得额外积分，记得去积分中心领取。", text(overview, R.id.tv_message_system));
        assertEquals("连续签到第1天，获得10积分", text(overview, R.id.tv_message_special));
        assertTrue(text(overview, R.id.tv_message_time1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.iv_unread_prompt1).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.iv_unread_prompt2).getVisibility());

        overview.findViewById(R.id.rl_message_system).performClick();
        Intent intent = shadowOf(overview).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("系统消息", intent.getStringExtra(MessageDetailActivity.INTENT_TITLE));
        // The list is built from the intent that the click started, so the title it shows is the
        // one the overview passed.
        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertNotNull(findText(list.getWindow().getDecorView(), "系统消息"));
        RecyclerView rv = list.findViewById(R.id.rv_message);
        // Three items is the count of system messages the backend holds for a new user.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(rv).contains("欢迎来到书城！每天打开积分中心即可自动签到领积分。"));

        // back on the overview: reloaded, the system messages are read now
        controller.pause().stop().restart().resume();
        idleUntil(() -> overview.findViewById(R.id.iv_unread_prompt1).getVisibility() == View.GONE);
        // The reward dot stays, because only the system list was opened.
        assertEquals(View.VISIBLE, overview.findViewById(R.id.iv_unread_prompt2).getVisibility());
    }

    @Test
    public void rewardListLoadsNextPageAtBottom() {
        String session = login("13800000402");
        // five days of streak: five reward messages, two pages of 4
        signedInDaysAgo(session, 4, 3, 2, 1, 0);

        MessageDetailActivity list = openList(R.string.name_reward_reminder);
        assertNotNull(findText(list.getWindow().getDecorView(), "奖励提醒"));
        RecyclerView rv = list.findViewById(R.id.rv_message);
        // page 1 (4 rows) fits the screen, so its last row showing asks for page 2 at once
        idleUntil(() -> rv.getAdapter().getItemCount() >= 4);
        // Child 0 is the newest notice (day 5), so the list runs newest first and the day-1 notice
        // sits alone on page 2 (4 + 1 = 5).
        assertTrue(texts(rv.getChildAt(0)).contains("连续签到第5天，获得50积分"));
        idleUntil(() -> {
            // Scrolling on each poll keeps the last row in view, so the next-page request fires
            // once page 1 has loaded.
            rv.scrollBy(0, 100000);
            return rv.getAdapter().getItemCount() == 5;
        });
        assertTrue(texts(rv).contains("连续签到第1天，获得10积分"));
    }

    @Test
    public void noMessagesShowsEmptyOverviewAndList() throws Exception {
        // a backend with no welcome messages: a new user has none at all
        restartBackendWith(seed -> seed.add("systemMessages", new JsonArray()));
        // No points request is made here, so no sign-in reward notice exists either.
        login("13800000403");

        MsgNotificationActivity overview = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        idleUntil(() -> findText(overview.getWindow().getDecorView(), "暂无消息") != null);
        assertFalse(overview.findViewById(R.id.rl_message_system).isShown());

        MessageDetailActivity list = openList(R.string.name_system_msg);
        RecyclerView rv = list.findViewById(R.id.rv_message);
        // Waiting a fixed time lets the empty load finish, so the zero count and the absent toast
        // are not checked before the request returns.
        settle(500);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostSessionOnMessageLists() {
        // Sets a session the backend does not know, with no login first.
        AccountManager.getInstance().updateSessionId("stale-session");

        // system messages: the server's reason is shown, nothing else happens
        MessageDetailActivity system = openList(R.string.name_system_msg);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("stale-session", AccountManager.getInstance().getSessionId());
        assertNull(shadowOf(system).peekNextStartedActivity());

        // reward reminders: the session is dropped and the login screen opens
        MessageDetailActivity reward = openList(R.string.name_reward_reminder);
        // The cleared session is the empty string, not null.
        idleUntil(() -> "".equals(AccountManager.getInstance().getSessionId()));
        Intent next = shadowOf(reward).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
