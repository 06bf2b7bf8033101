package com.dravara.feilang.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 详情页内容区的 Behavior：排在被依赖的头部下方，跟随头部上移，最高停在 finalY（导航栏下沿）。
 * 内容区高度为父布局高度减去 finalY 和下边距，停到 finalY 时正好铺满。
 */
public class ContentBehavior extends CoordinatorLayout.Behavior<View> {

    private int dependsLayoutId;
    private int finalY;
    /** 最近一次布局的内容区，设置参数后让它重新布局 */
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
        if (child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return false;
        }
        int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (parentHeight == 0) {
            return false;
        }
        int height = Math.max(0, parentHeight - finalY);
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.child = child;
        View header = findDependency(parent, child);
        if (header == null) {
            return false;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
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
     * 跟随头部的位移，但不高过 finalY
     */
    private void offsetToHeader(View child, View header) {
        float translation = Math.max(header.getTranslationY(), finalY - child.getTop());
        child.setTranslationY(Math.min(0, translation));
    }
}
