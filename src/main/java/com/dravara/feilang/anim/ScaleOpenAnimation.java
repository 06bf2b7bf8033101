package com.dravara.feilang.anim;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 打开书籍时的放大动画：视图从原位置、原大小放大 finalScale 倍直到铺满屏幕。
 * The pivot is chosen so that the view's left/top edges reach the window's origin at full scale.
 * reverse() swaps the direction, so the same animation closes the book again.
 */
public class ScaleOpenAnimation extends Animation {

    private final float pivotX;
    private final float pivotY;
    private final float finalScale;
    private boolean reverse;

    /**
     * @param startX     视图左边在窗口中的位置
     * @param startY     视图上边在窗口中的位置
     * @param finalScale 铺满屏幕所需的放大倍数
     * @param reverse    true 时从 finalScale 缩回 1
     */
    public ScaleOpenAnimation(float startX, float startY, float finalScale, boolean reverse) {
        this.finalScale = finalScale;
        this.reverse = reverse;
        // left' = startX + pivotX * (1 - finalScale) = 0
        this.pivotX = finalScale == 1f ? 0f : startX / (finalScale - 1f);
        this.pivotY = finalScale == 1f ? 0f : startY / (finalScale - 1f);
    }

    /**
     * 反转动画方向（打开 ↔ 合上）
     */
    public void reverse() {
        reverse = !reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float time = reverse ? 1f - interpolatedTime : interpolatedTime;
        float scale = 1f + (finalScale - 1f) * time;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, pivotX, pivotY);
    }
}
