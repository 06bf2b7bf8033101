package com.dravara.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 工具类共用的 Application Context：取当前进程正在运行的 Application，供不带 Context 参数的工具方法使用.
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
