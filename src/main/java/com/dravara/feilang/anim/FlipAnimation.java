package com.dravara.feilang.anim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a cover: turns it about its left edge (Y axis) while scaling up to fill the screen.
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
     * @param fromDegrees start angle
     * @param toDegrees   end angle
     * @param startX      left of the view in the window
     * @param startY      top of the view in the window
     * @param finalScale  scale needed to fill the screen
     * @param reverse     true turns from toDegrees to fromDegrees and scales from 1 to finalScale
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
     * Reverses the direction (open <-> close)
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
