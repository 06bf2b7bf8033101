/*
 * Exercises the points center and its detail screen against the test backend, with one fresh phone
 * number per test. Streaks are seeded with signedInDaysAgo and tasks with direct DataManager
 * calls. openPointsCenter then builds the activity and waits for its data. Opening it also signs
 * the user in for today, which is why a fresh user starts at 10 points. After each claim or bind,
 * the total shown is compared with the server's total from requestCurrentPoints, and the asserted
 * totals fit 10 points per streak day, up to 70.
 */
package com.dravara.feilang.ui.pointcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.popular.PopularBooksActivity;
import com.dravara.feilang.web.CommonWebPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Points center: signs in on opening (sign-in dialog, seven-day bar), newcomer task rewards, invite code entry, invite-a-friend share, daily tasks and the rules page, points details.
 */
public class PointsCenterTest extends BackendTestBase {

    /** Opens the points center as the "mine" tab does (no extras) and waits for its data. */
    static PointsCenterActivity openPointsCenter() {
        // LotteryTest reuses this; a non-empty invite hint is taken as the sign that the loaded
        // data is on screen.
        PointsCenterActivity a = Robolectric.buildActivity(PointsCenterActivity.class).setup().get();
        idleUntil(() -> text(a, R.id.mInviteCodeHint).length() > 0);
        return a;
    }

