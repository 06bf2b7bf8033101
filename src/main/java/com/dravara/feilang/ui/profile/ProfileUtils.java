/*
 * Maps profile values to display text and color resource ids and gets avatar images. PhotoPicker
 * starts the camera or gallery, and the host activity must pass its results to
 * attachToActivityForResult. That method turns a result into a file path, or null, and calls
 * PhotoCallback.onPhotoPicked, which shows a toast for an empty path.
 */
package com.dravara.feilang.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravara.common.utils.UriUtils;
import com.dravara.feilang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Profile page texts and colors, and picking an image from the camera/gallery.
 */
public class ProfileUtils {

    /**
     * setBindStates detects an unbound row by matching this exact text, so getPhoneTxt and
     * getDefinedTxt must keep producing it.
     */
    private static final String TXT_UNDEFINED = "未绑定";
    private static final String TXT_DEFINED = "已绑定";

    /**
     * Gender text: 1 "男", 2 "女", anything else (3) "保密"
     */
    public static String getGender(int gender) {
        // For example, 0 or 3 gives "保密", and getGenderTxtColor then gives grey for it.
        switch (gender) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }

    public static int getGenderTxtColor(int gender) {
        // Returns a color resource id, not a color value, so callers must resolve it first.
        return gender == 1 || gender == 2 ? R.color.black3 : R.color.grey;
    }

    /**
     * Shows "未绑定" when unbound; an 11 digit number shows its middle four digits as *
     */
    public static String getPhoneTxt(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return TXT_UNDEFINED;
        }
        // For example, "12345678901" becomes "123" + "****" + "8901", since substring(7) keeps the
        // last four digits; any other length is shown unchanged.
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * Null or empty gives grey and anything else black3, both as resource ids.
     */
    public static int getUndefinedTxtColor(String value) {
        return TextUtils.isEmpty(value) ? R.color.grey : R.color.black3;
    }

    public static String getDefinedTxt(String value) {
        return TextUtils.isEmpty(value) ? TXT_UNDEFINED : TXT_DEFINED;
    }

    /**
     * An unbound row shows an arrow on the right, meaning a tap binds it; a bound row shows none
     */
    public static void setBindStates(TextView textView, Activity activity) {
        Drawable arrow = null;
        // Reads the text already on the view, so the row text has to be set before this call.
        if (TXT_UNDEFINED.contentEquals(textView.getText())) {
            arrow = ContextCompat.getDrawable(activity, R.drawable.profile_arrow_right);
        }
        // A null arrow clears any arrow shown before, so the same view can be updated again.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    /**
     * Gets one image from the system camera or gallery; attachToActivityForResult hands it to PhotoCallback.
     */
    public static class PhotoPicker {
        /**
         * These codes tell the two flows apart in attachToActivityForResult, and they must not
         * collide with other request codes the host activity uses.
         */
        private static final int REQUEST_TAKE_PHOTO = 31;
        private static final int REQUEST_SELECT_PHOTO = 32;
        /**
         * Longest side of a compressed image
         */
        private static final int MAX_SIDE = 480;

        private final Activity activity;
        private final PhotoCallback callback;
        /**
         * true saves a scaled down JPEG copy and hands over the new file in the cache folder
         */
        private final boolean compress;

        public PhotoPicker(Activity activity, PhotoCallback callback, boolean compress) {
            this.activity = activity;
            this.callback = callback;
            this.compress = compress;
        }

        public void takePhoto() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No output file is passed, so the camera result carries only a thumbnail.
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }

        public void selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        }

        /**
         * Handles only its own two requests and ignores other results
         */
        public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO) {
                return;
            }
            // A canceled result or one with no data returns without calling the callback, so no
            // toast appears.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            String path;
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // Without an output file the camera returns a thumbnail in "data"
                Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
                // The thumbnail is always written to the cache, but it is scaled only when
                // compress is true and a side exceeds MAX_SIDE.
                path = bitmap instanceof Bitmap ? saveBitmap((Bitmap) bitmap) : null;
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    path = null;
                } else if (compress) {
                    path = saveBitmap(decode(uri));
                } else {
                    // Without compress, whatever UriUtils returns goes straight to the callback.
                    path = UriUtils.getPathByUri(activity, uri);
                }
            }
            // Reached for each accepted result; a null path here makes the callback show its
            // failure toast.
            callback.onPhotoPicked(path);
        }

        private Bitmap decode(Uri uri) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }

        private String saveBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int longest = Math.max(width, height);
            if (compress && longest > MAX_SIDE) {
                // For example, 1920x1080 gives a scale of 0.25 and 480x270; for 4000x3, 3 × 0.12
                // rounds to 0, so Math.max keeps it at 1.
                float scale = (float) MAX_SIDE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            File dir = new File(activity.getCacheDir(), "avatar");
            // If the cache subfolder cannot be created, the result is null.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The timestamp gives each pick a new file name; nothing here deletes earlier files.
            File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                return null;
            }
            // The callback receives this absolute path as the new avatar.
            return file.getAbsolutePath();
        }
    }
}
