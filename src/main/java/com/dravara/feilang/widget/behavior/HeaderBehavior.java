package com.dravara.feilang.widget.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Detail page header behavior: scrolling the content up first pushes the header up (to headerOffsetRange),
 * pulling down once the content is at the top pulls it back (when couldScrollOpen is true).
 * A half-way header snaps on release; OnPagerStateListener hears when it is fully collapsed/expanded.
 */
public class HeaderBehavior extends CoordinatorLayout.Behavior<View> {

    private static final long SNAP_DURATION = 200L;

    /** Distance the header can move up, negative; 0 means it cannot move yet */
    private int headerOffsetRange;
    private boolean couldScrollOpen;
    private OnPagerStateListener pagerStateListener;
    private ValueAnimator snapAnimator;
    /** Last state reported: 1 expanded, -1 collapsed, 0 none */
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
        // Scrolling up: move the header until it is fully collapsed
        if (dy > 0 && child.getTranslationY() > headerOffsetRange) {
            consumed[1] = moveHeader(child, dy);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Pulling down: the content is at the top, the rest expands the header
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
            // Stopped half-way: collapse past the middle, else expand
            snapTo(child, translation < headerOffsetRange / 2f ? headerOffsetRange : 0);
        }
    }

    /**
     * Moves the header by the scroll distance and returns the distance used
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
