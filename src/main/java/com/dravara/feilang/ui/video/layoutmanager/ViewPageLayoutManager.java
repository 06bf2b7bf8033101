package com.dravara.feilang.ui.video.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页滑动的 LayoutManager：每次停在一页上，并通过 PageScrollListener 通知页面的初始化、释放和选中
 */
public class ViewPageLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    PageScrollListener pageScrollListener;
    private ChildAttachListener childAttachListener;
    /**
     * 最近一次滚动的位移，>=0 表示向下一页滚动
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
     * 当前停靠页的位置，没有页面时为 -1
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
         * 第一页已加入 RecyclerView
         */
        void onInitComplete(View view);

        /**
         * 页面移出，isNext 表示向下一页滑动
         */
        void onPageRelease(View view, boolean isNext, int position);

        /**
         * 页面停靠选中，isBottom 表示最后一页
         */
        void onPageSelected(View view, int position, boolean isBottom);
    }
}
