/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: the full size of the screen, system bars included.
 */
package com.way.x.reader.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** @return {width, height} in pixels */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
