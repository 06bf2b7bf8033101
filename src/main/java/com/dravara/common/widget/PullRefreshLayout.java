/*
 * Moves a target view, a header laid out above it and a footer laid out below it together by one
 * shared offset, applied as translationY. onInterceptTouchEvent takes a vertical drag once it
 * passes the touch slop in a direction the target can no longer scroll. onTouchEvent then feeds
 * damped finger movement into setOffset, which updates the header and footer texts and the
 * header's pull listener. On release, finishDrag either starts a refresh or load more, holding the
 * offset at the header height or at minus the footer height, or animates back to 0. Animations
 * also run through setOffset, so their frames update the same states as a drag.
 */
package com.dravara.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Container for pull-to-refresh and pull-up load more.
 * With the content (target) at the top, pulling down shows the header and releasing past its height
 * refreshes; at the bottom, pulling up shows the footer and releasing past its height loads more.
 * While refreshing or loading, new drags are ignored until refreshComplete / loadMoreComplete.
 * twink is the bounce drag still allowed when refresh or load more is off.
 */
public class PullRefreshLayout extends ViewGroup {

    /** Drag damping: ratio of finger movement to content movement. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length of every offset animation: settling back to 0 as well as revealing the header or
     * footer.
     */
    private static final long ANIM_DURATION = 250L;

    /**
     * The header and footer are each replaced through their setter, which removes the previous
     * view, so at most one of each is a child.
     */
    private PullHeaderView headerView;
    private PullFooterView footerView;
    private View target;

    /**
     * With refreshEnable off but twinkEnable on, a pull-down is still allowed by canPullDown, but
     * finishDrag never starts a refresh, so the content only bounces back.
     */
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean twinkEnable = true;
    /**
     * refreshing and loading are set only in startRefresh and startLoadMore. Both start paths
     * require the other flag to be false, so the shown code never sets both at once.
     */
    private boolean refreshing;
    private boolean loading;

    /** Current content offset: above 0 pulled down, below 0 pulled up. */
    private int offset;
    /**
     * Platform minimum distance in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Y of ACTION_DOWN; it is used for the slop test and for the direction clamp in onTouchEvent.
     */
    private float initialDownY;
    /**
     * Y of the last handled move; each step adds the difference since this value to the offset.
     */
    private float lastY;
    /**
     * Set in onInterceptTouchEvent and cleared on up or cancel; while true, autoLoadMore and the
     * complete methods leave the offset to the finger.
     */
    private boolean beingDragged;
    /**
     * Running offset animation, or null. loadMoreComplete also reads a non-null value as a sign
     * that a reveal animation is still in progress.
     */
    private ValueAnimator animator;

    private OnRefreshListener onRefreshListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull distance changed: distance is the pixels of header shown; onPullReset when back to 0.
     */
    public interface OnPullChangeListener {
        void onPullChanged(int distance);

        void onPullReset();
    }

