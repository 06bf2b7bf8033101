package com.dravara.common.utils;

/**
 * Colour calculations.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Picks a colour between two colours by fraction; each channel (alpha too) changes linearly.
     *
     * @param fraction 0 gives startColor, 1 gives endColor
     */
    public static int fractionColor(float fraction, int startColor, int endColor) {
        return androidx.core.graphics.ColorUtils.blendARGB(startColor, endColor, Math.max(0f, Math.min(1f, fraction)));
    }
}
