package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView inside a scrolling container: its height grows to fit all items; it does not scroll.
 */
public class XGrideView extends GridView {

    public XGrideView(Context context) {
        super(context);
    }

    public XGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes the GridView measure the height of all items
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
