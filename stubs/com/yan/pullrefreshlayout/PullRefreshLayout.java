/*
 * Stand-in for yan's PullRefreshLayout (com.yan.pullrefreshlayout), which no registry serves.
 * Wraps one content view: pulling down while the content is at its top moves it down and reveals
 * the header; letting go past the header's height starts a refresh (OnRefreshListener.onRefresh)
 * and holds the header open until refreshComplete(). Members: setHeaderView, setOnRefreshListener,
 * setRefreshEnable, refreshComplete, OnRefreshListener.
 */
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    private View headerView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;
    private final int touchSlop;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the header shown above the content while pulling and refreshing. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moveTo(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    /** Ends a refresh: the header closes and the content goes back to the top. */
    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int getTriggerDistance() {
        if (headerView != null && headerView.getHeight() > 0) {
            return headerView.getHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            // Its height (the trigger distance until it is measured) keeps it hidden above the top edge.
            headerView.setTranslationY(offset - getTriggerDistance());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getContentView();
        if (!refreshEnable || refreshing || content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshEnable || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed.
                moveTo((int) Math.max(0, (event.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= getTriggerDistance()) {
                    refreshing = true;
                    moveTo(getTriggerDistance());
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
