package com.dravara.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Dimension conversion and screen and system bar sizes.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimen(activity, "navigation_bar_height");
    }

    /**
     * Where the real screen is larger than the size the app can use, the rest is the nav bar.
     */
    public static boolean checkHasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
