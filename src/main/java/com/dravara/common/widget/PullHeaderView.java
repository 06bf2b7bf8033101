package com.dravara.common.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravara.feilang.R;

/**
 * PullLoadRecyclerView 的刷新头部：按下拉状态显示提示文字，并把下拉距离转给 setOnHeaderDragListener 设置的监听。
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

    /** 拖动的每一帧都会调用：状态不变时不重设文字（重设会让父布局重新测量） */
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
