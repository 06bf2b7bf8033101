/*
 * Builds its own tabs: setTabData rebuilds one TextView child per title and then repaints the
 * selection. Each tab's click goes through onTabClick, which changes currentTab and repaints
 * before notifying the listener. updateTabSelection is the single place that styles the tabs,
 * driven by currentTab.
 */
package com.dravara.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravara.feilang.R;

/**
 * Segmented selector: a row of equal-width tabs, the selected one highlighted.
 * Tapping another tab calls onTabSelect, tapping the current one onTabReselect; setCurrentTab only
 * switches the display, without a callback.
 */
public class SegmentTabLayout extends LinearLayout {

    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A background given in XML or code is kept; the default segment drawable applies only
        // when none is set.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.widget_segment_bg);
        }
    }

    public void setTabData(String[] titles) {
        this.titles = titles != null ? titles : new String[0];
        // Keeps the selection in range when the new title list is shorter, e.g. currentTab 3 with
        // two titles falls back to 0.
        if (currentTab >= this.titles.length) {
            currentTab = 0;
        }
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_tab_padding);
        for (int i = 0; i < this.titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(this.titles[i]);
            tab.setOnClickListener(v -> onTabClick(position));
            // A width of 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private void onTabClick(int position) {
        // Tapping the selected tab leaves currentTab and the styling unchanged and only reports a
        // reselect.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        currentTab = position;
        updateTabSelection();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setTabData removes all children and adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            // The selected tab gets white text on the selected drawable; the others get accent
            // text with the background cleared.
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? android.R.color.white : R.color.widget_accent));
            if (selected) {
                tab.setBackgroundResource(R.drawable.widget_segment_selected);
            } else {
                tab.setBackground(null);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * There is no range check: a value outside the tab count leaves every tab unselected.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
