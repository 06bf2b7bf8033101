/*
 * Stand-in for dinuscxj's PullZoomRecyclerView (com.dinuscxj.pullzoom), which no registry serves:
 * a RecyclerView whose header grows while the list is pulled down from its top (the zoom view,
 * e.g. a centre-cropped cover, grows with it) and springs back on release. Members:
 * getRecyclerView, setLayoutManager, setAdapter, setHeaderContainer, setZoomView.
 */
package com.dinuscxj.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class PullZoomRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private ViewGroup headerContainer;
    private View zoomView;
    private int headerHeight;
    private boolean zooming;
    private float downY;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** The header whose height grows while pulling. */
    public void setHeaderContainer(ViewGroup headerContainer) {
        if (this.headerContainer != headerContainer) {
            this.headerContainer = headerContainer;
            headerHeight = 0;
        }
    }

    /** The view inside the header that is enlarged; it is kept at the header's full height. */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    private boolean canZoom() {
        return headerContainer != null && headerContainer.isAttachedToWindow()
                && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && canZoom()) {
                    if (headerHeight == 0) {
                        headerHeight = headerContainer.getHeight();
                    }
                    zooming = true;
                }
                break;
            default:
                break;
        }
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zooming) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the pull distance.
                setHeaderHeight(headerHeight + (int) Math.max(0, (event.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                springBack();
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
        if (zoomView != null) {
            ViewGroup.LayoutParams zoomParams = zoomView.getLayoutParams();
            zoomParams.height = height;
            zoomView.setLayoutParams(zoomParams);
        }
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setHeaderHeight((int) animation.getAnimatedValue()));
        animator.start();
    }
}
