/*
 * Adds configurable gaps around RecyclerView items and paints them in a fill colour. Subclasses
 * answer, per layout position, which of the four sides need a gap. getItemOffsets uses that answer
 * to reserve spacing pixels on those sides, and onDraw asks again for each visible child and fills
 * the same sides with the paint. The two passes agree only while getItemSidesIsHaveOffsets gives
 * the same result for a position.
 */
package com.dravara.feilang.ui.videolist.spacedecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.R;

/**
 * 按子项各边是否需要间距，绘制间隔背景。
 */
abstract public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap width in pixels, converted once from the constructor's dp value and truncated to int;
     * for example 8 dp at density 2 gives 16 px.
     */
    private int spacing;
    private Paint paint;

    public GridItemDecoration(Context context, float dpValue) {
        spacing = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics()));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_f4f4f4));
        paint.setStyle(Paint.Style.FILL);
    }

    //子要有左边间距
    private void drawLeft(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The strip reaches one spacing above and below the child, so the corners next to top and
        // bottom gaps are filled as well.
        int childTop = child.getTop() - params.topMargin - spacing;
        int childBottom = child.getBottom() + params.bottomMargin + spacing;
        int childLeft = child.getLeft() - params.leftMargin;
        // The strip starts at x 0, so it fills everything from the parent's left edge up to the
        // child's left margin, not only a band one spacing wide.
        c.drawRect(0, childTop, childLeft, childBottom, paint);
    }

    //子要有顶部间距
    private void drawTop(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childLeft = child.getLeft() - params.leftMargin - spacing;
        int childRight = child.getRight() + params.rightMargin + spacing;
        int childTop = child.getTop() - params.topMargin;
        // With spacing 16 and a child whose top minus margin is 100, this fills y 84 to 100 across
        // the child's width plus one spacing on each side.
        c.drawRect(childLeft, childTop - spacing, childRight, childTop, paint);
    }

    //子要有右边间距
    private void drawRight(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childTop = child.getTop() - params.topMargin - spacing;
        int childBottom = child.getBottom() + params.bottomMargin + spacing;
        int childRight = child.getRight() + params.rightMargin;
        c.drawRect(childRight, childTop, childRight + spacing, childBottom, paint);
    }

    //子要有底部间距
    private void drawBottom(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childLeft = child.getLeft() - params.leftMargin - spacing;
        int childRight = child.getRight() + params.rightMargin + spacing;
        int childBottom = child.getBottom() + params.bottomMargin;
        c.drawRect(childLeft, childBottom, childRight, childBottom + spacing, paint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The subclass array is read at indexes 0 to 3 as left, top, right, bottom, so it must
        // hold at least four entries.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] isHaveMarginsSides = getItemSidesIsHaveOffsets(position);
        int p_left = 0;
        int p_top = 0;
        int p_right = 0;
        int p_bottom = 0;

        p_left = isHaveMarginsSides[0] ? spacing : 0;
        p_top = isHaveMarginsSides[1] ? spacing : 0;
        p_right = isHaveMarginsSides[2] ? spacing : 0;
        p_bottom = isHaveMarginsSides[3] ? spacing : 0;
        outRect.set(p_left, p_top, p_right, p_bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so gaps belonging to off-screen items are not
        // painted.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();

            boolean[] isHaveOffsetsSides = getItemSidesIsHaveOffsets(position);

            //左
            if (isHaveOffsetsSides[0]) {
                drawLeft(child, c, parent);
            }
            //上
            if (isHaveOffsetsSides[1]) {
                drawTop(child, c, parent);
            }
            //右
            if (isHaveOffsetsSides[2]) {
                drawRight(child, c, parent);
            }
            //下
            if (isHaveOffsetsSides[3]) {
                drawBottom(child, c, parent);
            }
        }
    }

    /**
     * 获得  磁贴 是否需要在各个边上 设置间距
     *
     * @param position
     * @return 长度为4的数组 左上右下
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);
}
