package com.dravara.common.utils;

import android.util.Log;

/**
 * Logging. Uses {@link #TAG} when no tag is given; a null message prints "null".
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
