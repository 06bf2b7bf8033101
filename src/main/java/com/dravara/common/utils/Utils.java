package com.dravara.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Application context shared by the utils: the running Application of this process, for util
 * methods that take no Context.
 */
public final class Utils {

    private Utils() {
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context getApp() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
