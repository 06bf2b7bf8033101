/*
 * Mutable pair of a tab title and its fragment; the fragment may start null and be filled in later
 * through setFragment.
 */
package com.dravara.feilang.ui.main.library.tab;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class TabItem implements Serializable {

    private Fragment fragment;
    private String   name;

    public TabItem(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }

    /**
     * ViewPagerFragmentAdapter.addFragment calls this to fill a tab that was created with a null
     * fragment.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setName(String name) {
        this.name = name;
    }
}
