/*
 * Checks the lottery entry on the points center for a user with a bound phone and for one without.
 * In the bound case the test follows the started intent into LotteryActivity and checks its
 * WebView URL. It then calls the same JsBridge methods the page's script would call, to open the
 * rules page and the share dialog. In the unbound case nothing starts until the confirm button on
 * the bind prompt sends the user to BindPhoneActivity.
 */
package com.dravara.feilang.ui.pointcenter;

import static com.dravara.feilang.ui.pointcenter.PointsCenterTest.openPointsCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;
import com.dravara.feilang.ui.lottery.LotteryActivity;
import com.dravara.feilang.web.CommonWebPage;
import com.dravara.feilang.web.JsBridge;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 去抽奖: with a bound phone it opens the lottery page via mango://lottery.page (the page can open the rules page and the share dialog), otherwise it asks the user to bind a phone first.
 */
public class LotteryTest extends BackendTestBase {

    @Test
    public void boundPhoneOpensLotteryPageWithRulesAndShare() {
        login("13800000301");
        // what the login screen records for a user with a phone number
        AccountManager.getInstance().setUserBindPhone(true);
        PointsCenterActivity center = openPointsCenter();
        click(center, R.id.mRuleTv);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mango://lottery.page", intent.getDataString());

        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        assertNotNull(findText(lottery.getWindow().getDecorView(), "幸运抽奖"));
        // The shadow records the last URL loaded into the page's WebView.
        assertEquals(LotteryActivity.LOTTERY_URL, shadowOf(findWebView(lottery.getWindow().getDecorView())).getLastLoadedUrl());

        // the page's script calls the bridge CommonWebPage gives it
        JsBridge bridge = new JsBridge(lottery);
        // Argument "1" is the one that opens the rules page.
        bridge.jsCallAndroidAndArgs("1");
        // Idling runs any work the bridge posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rules = shadowOf(lottery).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), rules.getComponent().getClassName());
        assertEquals("抽奖规则", rules.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(LotteryActivity.LOTTERY_RULES_URL, rules.getStringExtra(Intent.EXTRA_ORIGINATING_URI));

        bridge.toShare();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogView().findViewById(R.id.widget_share_wechat).isShown());
    }

    @Test
    public void noBoundPhoneAsksToBindFirst() {
        login("13800000302");
        PointsCenterActivity center = openPointsCenter();
        click(center, R.id.mRuleTv);
        View root = center.getWindow().getDecorView();
        // The prompt is found in the points center's own view tree, and nothing starts while it
        // shows.
        assertNotNull(findText(root, "抽奖前请先绑定手机号"));
        assertNull(shadowOf(center).peekNextStartedActivity());

        center.findViewById(R.id.confirm).performClick();
        Intent bind = shadowOf(center).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // No extras: the bind screen is opened plainly.
        assertNull(bind.getExtras());
        // Confirming also removes the prompt.
        assertNull(findText(root, "抽奖前请先绑定手机号"));
    }
}
