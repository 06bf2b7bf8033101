/*
 * Builds a horizontal row of day cells from a list of dates and a matching array of sign-in flags,
 * rebuilding every cell on each call. Each cell stacks a fixed-size circle with the signed or
 * unsigned text and style above the date label, and all cells share the row width equally.
 */
package com.dravara.feilang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravara.feilang.R;

import java.util.List;

/**
 * Weekly sign-in bar of the points center: a cell per day, state (signed / not) above, date below.
 */
public class SignInLayout extends LinearLayout {

    public SignInLayout(Context context) {
        this(context, null);
    }

    public SignInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One cell per date; a day whose states[i] is true shows signed in, a missing state shows not signed in
     */
    public void setSignState(List<String> dates, Boolean[] states) {
        // Old cells are removed first, so each call replaces the whole bar; null dates leave it
        // empty.
        removeAllViews();
        if (dates == null) {
            return;
        }
        int circleSize = getResources().getDimensionPixelSize(R.dimen.widget_sign_circle_size);
        for (int i = 0; i < dates.size(); i++) {
            // states may be null, shorter than dates or hold null entries, and each such day
            // counts as not signed in; for example 7 dates with states {true, null} give day 0
            // signed and days 1 to 6 unsigned.
            boolean signed = states != null && i < states.length && Boolean.TRUE.equals(states[i]);

            LinearLayout day = new LinearLayout(getContext());
            day.setOrientation(VERTICAL);
            day.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView state = new TextView(getContext());
            state.setGravity(Gravity.CENTER);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            state.setText(signed ? R.string.widget_signed : R.string.widget_unsigned);
            state.setTextColor(ContextCompat.getColor(getContext(),
                    signed ? android.R.color.white : R.color.account_hint_text));
            state.setBackgroundResource(signed ? R.drawable.widget_sign_done : R.drawable.widget_sign_todo);
            // Selected state mirrors signed, so a state-based background or color can react to it
            // as well.
            state.setSelected(signed);
            // The circle is a square of circleSize on both sides.
            day.addView(state, new LayoutParams(circleSize, circleSize));

            TextView date = new TextView(getContext());
            date.setGravity(Gravity.CENTER);
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            date.setTextColor(ContextCompat.getColor(getContext(), R.color.account_hint_text));
            date.setText(dates.get(i));
            LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Gap between circle and date scales with the circle, e.g. a 36 px circle gives a 6 px
            // margin.
            dateParams.topMargin = circleSize / 6;
            day.addView(date, dateParams);

            // Width 0 with weight 1 splits the bar width evenly, e.g. seven dates get a seventh
            // each.
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
