/*
 * Adds bottom spacing under each shelf item: a fixed 10dp under the first item, and the
 * constructor's spacing value in pixels under every other one.
 */
package com.dravara.feilang.ui.main.shelf.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.DimenUtils;

public class ShelfRvDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ShelfRvDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For a view that is being removed this returns NO_POSITION (-1), so that view gets the
        // regular spacing.
        int position = parent.getChildAdapterPosition(view);
        if(position==0) {
            outRect.bottom = DimenUtils.dp2px(10);
        } else {
            outRect.bottom = spacing;
        }
    }
}
