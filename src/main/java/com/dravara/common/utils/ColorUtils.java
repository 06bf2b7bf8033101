package com.dravara.common.utils;

import android.graphics.Color;

/**
 * 颜色计算.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * 按比例在两个颜色之间取色，各通道（含透明度）线性过渡.
     *
     * @param fraction 0 为 startColor，1 为 endColor
     */
    public static int fractionColor(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * f);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f);
        return Color.argb(a, r, g, b);
    }
}
