/*
 * Gives the item at position 0 a span size of 3 and every later item 1. The grid therefore starts
 * with one wide book followed by single-span books.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

class HighScoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HighScoreSelectedViewHolder holder;

    HighScoreSpanSizeLookup(HighScoreSelectedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 3 : 1;
    }

}
