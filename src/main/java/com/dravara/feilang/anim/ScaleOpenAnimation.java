package com.dravara.feilang.anim;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Book opening animation: the view scales up by finalScale from where it is until it fills the screen.
 * The pivot is chosen so that the view's left/top edges reach the window's origin at full scale.
 * reverse() swaps the direction, so the same animation closes the book again.
 */
public class ScaleOpenAnimation extends Animation {

    private final float pivotX;
    private final float pivotY;
    private final float finalScale;
    private boolean reverse;

    /**
     * @param startX     left of the view in the window
     * @param startY     top of the view in the window
     * @param finalScale scale needed to fill the screen
     * @param reverse    true shrinks from finalScale back to 1
     */
    public ScaleOpenAnimation(float startX, float startY, float finalScale, boolean reverse) {
        this.finalScale = finalScale;
        this.reverse = reverse;
        // left' = startX + pivotX * (1 - finalScale) = 0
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
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float time = reverse ? 1f - interpolatedTime : interpolatedTime;
        float scale = 1f + (finalScale - 1f) * time;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, pivotX, pivotY);
    }
}
