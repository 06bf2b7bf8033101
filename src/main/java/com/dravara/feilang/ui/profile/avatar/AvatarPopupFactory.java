/*
 * Builds a bottom popup offering camera, gallery or cancel, and reports a pick to the Callback as
 * POSITION_CAMERA or POSITION_GALLERY. Cancel closes the popup itself, but the two picks leave it
 * open, so the caller must dismiss the returned PopupWindow.
 */
package com.dravara.feilang.ui.profile.avatar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravara.feilang.R;

/**
 * Bottom popup to change the avatar: take photo (1), pick from gallery (2), cancel.
 */
public class AvatarPopupFactory {

    public static final int POSITION_CAMERA = 1;
    public static final int POSITION_GALLERY = 2;

    public interface Callback {
        void onItemClick(int position);
    }

    /**
     * Creates the popup and shows it at the page bottom. It stays open after a pick; the caller closes it.
     */
    public static PopupWindow pop(Activity activity, Callback callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_avatar, null);
        // Full width and as tall as its content; the last argument makes it focusable, so back
        // presses and outside touches reach it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(v -> callback.onItemClick(POSITION_CAMERA));
        contentView.findViewById(R.id.tv_select_photo).setOnClickListener(v -> callback.onItemClick(POSITION_GALLERY));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());

        // The first child of the content frame serves as the anchor: showAtLocation needs only its
        // window, and the gravity places the popup at the bottom centre.
        View anchor = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return popupWindow;
    }
}
