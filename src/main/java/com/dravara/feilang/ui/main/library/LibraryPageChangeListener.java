/*
 * Keeps LibraryFragment's radio tabs and toolbar in step with the ViewPager. Each page selection
 * checks the matching tab, has the adapter create the page's fragment if it has none, then
 * restyles the toolbar from that fragment. The scroll and scroll-state callbacks are empty.
 */
package com.dravara.feilang.ui.main.library;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravara.feilang.ui.main.library.adapter.ViewPagerFragmentAdapter;

class LibraryPageChangeListener implements ViewPager.OnPageChangeListener
{
    final LibraryFragment fragment;

    LibraryPageChangeListener(LibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        fragment.tableGroup.check(fragment.getTabId(position));
        int[] mLocation = new int[2];
        fragment.tableGroup.getLocationInWindow(mLocation);

        // Creating the fragment first means a first visit to a tab passes its page to
        // updateToolbarStyle instead of null.
        if (((ViewPagerFragmentAdapter) fragment.mViewPager.getAdapter()).getItem(position).getFragment() == null)
        {
            ((ViewPagerFragmentAdapter) fragment.mViewPager.getAdapter()).addFragment(position);
        }

        Fragment page = ((ViewPagerFragmentAdapter) fragment.mViewPager.getAdapter()).getItem(position).getFragment();
        fragment.updateToolbarStyle(page);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
