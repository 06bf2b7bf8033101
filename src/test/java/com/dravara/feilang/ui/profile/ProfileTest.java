/*
 * Checks ProfileActivity and the screens it starts for a result. Each test logs in with its own
 * phone number so server-side changes stay apart. Values are read back from the test server
 * through DataManager in serverUser, so each check shows that a change reached the backend and not
 * only the screen. Child screens are built from the exact intent the profile started, and their
 * result is handed back with receiveResult as the system would do on return.
 */
package com.dravara.feilang.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.profile.name.EditNameActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile page: the details, new avatar (camera / gallery), nickname (EditNameActivity, also too short), gender, bind phone (BindPhoneActivity returns key_bind_phone),
 * bind WeChat; an expired session goes to the login page.
 */
public class ProfileTest extends BackendTestBase {

    /** Opens the profile as the "mine" tab does (no extras) and waits for the user's data. */
    static ProfileActivity openProfile() {
        // The nickname field is empty until the user info answer is bound, so non-empty text marks
        // the load as done.
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idleUntil(() -> text(p, R.id.nick_name).length() > 0);
        return p;
    }

    static UserInfo serverUser() {
        // Blocks on the first emission of the user info request made with the current session id.
        return DataManager.getInstance().requestUserInfor(AccountManager.getInstance().getSessionId()).blockingFirst().getData();
    }

    @Test
    public void showsTheUsersDataAndSendsALostSessionToLogin() {
        login("13800002001");
        ProfileActivity p = openProfile();
        assertEquals(serverUser().getNickname(), text(p, R.id.nick_name));
        // A newly logged-in user shows gender 保密 and WeChat 未绑定. The phone has its middle four
        // digits masked: 13800002001 becomes 138****2001.
        assertEquals("保密", text(p, R.id.gender));
        assertEquals("138****2001", text(p, R.id.phone));
        assertEquals("未绑定", text(p, R.id.wechat));

        // a session the server no longer knows: the login screen opens and the profile closes
        AccountManager.getInstance().updateSessionId("gone");
        // This activity starts with the replaced session id. The test waits for it to finish on
        // its own, then checks that the next activity it started is the login screen.
        ProfileActivity lost = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idleUntil(lost::isFinishing);
        Intent next = shadowOf(lost).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Registers a picture of w x h pixels in the gallery under uri. */
    private void galleryPicture(Uri uri, int w, int h) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes of the given size are encoded, so whatever opens the uri through the
        // shadowed content resolver gets a decodable image.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
    }

    @Test
    public void avatarFromCameraAndFromGallery() {
        login("13800002002");
        // CAMERA is granted up front, so the take-photo tap leads straight to the camera intent
        // asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity p = openProfile();
        // Each later wait compares against the last known photo url, so a changed url means a new
        // upload reached the server.
        String before = serverUser().getPhoto();

        // camera: the popup opens, the camera app answers with its thumbnail
        tapAfterPause(p.findViewById(R.id.avatar_container));
        // The second tap below checks this same popup object is shown again.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tapAfterPause(popup.getContentView().findViewById(R.id.tv_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera answers with its bitmap, 120 x 90 here, in the data extra.
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        // The popup is already dismissed right after the result, before the upload has finished.
        assertFalse(popup.isShowing());
        idleUntil(() -> !before.equals(serverUser().getPhoto()));
        String fromCamera = serverUser().getPhoto();

        // gallery: the second tap shows the same popup again
        tapAfterPause(p.findViewById(R.id.avatar_container));
        assertTrue(popup.isShowing());
        tapAfterPause(popup.getContentView().findViewById(R.id.tv_select_photo));
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The gallery answer carries only a content uri, so an 800 x 600 PNG is registered for it
        // first.
        galleryPicture(picture, 800, 600);
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idleUntil(() -> !fromCamera.equals(serverUser().getPhoto()));
        assertFalse(popup.isShowing());
        // The stored photo url begins with the test server's base url.
        assertTrue(serverUser().getPhoto().startsWith(server.getBaseUrl()));
    }

