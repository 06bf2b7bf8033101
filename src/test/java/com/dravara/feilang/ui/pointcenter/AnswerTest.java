/*
 * Walks the newcomer quiz from end to end: it opens the points center, follows its quiz button
 * into AnswerActivity, answers all eight questions, then returns to the points center to claim the
 * reward. The server's question status is read through DataManager at two stages, giving 1 after
 * submitting and 2 after claiming. The points shown on screen are compared with the server's
 * total.
 */
package com.dravara.feilang.ui.pointcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.answer.AnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Newcomer quiz: entered from the points center, eight answers sent, then 50 points claimed back in the points center (recorded by the server).
 */
public class AnswerTest extends BackendTestBase {

    @Test
    public void eightQuestionsSubmittedThenRewardClaimedInPointsCenter() {
        String session = login("13800000201");
        // The controller is kept so the same points center can be sent to the background and
        // resumed after the quiz.
        ActivityController<PointsCenterActivity> centerController =
                Robolectric.buildActivity(PointsCenterActivity.class).setup();
        PointsCenterActivity center = centerController.get();
        // A non-empty invite hint is taken as the sign that the points data has loaded.
        idleUntil(() -> text(center, R.id.mInviteCodeHint).length() > 0);
        assertEquals("去答题", text(center, R.id.mAnswerTv));
        click(center, R.id.mAnswerTv);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());

        AnswerActivity quiz = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        // Each question shown must match this string array, in order.
        String[] questions = app.getResources().getStringArray(R.array.answer_questions);
        for (int i = 0; i < 8; i++) {
            assertEquals(questions[i], text(quiz, R.id.mQuestionTv));
            assertFalse(quiz.findViewById(R.id.mNextTv).isEnabled());
            // Picking option 2 enables the next button and locks the other options, so each
            // question takes a single answer.
            click(quiz, R.id.mSecondOptionTv);
            assertTrue(quiz.findViewById(R.id.mNextTv).isEnabled());
            assertFalse(quiz.findViewById(R.id.mFirstOptionTv).isEnabled());
            if (i == 0) {
                // question 1: option 2 is right, so both marks show
                assertEquals(View.VISIBLE, quiz.findViewById(R.id.mFirstOptionHintImg).getVisibility());
                assertEquals(View.VISIBLE, quiz.findViewById(R.id.mSecondOptionHintImg).getVisibility());
            }
            if (i == 7) {
                assertEquals("提交", text(quiz, R.id.mNextTv));
                assertEquals("8 / 8", text(quiz, R.id.mQuestionIndexTv));
            }
            click(quiz, R.id.mNextTv);
        }
        idleUntil(() -> findText(latestDialogView(), "答题完成！回到积分中心领取50积分") != null);
        // The status is 1 after submitting; it becomes 2 once the reward is claimed below.
        assertEquals(1, DataManager.getInstance().requestPointsData(session).blockingFirst().getData()
                .getNewBieTask().getQuestionStatus());
        latestDialogView().findViewById(R.id.mAddFriendTv).performClick();
        assertTrue(quiz.isFinishing());

        // back in the points center: it reloads and offers the reward, which the server credits
        centerController.pause().stop().restart().resume();
        idleUntil(() -> "领取".equals(text(center, R.id.mAnswerTv)));
        // 10 is today's sign-in, which opening the points center made.
        assertEquals("10", text(center, R.id.mCurrentPointsTv));
        click(center, R.id.mAnswerTv);
        idleUntil(() -> "已领取".equals(text(center, R.id.mAnswerTv)));
        // 60 = 10 for the sign-in + 50 for the quiz.
        assertEquals("60", text(center, R.id.mCurrentPointsTv));
        assertEquals(60, (int) DataManager.getInstance().requestCurrentPoints(session).blockingFirst().getData());
        assertEquals(2, DataManager.getInstance().requestPointsData(session).blockingFirst().getData()
                .getNewBieTask().getQuestionStatus());
    }
}
