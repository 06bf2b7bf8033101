/*
 * Holds TabViews in a vertical LinearLayout inside a ScrollView, built from a TabAdapter, and
 * tracks one selected position. Building checks the first tab without notifying listeners; a tap
 * on another tab checks it and calls onTabSelected, and a tap on the selected one calls
 * onTabReselected.
 */
package com.dravara.feilang.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical tab bar (left of the leaderboard). setTabAdapter selects the first tab (without a callback),
 * then tapping another tab calls onTabSelected and tapping the current one onTabReselected.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means nothing is selected, as after clearing the tabs or with an empty adapter.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and repeated listeners are ignored, so each is called at most once per tap.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Cleared with the old tabs, so a tap on a new tab at the old position counts as a
        // selection.
        selectedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            // position is copied per tab, so each listener reports its own index.
            tab.setOnClickListener(v -> onTabClick(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (adapter.getCount() > 0) {
            // Checks the first tab directly; no listener is called for this initial selection.
            selectTab(0);
        }
    }

    private TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    private void onTabClick(int position) {
        TabView tab = getTabAt(position);
        if (position == selectedPosition) {
            // Iterates a copy, so a listener that adds another listener during the call does not
            // break the loop.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        selectTab(position);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }

    private void selectTab(int position) {
        // Unchecks every other tab, so exactly one stays checked.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TabView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        selectedPosition = position;
    }
}
