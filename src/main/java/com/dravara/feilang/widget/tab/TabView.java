/*
 * Shows one tab title as centered, padded text whose color and background follow a checked flag:
 * the title's selected color over the accent color when checked, its normal color over a
 * transparent background otherwise.
 */
package com.dravara.feilang.widget.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dravara.feilang.R;

/**
 * A tab of a VerticalTabLayout; when selected it changes the text color and shows the selected background
 */
public class TabView extends AppCompatTextView {

    private TabStyle.TabTitle title;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_tab_padding);
        setPadding(padding, padding, padding, padding);
    }

    public TabView setTitle(TabStyle.TabTitle title) {
        this.title = title;
        // title must be non-null here, as its getters are called directly.
        setText(title.getContent());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        // Applies the colors for the current checked state, so a title set after setChecked still
        // shows correctly.
        refreshStyle();
        return this;
    }

    public TabStyle.TabTitle getTitle() {
        return title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        refreshStyle();
    }

    private void refreshStyle() {
        // Before any title is set only the background changes.
        if (title != null) {
            setTextColor(checked ? title.getSelectedColor() : title.getNormalColor());
        }
        // 0 clears the background to fully transparent.
        setBackgroundColor(checked ? ContextCompat.getColor(getContext(), R.color.widget_accent) : 0);
    }
}
