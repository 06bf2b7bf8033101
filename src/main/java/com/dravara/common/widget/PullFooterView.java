package com.dravara.common.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravara.feilang.R;

/**
 * Load-more footer of PullLoadRecyclerView; shows a hint text for each state.
 */
class PullFooterView extends AppCompatTextView {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_NO_MORE = 3;

    private int state = -1;

    PullFooterView(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_pull_padding);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.account_hint_text));
        setState(STATE_PULL);
    }

    /** Runs on every drag frame: the text is reset only on a state change (a reset remeasures). */
    void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_RELEASE:
                setText(R.string.widget_release_to_load);
                break;
            case STATE_LOADING:
                setText(R.string.widget_loading);
                break;
            case STATE_NO_MORE:
                setText(R.string.widget_no_more);
                break;
            default:
                setText(R.string.widget_pull_to_load);
                break;
        }
    }
}
