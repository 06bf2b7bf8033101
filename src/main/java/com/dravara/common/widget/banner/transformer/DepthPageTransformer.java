package com.dravara.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时左移的页面正常滑出，右侧进入的页面由远及近：淡入并从 75% 放大到原大小。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            // 已移出左侧
            page.setAlpha(0f);
        } else if (position <= 0) {
            // 向左滑出的页面保持默认效果
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // 从右侧进入：淡入，抵消默认的平移使其留在原处，并逐渐放大
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // 已移出右侧
            page.setAlpha(0f);
        }
    }
}
