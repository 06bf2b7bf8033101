package com.dravara.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * The page moving left slides out as usual; the page coming in from the right comes closer: it
 * fades in and grows from 75% to full size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            // Off to the left
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The page sliding out to the left keeps the default effect
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // Coming in from the right: fade in, undo the default slide to stay in place, and grow
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off to the right
            page.setAlpha(0f);
        }
    }
}
