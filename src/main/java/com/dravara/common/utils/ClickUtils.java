package com.dravara.common.utils;

import android.os.SystemClock;

/**
 * 防止重复点击：距上一次有效点击不足 {@link #MIN_CLICK_INTERVAL} 毫秒的点击算作快速点击.
 */
public final class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * @return true - 快速点击，应忽略；false - 有效点击（并记下时间）
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
