package com.dravara.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Full-screen window and status bar.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Hides the status bar so the window fills the screen.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        return DimenUtils.getStatusBarHeight(context);
    }
}