    @Test
    public void nicknameIsEditedOnItsOwnScreen() {
        login("13800002003");
        ProfileActivity p = openProfile();
        tapAfterPause(p.findViewById(R.id.user_nick_name));
        ShadowActivity.IntentForResult edit = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(EditNameActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Built from the intent the profile started, the edit screen receives the current
        // nickname, which the next lines check.
        EditNameActivity e = Robolectric.buildActivity(EditNameActivity.class, edit.intent).setup().get();
        EditText name = e.findViewById(R.id.nameEditText);
        assertEquals(text(p, R.id.nick_name), name.getText().toString());

        // empty and too short names are refused on the device
        name.setText("");
        tapAfterPause(e.findViewById(R.id.menu_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // 书虫 is two characters: it passes the empty check but is one under the minimum of 3.
        name.setText("书虫");
        tapAfterPause(e.findViewById(R.id.menu_save));
        assertEquals("昵称不能少于3个字符", ShadowToast.getTextOfLatestToast());
        // The server still holds the old name, so neither refused name was sent.
        assertNotEquals("书虫", serverUser().getNickname());

        name.setText("老书虫");
        // The counter shows length over the limit of 12: 老书虫 has 3 characters, giving 3/12.
        assertEquals("3/12", text(e, R.id.nameSizeTv));
        tapAfterPause(e.findViewById(R.id.menu_save));
        // Saving is asynchronous. The success toast marks the server's answer.
        idleUntil(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老书虫", serverUser().getNickname());
        // a sign is dropped as it is typed; leaving unsaved returns the saved name
        name.setText("老书虫!2");
        // The filter drops ! and keeps the digit, so 老书虫!2 becomes 老书虫2. This text is never saved.
        assertEquals("老书虫2", name.getText().toString());

        // back: above the profile it finishes the screen (here it would be the task root, which back only moves to the background)
        e.finish();
        // The edit screen's result code and intent are passed back to the profile, which shows the
        // saved 老书虫 and not the unsaved 老书虫2 left in the field.
        shadowOf(p).receiveResult(edit.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("老书虫", text(p, R.id.nick_name));
    }

    @Test
    public void genderIsPickedInADialog() {
        login("13800002004");
        ProfileActivity p = openProfile();
        tapAfterPause(p.findViewById(R.id.user_gender));
        // The gender choices are a list dialog, and position 1 is 女.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("女", dialog.getListView().getAdapter().getItem(1).toString());
        // performItemClick with a null view selects position 1 through the list's item listener.
        // Idling the main looper then runs whatever the pick posts.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(p, R.id.gender));
        // The server stores 女 as sex 2.
        idleUntil(() -> serverUser().getSex() == 2);
    }

    @Test
    public void genderPickedBeforeTheProfileLoadsIsDropped() {
        login("13800002007");
        ProfileActivity p;
        // Holding the store's monitor keeps the server from answering until the block ends. The
        // pick therefore happens before the profile has loaded.
        synchronized (server.getStore()) { // the server answers only after the pick
            p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            tapAfterPause(p.findViewById(R.id.user_gender));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idleUntil(() -> text(p, R.id.nick_name).length() > 0);
        // After loading, the screen shows the server's value 3 as 保密, and the server still holds
        // 3. The early pick was neither kept on screen nor sent.
        assertEquals("保密", text(p, R.id.gender));
        assertEquals(3, serverUser().getSex());
    }

    @Test
    public void phoneIsBoundOnBindPhoneScreenAndCannotBeChangedAfterwards() {
        // a WeChat-only user, as "skip binding" leaves one
        loginByWechat("wx_profile_phone", "imei-1", "serial-1");
        ProfileActivity p = openProfile();
        // A user without a mobile number shows 未绑定 in the phone row.
        assertEquals("未绑定", text(p, R.id.phone));

        tapAfterPause(p.findViewById(R.id.phone_container));
        ShadowActivity.IntentForResult bind = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The result below is routed back under the intent started with this request code.
        assertEquals(ProfileActivity.REQUEST_CODE_BIND_PHONE, bind.requestCode);
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind.intent).setup().get();
        ((EditText) b.findViewById(R.id.phone_edit)).setText("13800002005");
        tapAfterPause(b.findViewById(R.id.btn_get_verify_code));
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) b.findViewById(R.id.code_edit)).setText(server.getStore().smsCode("13800002005"));
        // The typed code was taken from the server store for this number once the send toast had
        // appeared.
        tapAfterPause(b.findViewById(R.id.btn_bind));
        idleUntil(b::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals("13800002005", serverUser().getMobile());

        shadowOf(p).receiveResult(bind.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // The returned phone shows masked as 138****2005. A second tap only toasts 不可更改.
        assertEquals("138****2005", text(p, R.id.phone));
        tapAfterPause(p.findViewById(R.id.phone_container));
        assertEquals("不可更改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatIsBoundFromTheProfile() {
        login("13800002006");
        // The name in these preferences is what the WeChat row shows after binding, as the wait
        // below expects.
        app.getSharedPreferences("umeng_socialize_stub", 0).edit().putString("name", "微信书友").commit();
        ProfileActivity p = openProfile();
        assertEquals("未绑定", text(p, R.id.wechat));

        tapAfterPause(p.findViewById(R.id.wechat_container));
        idleUntil(() -> "微信书友".equals(text(p, R.id.wechat)));
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        // The openid in the same preferences is what the server stores for the user.
        assertEquals(app.getSharedPreferences("umeng_socialize_stub", 0).getString("openid", null), serverUser().getOpenId());

        tapAfterPause(p.findViewById(R.id.wechat_container));
        // Once WeChat is bound, tapping the row again only toasts 不可更改.
        assertEquals("不可更改", ShadowToast.getTextOfLatestToast());
    }
}
