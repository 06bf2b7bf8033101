/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: a string resource without a Context at hand.
 */
package com.way.x.reader.utils;

import com.dravara.common.utils.Utils;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