    void setHeaderView(PullHeaderView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header);
    }

    void setFooterView(PullFooterView footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer);
    }

    /**
     * Must be called before any touch is handled. onInterceptTouchEvent returns false while target
     * is null, and canPullDown and canPullUp dereference it.
     */
    void setTargetView(View view) {
        target = view;
        addView(view);
    }

    void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // Updating the footer right away makes loadCompleted(false) show the no-more text at once,
        // without waiting for a drag.
        this.loadMoreEnable = loadMoreEnable;
        updateFooterState();
    }

    public void setRefreshEnable(boolean refreshEnable) {
        // Does not end a refresh already in progress; it only affects new pulls and the release
        // decision in finishDrag.
        this.refreshEnable = refreshEnable;
    }

    public void setTwinkEnable(boolean twinkEnable) {
        this.twinkEnable = twinkEnable;
    }

    /**
     * Ends refreshing; the content moves back.
     */
    public void refreshComplete() {
        // A call with nothing in progress does nothing. This lets loadCompleted call both
        // refreshComplete and loadMoreComplete regardless of which one ran.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setState(PullHeaderView.STATE_PULL);
        }
        // During a drag the content is left alone; the release in finishDrag settles it instead.
        if (offset > 0 && !beingDragged) {
            animateOffsetTo(0);
        }
    }

    /**
     * Ends loading more; the content moves back.
     */
    void loadMoreComplete() {
        if (!loading) {
            return;
        }
        loading = false;
        updateFooterState();
        // an answer within onLoadMore comes while the reveal animation still starts from 0
        if ((offset < 0 || animator != null) && !beingDragged) {
            animateOffsetTo(0);
        }
    }

    /**
     * Starts loading when the list reaches the bottom: shows the footer and calls onLoadMore.
     */
    void autoLoadMore() {
        // Skipped while a drag is in progress, so a list scrolled by the finger at the bottom does
        // not fight the drag's own offset.
        if (!loadMoreEnable || loading || refreshing || beingDragged) {
            return;
        }
        startLoadMore();
    }

    private void startRefresh() {
        // The flag is set before the animation starts, so setOffset leaves the header in
        // STATE_LOADING on every frame of the reveal.
        refreshing = true;
        headerView.setState(PullHeaderView.STATE_LOADING);
        animateOffsetTo(headerView.getMeasuredHeight());
        if (onRefreshListener != null) {
            // The listener is called after the reveal animation starts; it may answer at once by
            // calling refreshComplete.
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // loading is set before the footer state is updated, so the footer shows its loading text,
        // and setOffset skips footer updates during the reveal.
        loading = true;
        updateFooterState();
        if (footerView != null) {
            animateOffsetTo(-footerView.getMeasuredHeight());
        }
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
        }
    }

    /**
     * Priority is loading, then no-more (load more off), then the plain pull text.
     */
    private void updateFooterState() {
        if (footerView == null) {
            return;
        }
        if (loading) {
            footerView.setState(PullFooterView.STATE_LOADING);
        } else if (!loadMoreEnable) {
            footerView.setState(PullFooterView.STATE_NO_MORE);
        } else {
            footerView.setState(PullFooterView.STATE_PULL);
        }
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) is false only when the target cannot scroll further up, that is,
        // it sits at its top.
        return !refreshing && !loading && (refreshEnable || twinkEnable) && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // canScrollVertically(1) is false only when the target sits at its bottom. twinkEnable
        // allows a bounce even with load more off.
        return !refreshing && !loading && (loadMoreEnable || twinkEnable) && !target.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own size comes from the default ViewGroup measuring. Children then get the
        // padded width exactly, and Math.max clamps to 0 when the padding exceeds the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        if (target != null) {
            target.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        // An UNSPECIFIED height lets the header and footer take their natural height, which is
        // also the pull threshold used by finishDrag and setOffset.
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(childWidthSpec, wrap);
        }
        if (footerView != null) {
            footerView.measure(childWidthSpec, wrap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (target != null) {
            target.layout(left, top, right, bottom);
        }
        // Header above the content, footer below it; both move in with the offset
        if (headerView != null) {
            // Header bottom meets the target's top and footer top meets the target's bottom. With
            // offset 0 both lie outside the content area.
            headerView.layout(left, top - headerView.getMeasuredHeight(), right, top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, right, bottom + footerView.getMeasuredHeight());
        }
        // Re-applies the current offset after each layout, so a relayout during a pull keeps the
        // content where it was.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                lastY = initialDownY;
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialDownY;
                // The slop test uses the total distance from the down point. With a slop of 8, a
                // move of 10 px down while the target is at its top starts a drag.
                if (!beingDragged && Math.abs(dy) > touchSlop) {
                    if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                        beingDragged = true;
                        // Resetting lastY here keeps the slop distance itself from being added to
                        // the offset.
                        lastY = ev.getY();
                        // A finger that catches the content in mid-animation continues from the
                        // current offset.
                        cancelAnimation();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the target, which then receives ACTION_CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return beingDragged;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return false;
                }
                float y = ev.getY();
                // Movement is halved: offset 40, lastY 300, y 320 gives 40 + round(20 * 0.5) = 50.
                int pulled = offset + Math.round((y - lastY) * DRAG_RATE);
                lastY = y;
                // A drag moves only in its starting direction, until back in place
                if (initialDownY <= y) {
                    // The clamp follows the finger's side of the down point. At or below it the
                    // offset cannot go negative; above it the offset cannot go positive. A finger
                    // moving back past the down point therefore stops the offset at 0 first.
                    pulled = Math.max(pulled, 0);
                } else {
                    pulled = Math.min(pulled, 0);
                }
                setOffset(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    finishDrag();
                    return true;
                }
                return false;
            default:
                return beingDragged;
        }
    }

    private void finishDrag() {
        // Example with a 120 px header: a release at 130 starts a refresh and animates to 120; a
        // release at 100 animates back to 0.
        if (offset > 0 && refreshEnable && headerView != null && offset >= headerView.getMeasuredHeight()) {
            startRefresh();
        } else if (offset < 0 && loadMoreEnable && footerView != null && -offset >= footerView.getMeasuredHeight()) {
            startLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }

    private void setOffset(int value) {
        // Equal values are skipped, so animation frames that do not move cause no state churn or
        // listener calls.
        if (offset == value) {
            return;
        }
        // onPullReset fires when the new offset is 0 or below and the old one was not 0. Going
        // from 30 to 0 fires it once; while pulled up, each change such as -20 to -30 fires it
        // too.
        boolean wasMoved = offset != 0;
        offset = value;
        applyOffset();
        if (headerView != null) {
            if (!refreshing) {
                // Shows the release text only when refresh is on and the header is fully revealed;
                // a twink-only pull keeps the pull text.
                headerView.setState(refreshEnable && offset >= headerView.getMeasuredHeight()
                        ? PullHeaderView.STATE_RELEASE : PullHeaderView.STATE_PULL);
            }
            if (offset > 0) {
                headerView.onPullChanged(offset);
            } else if (wasMoved) {
                headerView.onPullReset();
            }
        }
        if (footerView != null && !loading && loadMoreEnable) {
            // The height check matters for an unmeasured footer of height 0: -0 >= 0 would
            // otherwise show the release text at rest. While loading or with load more off, the
            // loading or no-more text is kept.
            footerView.setState(footerView.getMeasuredHeight() > 0 && -offset >= footerView.getMeasuredHeight()
                    ? PullFooterView.STATE_RELEASE : PullFooterView.STATE_PULL);
        }
    }

    private void applyOffset() {
        if (target != null) {
            // All three views get the same translation, so the header stays attached to the
            // target's top and the footer to its bottom.
            target.setTranslationY(offset);
        }
        // Header and footer are visible only while shown
        if (headerView != null) {
            headerView.setTranslationY(offset);
            // INVISIBLE rather than GONE keeps the header and footer measured and laid out, so
            // their heights stay valid as thresholds.
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            footerView.setTranslationY(offset);
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // cancel also runs the end listener, which clears the field; setting it to null here
            // covers the same case directly.
            animator.cancel();
            animator = null;
        }
    }

    private void animateOffsetTo(int to) {
        cancelAnimation();
        // An already reached target leaves animator null, so loadMoreComplete sees no animation in
        // progress.
        if (offset == to) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An end callback from an animator that was already replaced must not clear the
                // new one.
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jump to the end of the animation so the content never stops halfway
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
