/*
 * Turns a vertical drag on this layout into nested scroll events for the enclosing
 * CoordinatorLayout, so a behavior there can move the header. Down events start a touch nested
 * scroll but are not intercepted, letting children receive taps; once the finger moves past the
 * touch slop the layout intercepts and, in onTouchEvent, dispatches each move first as a
 * pre-scroll and then its unconsumed remainder as a nested scroll. Up or cancel stops the nested
 * scroll. The NestedScrollingChild2 methods all delegate to one NestedScrollingChildHelper.
 */
package com.dravara.feilang.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * Detail page header container: a vertical drag on it goes to the CoordinatorLayout as a nested scroll,
 * and HeaderBehavior moves the header. Taps still go to the children.
 */
public class NestedRelativeLayout extends RelativeLayout implements NestedScrollingChild2 {

    private final NestedScrollingChildHelper childHelper;
    private final int touchSlop;
    /**
     * Reused for every move, so it is zeroed before each pre-scroll dispatch.
     */
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];
    /**
     * Raw Y of the last down, used only to test whether the touch slop has been passed.
     */
    private float downY;
    /**
     * Raw Y the last scroll step was measured from.
     */
    private float lastY;
    private boolean dragging;

    public NestedRelativeLayout(Context context) {
        this(context, null);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                dragging = false;
                // Starts the nested scroll already on down, so the parent can accept it and stop
                // any snapping before the drag begins.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop the layout intercepts, children get a cancel, and later moves
                // reach onTouchEvent. lastY is reset so the slop distance is not scrolled.
                if (!dragging && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                // Claims the down so later moves come here when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getRawY();
                }
                if (dragging) {
                    // Raw coordinates, so the header's own movement doesn't affect the offset
                    int dy = Math.round(lastY - ev.getRawY());
                    lastY = ev.getRawY();
                    consumed[0] = 0;
                    consumed[1] = 0;
                    // The parent gets the first share through the pre-scroll; whatever it leaves
                    // is sent as unconsumed distance, e.g. dy -30 with nothing consumed sends -30.
                    dispatchNestedPreScroll(0, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
                    int left = dy - consumed[1];
                    if (left != 0) {
                        dispatchNestedScroll(0, 0, 0, left, offsetInWindow, ViewCompat.TYPE_TOUCH);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // childHelper is still null if this runs before the constructor has assigned it.
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
