package com.dravara.common.utils;

import android.util.Log;

/**
 * 日志. 未指定 tag 时使用 {@link #TAG}；消息为 null 时打印 "null".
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
