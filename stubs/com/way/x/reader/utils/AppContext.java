/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: the application context its static helpers (ResUtils, NetworkChecker) work with, taken
 * from the running app.
 */
package com.way.x.reader.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContext {

    private AppContext() {
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
