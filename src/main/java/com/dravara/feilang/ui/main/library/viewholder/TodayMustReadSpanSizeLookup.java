/*
 * Assigns span sizes for the today-must-read grid. Positions up to and including holder.layoutType
 * get span size 3 and later positions get 1, which matches the top and other delegate split. For
 * example, with layoutType 1, positions 0 and 1 take 3 spans and position 2 onward take 1.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

class TodayMustReadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    TodayMustReadSpanSizeLookup(TodayMustReadViewHolder holder) {
        this.holder = holder;
    }

    private final TodayMustReadViewHolder holder;

    @Override
    public int getSpanSize(int position) {
        return position > holder.layoutType ? 1 : 3;
    }

}
