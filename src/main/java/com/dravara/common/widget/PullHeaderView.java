package com.dravara.common.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravara.feilang.R;

/**
 * Refresh header of PullLoadRecyclerView: shows a hint text for the pull state and passes the pull
 * distance to the listener set by setOnHeaderDragListener.
 */
public class PullHeaderView extends AppCompatTextView {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_LOADING = 2;

    private int state = -1;

    private PullRefreshLayout.OnPullChangeListener headerDragListener;

    public PullHeaderView(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_pull_padding);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.account_hint_text));
        setState(STATE_PULL);
    }

    public void setOnHeaderDragListener(PullRefreshLayout.OnPullChangeListener listener) {
        headerDragListener = listener;
    }

    /** Runs on every drag frame: the text is reset only on a state change (a reset remeasures). */
    void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_RELEASE:
                setText(R.string.widget_release_to_refresh);
                break;
            case STATE_LOADING:
                setText(R.string.widget_refreshing);
                break;
            default:
                setText(R.string.widget_pull_to_refresh);
                break;
        }
    }

    void onPullChanged(int distance) {
        if (headerDragListener != null) {
            headerDragListener.onPullChanged(distance);
        }
    }

    void onPullReset() {
        if (headerDragListener != null) {
            headerDragListener.onPullReset();
        }
    }
}
