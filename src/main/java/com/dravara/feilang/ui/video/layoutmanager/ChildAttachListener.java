/*
 * Forwards child attach and detach events of a ViewPageLayoutManager to its pageScrollListener, if
 * one is set. Attaching a view while the manager holds exactly one child raises onInitComplete.
 * Each detach raises onPageRelease with the view, a flag taken from the sign of the manager's
 * scrollOffset, and the view's adapter position.
 */
package com.dravara.feilang.ui.video.layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ViewPageLayoutManager layoutManager;

    ChildAttachListener(ViewPageLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (layoutManager.pageScrollListener != null && layoutManager.getChildCount() == 1) {
            // 页面滑动监听回调
            layoutManager.pageScrollListener.onInitComplete(view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // A scrollOffset of zero or more sends true, and a negative one sends false. A null
        // listener ends either branch without a call.
        if (layoutManager.scrollOffset >= 0) {
            if (null == layoutManager.pageScrollListener) {
                return;
            }
            // 页面滑动监听回调
            layoutManager.pageScrollListener.
                    onPageRelease(view, true, layoutManager.getPosition(view));
        } else {
            if (null == layoutManager.pageScrollListener) {
                return;
            }
            // 页面滑动监听回调
            layoutManager.pageScrollListener.
                    onPageRelease(view, false, layoutManager.getPosition(view));
        }
    }
}
