package com.dravara.common.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap less than {@link #MIN_CLICK_INTERVAL} ms after the last
 * valid one counts as a fast tap.
 */
public final class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * @return true - a fast tap, to be ignored; false - a valid tap (its time is recorded)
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
