package com.dravara.feilang.anim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻开封面的动画：封面绕左边缘沿 Y 轴旋转，同时与 ScaleOpenAnimation 一样放大到铺满屏幕。
 * With reverse true the rotation runs from toDegrees to fromDegrees; reverse() swaps the
 * direction, so the same animation closes the cover again.
 */
public class FlipAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float finalScale;
    private final float density;
    private boolean reverse;
    private int height;
    private Camera camera;

    /**
     * @param fromDegrees 起始角度
     * @param toDegrees   结束角度
     * @param startX      视图左边在窗口中的位置
     * @param startY      视图上边在窗口中的位置
     * @param finalScale  铺满屏幕所需的放大倍数
     * @param reverse     true 时从 toDegrees 转到 fromDegrees、从 1 放大到 finalScale
     */
    public FlipAnimation(Context context, float fromDegrees, float toDegrees, float startX, float startY,
                         float finalScale, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.finalScale = finalScale;
        this.reverse = reverse;
        this.density = context.getResources().getDisplayMetrics().density;
        this.pivotX = finalScale == 1f ? 0f : startX / (finalScale - 1f);
        this.pivotY = finalScale == 1f ? 0f : startY / (finalScale - 1f);
    }

    /**
     * 反转动画方向（翻开 ↔ 合上）
     */
    public void reverse() {
        reverse = !reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.height = height;
        camera = new Camera();
        // Keeps the perspective of the turning cover the same on every screen density.
        camera.setLocation(0, 0, -8 * density);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Opening: the angle runs toDegrees -> fromDegrees while the scale grows 1 -> finalScale.
        float openTime = reverse ? interpolatedTime : 1f - interpolatedTime;
        float degrees = toDegrees + (fromDegrees - toDegrees) * openTime;
        float scale = 1f + (finalScale - 1f) * openTime;

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Rotates about the left edge, at half height.
        matrix.preTranslate(0, -height / 2f);
        matrix.postTranslate(0, height / 2f);
        matrix.postScale(scale, scale, pivotX, pivotY);
    }
}
