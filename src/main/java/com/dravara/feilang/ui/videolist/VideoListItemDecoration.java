/*
 * Spacing decoration for the two-column video grid. For each item position, it only chooses which
 * of the four flags read by the GridItemDecoration base are set.
 */
package com.dravara.feilang.ui.videolist;

import android.content.Context;

import com.dravara.feilang.ui.videolist.spacedecoration.GridItemDecoration;

class VideoListItemDecoration extends GridItemDecoration {

    final VideoListActivity activity;

    VideoListItemDecoration(VideoListActivity activity, Context context, float decorationValue) {
        super(context, decorationValue);
        this.activity = activity;
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        boolean[] isHaveOffsets = new boolean[]{false, false, false, false};

        // Both values of position%2 set flags 0 and 3 and leave flags 1 and 2 false, so items in
        // either column get the same sides. For example, position 5 gives 1 and returns the same
        // array as position 4.
        switch (position%2) {
            case 0:
                isHaveOffsets[0] = true;
                isHaveOffsets[3] = true;
                break;
            case 1:
                isHaveOffsets[0] = true;
                isHaveOffsets[3] = true;
                break;
        }

        return isHaveOffsets;
    }

}
