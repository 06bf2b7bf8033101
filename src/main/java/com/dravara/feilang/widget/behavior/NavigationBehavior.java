/*
 * Fades a navigation bar's background from transparent to opaque white as a header view, found by
 * id through CoordinatorLayout dependencies, is translated upward. The alpha is the header's
 * upward translation divided by the height difference between header and bar, clamped to the range
 * 0 to 1.
 */
package com.dravara.feilang.widget.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Detail page navigation bar behavior: fades from clear to white as the header moves up, opaque once collapsed.
 */
public class NavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Id of the header to follow; 0 disables the dependency, so the bar keeps whatever background
     * it has.
     */
    private int dependsLayoutId;
    /** Navigation bar of the last layout, laid out again when the dependency is set */
    private View child;

    public NavigationBehavior() {
    }

    public NavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependsLayoutId(int dependsLayoutId) {
        this.dependsLayoutId = dependsLayoutId;
        if (child != null) {
            child.requestLayout();
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.child = child;
        // Only records the view; returning false leaves its layout to CoordinatorLayout.
        return false;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependsLayoutId != 0 && dependency.getId() == dependsLayoutId;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The max of 1 avoids dividing by zero when the bar is as tall as the header or taller.
        int distance = Math.max(1, dependency.getHeight() - child.getHeight());
        // E.g. header 600, bar 100: distance 500; translation -250 gives progress 0.5 and alpha
        // round(127.5) = 128.
        float progress = Math.min(1f, Math.max(0f, -dependency.getTranslationY() / distance));
        child.setBackgroundColor(Color.argb(Math.round(255 * progress), 255, 255, 255));
        // Only the color changes, so the child's size and position are reported as unchanged.
        return false;
    }
}
