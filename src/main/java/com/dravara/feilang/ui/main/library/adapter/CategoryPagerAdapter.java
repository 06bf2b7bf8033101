/*
 * Feeds a ViewPager from two parallel sequences given at construction: the fragment list sets the
 * page count and each page's content, and the titles array gives each page's tab label at the same
 * index.
 */
package com.dravara.feilang.ui.main.library.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private String[]        titles;
    private List<Fragment>  fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as the fragment list, because getCount
        // reads only the list and a shorter array throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
