package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动容器里的 GridView：高度展开到能放下全部条目，自身不滚动。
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
        // AT_MOST 加最大高度，让 GridView 按全部条目计算高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
