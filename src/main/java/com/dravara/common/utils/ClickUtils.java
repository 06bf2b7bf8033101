package com.dravara.common.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * 防止重复点击：距上一次有效点击不足 {@link #MIN_CLICK_INTERVAL} 毫秒的点击算作快速点击.
 */
public final class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;
    /** 记录上一次点击时所在的 Application；换了 Application（新进程）就没有上一次点击. */
    private static Context lastClickApp;

    private ClickUtils() {
    }

    /**
     * @return true - 快速点击，应忽略；false - 有效点击（并记下时间）
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        Context app = Utils.getApp();
        if (app == lastClickApp && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickApp = app;
        lastClickTime = now;
        return false;
    }
}
