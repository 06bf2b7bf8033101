package com.dravara.feilang.widget.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 详情页头部的 Behavior：内容向上滚动时先把头部推上去（最多 headerOffsetRange），
 * 内容滚到顶后继续下拉再把头部拉回（couldScrollOpen 为 true 时）。
 * 手指离开时头部停在半途则就近收起或展开，完全收起/展开时回调 OnPagerStateListener。
 */
public class HeaderBehavior extends CoordinatorLayout.Behavior<View> {

    private static final long SNAP_DURATION = 200L;

    /** 头部可上移的距离，负值；0 表示还不能移动 */
    private int headerOffsetRange;
    private boolean couldScrollOpen;
    private OnPagerStateListener pagerStateListener;
    private ValueAnimator snapAnimator;
    /** 上次回调的状态：1 展开，-1 收起，0 未回调 */
    private int lastState;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPagerStateListener {
        void onPagerClosed();

        void onPagerOpened();
    }

    public void setHeaderOffsetRange(int headerOffsetRange) {
        this.headerOffsetRange = headerOffsetRange;
    }

    public void setCouldScrollOpen(boolean couldScrollOpen) {
        this.couldScrollOpen = couldScrollOpen;
    }

    public void setPagerStateListener(OnPagerStateListener pagerStateListener) {
        this.pagerStateListener = pagerStateListener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        boolean vertical = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        if (vertical && snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }
        return vertical && headerOffsetRange < 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 上滑：头部未完全收起前先移动头部
        if (dy > 0 && child.getTranslationY() > headerOffsetRange) {
            consumed[1] = moveHeader(child, dy);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        // 下拉：内容已到顶，剩下的距离用来展开头部
        if (dyUnconsumed < 0 && couldScrollOpen && child.getTranslationY() < 0) {
            consumed[1] += moveHeader(child, dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                   @NonNull View target, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        float translation = child.getTranslationY();
        if (translation < 0 && translation > headerOffsetRange) {
            // 停在半途：过半收起，否则展开
            snapTo(child, translation < headerOffsetRange / 2f ? headerOffsetRange : 0);
        }
    }

    /**
     * 头部随滚动距离移动，返回实际消耗的距离
     */
    private int moveHeader(View child, int dy) {
        float old = child.getTranslationY();
        float target = Math.max(headerOffsetRange, Math.min(0, old - dy));
        child.setTranslationY(target);
        dispatchState(child);
        return Math.round(old - target);
    }

    private void snapTo(final View child, int to) {
        snapAnimator = ValueAnimator.ofFloat(child.getTranslationY(), to);
        snapAnimator.setDuration(SNAP_DURATION);
        snapAnimator.addUpdateListener(animation -> {
            child.setTranslationY((Float) animation.getAnimatedValue());
            dispatchState(child);
        });
        snapAnimator.start();
    }

    private void dispatchState(View child) {
        float translation = child.getTranslationY();
        int state = translation == 0 ? 1 : (translation <= headerOffsetRange ? -1 : 0);
        if (state == 0 || state == lastState) {
            return;
        }
        lastState = state;
        if (pagerStateListener != null) {
            if (state == 1) {
                pagerStateListener.onPagerOpened();
            } else {
                pagerStateListener.onPagerClosed();
            }
        }
    }
}
