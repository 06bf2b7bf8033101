package com.dravara.feilang.ui.bookdetail;

import android.view.View;

import com.dravara.feilang.widget.behavior.HeaderBehavior;

/**
 * 头部收起时在导航栏显示书名，展开时隐藏
 */
class BookDetailPagerStateListener implements HeaderBehavior.OnPagerStateListener {

    final BookDetailActivity activity;

    BookDetailPagerStateListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerClosed() {
        if (activity.mTitleTv != null) {
            activity.mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPagerOpened() {
        if (activity.mTitleTv != null) {
            activity.mTitleTv.setVisibility(View.INVISIBLE);
        }
    }
}
