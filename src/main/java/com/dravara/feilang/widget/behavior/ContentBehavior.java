/*
 * Lays a content view out directly under a header view and keeps it moving with the header's
 * translation, but never higher than finalY. When the content is MATCH_PARENT it is measured
 * exactly parent height minus finalY, so once pinned at finalY it reaches the bottom. The header
 * is found by id through CoordinatorLayout dependencies; changing the id or finalY requests a new
 * layout of the last laid-out child.
 */
package com.dravara.feilang.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Detail page content behavior: below the header, follows it up to finalY (the navigation bar's bottom).
 * Its height is the parent's minus finalY and the bottom margin, so it just fills the space at finalY.
 */
public class ContentBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Id of the header to follow; 0 means no dependency, so layoutDependsOn is false and
     * onLayoutChild falls back to the default layout.
     */
    private int dependsLayoutId;
    /**
     * Highest top, in parent coordinates, the content may be translated to.
     */
    private int finalY;
    /** Content view of the last layout, laid out again when the values change */
    private View child;

    public ContentBehavior() {
    }

    public ContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependsLayoutId(int dependsLayoutId) {
        this.dependsLayoutId = dependsLayoutId;
        relayout();
    }

    public void setFinalY(int finalY) {
        this.finalY = finalY;
        relayout();
    }

    private void relayout() {
        if (child != null) {
            child.requestLayout();
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependsLayoutId != 0 && dependency.getId() == dependsLayoutId;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT children get the custom height; others keep the default measuring.
        if (child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return false;
        }
        int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // With no height to share, the default measuring is used instead of giving the child zero.
        if (parentHeight == 0) {
            return false;
        }
        // E.g. parent 2000 and finalY 200 give an exact 1800; a finalY beyond the parent height
        // clamps to 0.
        int height = Math.max(0, parentHeight - finalY);
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Kept so setDependsLayoutId and setFinalY can request a new layout later.
        this.child = child;
        View header = findDependency(parent, child);
        if (header == null) {
            return false;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        // Uses the header's laid-out bottom, which ignores its translation; offsetToHeader then
        // applies the translation.
        int top = header.getBottom() + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        offsetToHeader(child, header);
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        offsetToHeader(child, dependency);
        return true;
    }

    private View findDependency(CoordinatorLayout parent, View child) {
        for (View view : parent.getDependencies(child)) {
            if (view.getId() == dependsLayoutId) {
                return view;
            }
        }
        return null;
    }

    /**
     * Follows the header's offset, but not above finalY
     */
    private void offsetToHeader(View child, View header) {
        // E.g. child top 1000, finalY 200: header at -500 gives max(-500, -800) = -500, so the top
        // sits at 500; header at -900 gives -800, stopping the top at 200. The min keeps the
        // content from moving below its laid-out top.
        float translation = Math.max(header.getTranslationY(), finalY - child.getTop());
        child.setTranslationY(Math.min(0, translation));
    }
}
