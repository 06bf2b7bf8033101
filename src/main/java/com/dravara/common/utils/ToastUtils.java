package com.dravara.common.utils;

import android.widget.Toast;

/**
 * Makes short toasts; the caller calls show().
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeToast(String text) {
        return Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(int resId) {
        return Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT);
    }
}
