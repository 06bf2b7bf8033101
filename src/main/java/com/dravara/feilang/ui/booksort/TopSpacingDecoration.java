/*
 * Adds a 20 dp gap, converted to pixels with DimenUtils.dp2px, above each item in the
 * RecyclerView, including the first; the left, right and bottom offsets are left as received.
 */
package com.dravara.feilang.ui.booksort;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.DimenUtils;

/**
 * top item spacing decoration
 */
class TopSpacingDecoration extends RecyclerView.ItemDecoration {

  final SortActivity activity;

  TopSpacingDecoration(SortActivity sortActivity) {
    activity = sortActivity;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    outRect.top = DimenUtils.dp2px(20.0F);
  }
}
