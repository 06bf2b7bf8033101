package com.dravara.common.utils;

import android.widget.Toast;

/**
 * 生成短时 Toast，由调用方 show().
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
