package com.dravara.common.utils;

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
        return androidx.core.graphics.ColorUtils.blendARGB(startColor, endColor, Math.max(0f, Math.min(1f, fraction)));
    }
}
