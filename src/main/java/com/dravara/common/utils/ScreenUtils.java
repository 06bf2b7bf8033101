package com.dravara.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 窗口全屏与状态栏.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 隐藏状态栏，窗口占满屏幕.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        return DimenUtils.getStatusBarHeight(context);
    }
}
