package com.dravara.feilang.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.dravara.feilang.ui.main.library.tab.TabItem;

/**
 * Lazy fragment pager adapter: a page's fragment may be null until addFragment creates it.
 * Fragments are added to the pager under makeFragmentName(containerId, position) and are only
 * detached, never removed, when their page leaves the pager.
 */
public abstract class XFragmentAdapter extends PagerAdapter {

    protected FragmentManager fragmentManager;
    protected FragmentTransaction transaction;
    protected ViewGroup container;

    private Fragment currentPrimaryItem;

    public XFragmentAdapter(@NonNull FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Creates the fragment of page position, adds it to transaction and refreshes the adapter
     */
    public abstract void addFragment(int position);

    @NonNull
    public abstract TabItem getItem(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        this.container = container;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.container = container;
        TabItem item = getItem(position);
        Fragment fragment = item.getFragment();
        // A page not yet created gets a placeholder; addFragment creates it when selected
        if (fragment == null) {
            return item;
        }
        String name = makeFragmentName(container.getId(), position);
        // An add made by addFragment may still be pending; it is committed first so the same
        // fragment is never added twice.
        if (transaction != null && fragmentManager.findFragmentByTag(name) == null && !fragment.isAdded()) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (fragment.isAdded()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment, name);
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!(object instanceof Fragment)) {
            return;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
        if (object == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }

    /**
     * A placeholder page is dropped once its fragment exists, so the pager instantiates it again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof TabItem && ((TabItem) object).getFragment() != null) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }
}
