package com.dravara.feilang.ui.profile;

import android.text.TextUtils;

import com.dravara.common.utils.ToastUtils;

/**
 * Receives the picture the PhotoPicker got from the camera or the gallery and sends it to the
 * presenter as the new avatar.
 */
class PhotoCallback {
    final ProfileActivity activity;

    PhotoCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    void onPhotoPicked(String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.makeToast("获取图片失败").show();
            return;
        }
        if (activity.presenter != null) {
            activity.presenter.requestUpdateUserAvatar(photoPath);
        }
    }
}
