/*
 * Checks the feedback form in Robolectric against the backend's store. A logged-in user picks a
 * type, fills in content and contact, and adds pictures through a simulated gallery pick. The
 * submitted record is then read back from server.getStore(). The validation test submits in a
 * fixed order: no content, then no contact, then two malformed contacts. After each submit it
 * checks the latest toast, and at the end it checks that nothing was stored. The keyboard test
 * calls onKeyboardHeightChanged directly and reads the form's scroll offset.
 */
package com.dravara.feilang.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback: type, content, contact and up to three pictures go to the server together; nothing is sent without content, without contact or with a bad contact.
 */
public class FeedbackTest extends BackendTestBase {

    /** Opens feedback as the "mine" tab does for a logged-in user (no extras). */
    static FeedbackActivity openFeedback() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * setText runs any TextWatcher on the field, so the screen sees the text as if it had been
     * typed.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the add-picture button and answers the gallery with a picture. */
    private void addPicture(FeedbackActivity a, int n) {
        tap(a.findViewById(R.id.iv_add_img));
        // The add button must have started an ACTION_PICK for a result;
        // getNextStartedActivityForResult removes that request, so each call sees its own pick.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A different n gives each picture its own content uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is encoded so the activity has a decodable image behind the uri.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // After this, opening the uri through the app's ContentResolver returns these PNG bytes.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Answers the pick with RESULT_OK and the uri as data, as a gallery app would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the main looper so the picture is in the strip before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackWithTypeTextContactAndPicturesReachesTheServer() {
        login("13800004001");
        FeedbackActivity a = openFeedback();
        // The second type button is stored on the server as type 2.
        tap(a.findViewById(R.id.rb_type_two));
        type(a, R.id.et_content, "翻页有时会卡住");
        type(a, R.id.et_contact, "reader@example.com");

        // at most three pictures: the add button goes away at three and comes back when one is removed
        addPicture(a, 1);
        addPicture(a, 2);
        addPicture(a, 3);
        RecyclerView strip = a.findViewById(R.id.rv_images);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertFalse(a.findViewById(R.id.iv_add_img).isShown());
        // Deleting the first picture drops the strip from 3 to 2 and brings the add button back.
        tap(strip.getChildAt(0).findViewById(R.id.fl_delete));
        assertEquals(2, strip.getAdapter().getItemCount());
        assertTrue(a.findViewById(R.id.iv_add_img).isShown());

        tap(a.findViewById(R.id.btn_people_feedback));
        // The screen finishes only after the submit succeeded, so the store can be read right
        // after.
        idleUntil(a::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> got = server.getStore().feedbacks();
        assertEquals(1, got.size());
        Map<String, Object> fb = got.get(0);
        assertEquals(2, fb.get("type"));
        assertEquals("翻页有时会卡住", fb.get("content"));
        assertEquals("reader@example.com", fb.get("contact"));
        // Two images, because one of the three was removed before sending.
        assertEquals(2, ((List<?>) fb.get("images")).size());
        // A positive userId shows the request carried the logged-in user.
        assertTrue(((Number) fb.get("userId")).intValue() > 0);
    }

    @Test
    public void missingTextMissingContactAndBadContactAreNotSent() {
        login("13800004002");
        FeedbackActivity a = openFeedback();
        tap(a.findViewById(R.id.btn_people_feedback));
        assertEquals(app.getString(R.string.feedback_need_title), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_content, "希望多些完结书");
        tap(a.findViewById(R.id.btn_people_feedback));
        assertEquals(app.getString(R.string.feedback_need_contact), ShadowToast.getTextOfLatestToast());

        // An email without a domain suffix and an 11-digit number both fail the contact check with
        // the same toast.
        for (String bad : new String[]{"reader@example", "12345678901"}) {
            type(a, R.id.et_contact, bad);
            tap(a.findViewById(R.id.btn_people_feedback));
            assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
        assertTrue(server.getStore().feedbacks().isEmpty());
    }

    @Test
    public void contactFormScrollsBackWhenTheKeyboardCloses() {
        FeedbackActivity a = openFeedback();
        View form = a.findViewById(R.id.rl_people_feedback);
        a.findViewById(R.id.et_contact).requestFocus();
        // the keyboard opens, its suggestion bar comes up, then it closes
        a.onKeyboardHeightChanged(600, 1);
        a.onKeyboardHeightChanged(700, 1);
        assertEquals(DimenUtils.dp2px(90), form.getScrollY());
        a.onKeyboardHeightChanged(0, 1);
        assertEquals(0, form.getScrollY());
    }
}
