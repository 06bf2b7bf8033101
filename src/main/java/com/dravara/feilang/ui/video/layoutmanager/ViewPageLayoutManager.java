package com.dravara.feilang.ui.video.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list one page at a time; PageScrollListener hears of page init, release and selection
 */
public class ViewPageLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    PageScrollListener pageScrollListener;
    private ChildAttachListener childAttachListener;
    /**
     * Offset of the last scroll, >=0 means towards the next page
     */
    int scrollOffset;

    public ViewPageLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
        childAttachListener = new ChildAttachListener(this);
    }

    public void setOnViewPagerListener(PageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        snapHelper.attachToRecyclerView(null);
    }

    /**
     * Position of the page snapped to, -1 when there is none
     */
    public int findSnapPosition() {
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageScrollListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            pageScrollListener.onPageSelected(snapView, position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public interface PageScrollListener {
        /**
         * The first page was added to the RecyclerView
         */
        void onInitComplete(View view);

        /**
         * A page left; isNext means scrolling to the next page
         */
        void onPageRelease(View view, boolean isNext, int position);

        /**
         * A page snapped and selected; isBottom means the last page
         */
        void onPageSelected(View view, int position, boolean isBottom);
    }
}
