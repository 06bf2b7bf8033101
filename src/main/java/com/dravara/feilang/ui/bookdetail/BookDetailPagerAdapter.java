/*
 * Serves the pages straight from the activity's mFragments list, so page positions and the page
 * count follow that list whenever the pager asks.
 */
package com.dravara.feilang.ui.bookdetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of the book detail intro/catalog pages, taken from the activity's mFragments
 */
class BookDetailPagerAdapter extends FragmentPagerAdapter {

    final BookDetailActivity activity;

    BookDetailPagerAdapter(BookDetailActivity activity, FragmentManager fm) {
        // With this behavior only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.mFragments == null ? 0 : activity.mFragments.size();
    }
}
