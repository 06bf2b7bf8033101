/*
 * Adds a fixed gap on one chosen side of each RecyclerView item, and can leave the item at adapter
 * position 0 without a gap.
 */
package com.dravara.feilang.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item spacing: space pixels on the side given by position; skipFirst leaves the first item out.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public enum Position {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final Position position;
    private final int space;
    private final boolean skipFirst;

    public RecyclerViewSpacesItemDecoration(Position position, int space) {
        this(position, space, false);
    }

    public RecyclerViewSpacesItemDecoration(Position position, int space, boolean skipFirst) {
        this.position = position;
        this.space = space;
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed, and such a
        // view still gets the gap; only a real position 0 is skipped.
        if (skipFirst && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // Only one side is set; RecyclerView clears outRect before asking each decoration, so the
        // other sides stay 0. For example, BOTTOM with 10 px and skipFirst gives rows 1, 2 and so
        // on a 10 px bottom gap and row 0 none.
        switch (position) {
            case TOP:
                outRect.top = space;
                break;
            case BOTTOM:
                outRect.bottom = space;
                break;
            case LEFT:
                outRect.left = space;
                break;
            case RIGHT:
                outRect.right = space;
                break;
            default:
                break;
        }
    }
}