    @Test
    public void openingSignsInWithDialogAndStreakStrip() {
        String session = login("13800000101");
        // Signed in two days ago and yesterday, so opening today makes day 3.
        signedInDaysAgo(session, 2, 1);

        PointsCenterActivity a = openPointsCenter();

        // third day of the streak: 30 points today, 10 + 20 + 30 in all
        assertNotNull(findText(latestDialogView(), "签到成功，获得30积分"));
        assertEquals("60", text(a, R.id.mCurrentPointsTv));
        assertEquals("您已连续签到3天", text(a, R.id.mSignHintTv));
        Calendar day = Calendar.getInstance();
        // The bar starts two days back: days -2, -1 and today are signed, and the next four are
        // not.
        day.add(Calendar.DAY_OF_MONTH, -2);
        List<String> expected = new ArrayList<>();
        // Each day adds its status text, then its MM.dd date, in that order.
        for (int i = 0; i < 7; i++) {
            expected.add(i < 3 ? "已签" : "未签");
            expected.add(new SimpleDateFormat("MM.dd").format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(expected, texts(a.findViewById(R.id.mSignInLayout)));

        latestDialogView().findViewById(R.id.exchange_tv).performClick();
        // The dialog's button closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newbieTasksClaimedOrSentToReading() {
        String session = login("13800000102");
        DataManager dm = DataManager.getInstance();
        // two new chapters read = 10 minutes; one book shared
        dm.requestChapterContent(1, 0, session).blockingFirst();
        dm.requestChapterContent(1, 1, session).blockingFirst();
        dm.requestSendShare(session).blockingFirst();

        PointsCenterActivity a = openPointsCenter();
        // 10 is today's sign-in; the two claims below each add 20, giving 30 and then 50.
        assertEquals("10", text(a, R.id.mCurrentPointsTv));
        assertEquals("领取", text(a, R.id.mGoReadTenTv));
        assertEquals("领取", text(a, R.id.mNoviceShareTv));

        click(a, R.id.mGoReadTenTv);
        idleUntil(() -> "已领取".equals(text(a, R.id.mGoReadTenTv)));
        assertEquals("30", text(a, R.id.mCurrentPointsTv));
        click(a, R.id.mNoviceShareTv);
        idleUntil(() -> "已领取".equals(text(a, R.id.mNoviceShareTv)));
        assertEquals("50", text(a, R.id.mCurrentPointsTv));
        assertEquals(50, (int) dm.requestCurrentPoints(session).blockingFirst().getData());

        // the 30-minute task is not done yet: its button opens the books to read
        assertEquals("去阅读", text(a, R.id.mGoReadThirtyTv));
        click(a, R.id.mGoReadThirtyTv);
        assertEquals(PopularBooksActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the code through DataManager; requesting points data this way also counts as the
     * user's sign-in for today.
     */
    private String inviteCodeOf(String session) {
        return DataManager.getInstance().requestPointsData(session).blockingFirst().getData()
                .getInviteTask().getInviteCode();
    }

    @Test
    public void inviterCodeBoundForTwoHundredPoints() {
        // The login for 0104 follows this one, so the screen opened below belongs to the invitee.
        String inviterCode = inviteCodeOf(login("13800000103"));
        String session = login("13800000104");

        PointsCenterActivity a = openPointsCenter();
        click(a, R.id.mBindCodeTv);
        ((EditText) a.findViewById(R.id.invite_code)).setText(inviterCode);
        a.findViewById(R.id.confirm).performClick();

        idleUntil(() -> "已绑定".equals(text(a, R.id.mBindCodeTv)));
        assertEquals("绑定成功，获得200积分", ShadowToast.getTextOfLatestToast());
        // 210 = 10 for today's sign-in + 200 for the bound code.
        assertEquals("210", text(a, R.id.mCurrentPointsTv));
        assertEquals(210, (int) DataManager.getInstance().requestCurrentPoints(session).blockingFirst().getData());
        // a bound code takes no second one
        click(a, R.id.mBindCodeTv);
        // No invite_code view appears, so no entry dialog opened.
        assertNull(a.findViewById(R.id.invite_code));
    }

    @Test
    public void emptyOrWrongInviteCodeRefused() {
        String session = login("13800000105");
        String ownCode = inviteCodeOf(session);
        PointsCenterActivity a = openPointsCenter();

        // empty: refused on the device, at once
        click(a, R.id.mBindCodeTv);
        a.findViewById(R.id.confirm).performClick();
        assertEquals("邀请码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // The dialog is closed after the refusal, since its field is gone.
        assertNull(a.findViewById(R.id.invite_code));

        // wrong (the user's own code): the server's reason is shown, the task stays open
        click(a, R.id.mBindCodeTv);
        ((EditText) a.findViewById(R.id.invite_code)).setText(ownCode);
        a.findViewById(R.id.confirm).performClick();
        idleUntil(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去填写", text(a, R.id.mBindCodeTv));
        assertEquals("10", text(a, R.id.mCurrentPointsTv));
        assertEquals(10, (int) DataManager.getInstance().requestCurrentPoints(session).blockingFirst().getData());
    }

    @Test
    public void invitedFriendsListedAndInviteSharedWithCode() {
        String session = login("13800000106");
        String code = inviteCodeOf(session);
        String friend = login("13800000107");
        // The friend binds the inviter's code directly through DataManager; status 1 is taken as
        // success.
        assertEquals(1, DataManager.getInstance().requestBindInviteCode(code, friend).blockingFirst().getStatus());
        // Switches the account back to the inviter, so the points center loads the inviter's data
        // rather than the friend's.
        com.dravara.common.AccountManager.getInstance().updateSessionId(session);

        PointsCenterActivity a = openPointsCenter();
        assertEquals("我的邀请码：" + code, text(a, R.id.mInviteCodeHint));
        assertEquals("已邀请1位好友", text(a, R.id.mInvitedNumHint));
        RecyclerView invited = a.findViewById(R.id.mInvitedAccountRv);
        assertEquals(View.VISIBLE, invited.getVisibility());
        // The friend's row shows the last four digits of the friend's number.
        assertTrue(texts(invited).contains("书友0107 已接受邀请"));

        assertEquals("继续邀请", text(a, R.id.mGoInviteTv));
        click(a, R.id.mGoInviteTv);
        latestDialogView().findViewById(R.id.widget_share_qq).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share goes out as a chooser; the wrapped send intent carries the text, with the
        // inviter's code in its download link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("download?code=" + code));
        // the chosen target is reported
        idleUntil(() -> {
            // Each poll scans every report the backend has stored, looking for a share report that
            // names QQ and the points center page.
            for (Map<String, String> r : server.getStore().reports()) {
                if ("分享".equals(r.get("name")) && "QQ".equals(r.get("str1")) && "积分中心页面".equals(r.get("str2"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void dailyTasksAndRulePages() {
        login("13800000108");
        PointsCenterActivity a = openPointsCenter();
        // Today's sign-in gives the 10 points, and nothing has been shared yet.
        assertEquals("今日已获得10积分", text(a, R.id.mDailyReadHint));
        assertEquals("0/3 今日分享", text(a, R.id.mDailyShareProgressHint));

        click(a, R.id.mDailyReadTv);
        assertEquals(PopularBooksActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.mDailyShareProgressTv);
        // Both daily task buttons lead to the same book list.
        assertEquals(PopularBooksActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.clickView2);
        Intent daily = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), daily.getComponent().getClassName());
        assertEquals("每日任务规则", daily.getStringExtra(Intent.EXTRA_TITLE));
        // Rule pages are local assets, passed to CommonWebPage through the title and URL extras.
        assertEquals("file:///android_asset/daily_rules.html", daily.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
        click(a, R.id.clickView3);
        Intent invite = shadowOf(a).getNextStartedActivity();
        assertEquals("邀请规则", invite.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("file:///android_asset/invite_rules.html", invite.getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void pointsHistoryPagesByScrolling() {
        String session = login("13800000109");
        // nine earlier days of streak: ten sign-in records with today's, two pages of 8
        signedInDaysAgo(session, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        PointsCenterActivity center = openPointsCenter();
        // 490 = 10 + 20 + 30 + 40 + 50 + 60 + 70 + 70 + 70 + 70 for days 1 to 10.
        assertEquals("490", text(center, R.id.mCurrentPointsTv));

        click(center, R.id.mPointDetailTv);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(PointsDetailActivity.class.getName(), intent.getComponent().getClassName());
        PointsDetailActivity detail = Robolectric.buildActivity(PointsDetailActivity.class, intent).setup().get();
        assertEquals("490", text(detail, R.id.mPointsTv));
        RecyclerView rv = detail.findViewById(R.id.mPointsDetailRv);
        // Page 1 holds 8 of the 10 records, newest first, so row 0 is day 10 at +70.
        idleUntil(() -> rv.getAdapter().getItemCount() == 8);
        List<String> first = texts(rv.getChildAt(0));
        assertEquals("连续签到第10天", first.get(0));
        assertEquals("+70", first.get(first.size() - 1));

        idleUntil(() -> {
            // Scrolling far down on each poll keeps the load-more trigger in reach until page 2
            // brings the count to 10.
            rv.scrollBy(0, 100000);
            return rv.getAdapter().getItemCount() == 10;
        });
        // Scrolling to the last row and idling lays out the day-1 record, so its text can be
        // found.
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rv).contains("连续签到第1天"));
    }
}
