/*
 * Tracks how far the category list has scrolled and switches the fragment's title arrow and rank
 * label depending on whether the header has been scrolled past. It writes the fragment's shared
 * scroll fields directly.
 */
package com.dravara.feilang.ui.main.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {

    final CategoryFragment fragment;

    CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The header reports height 0 before layout, so the measurement is repeated on each scroll
        // until it is positive.
        if (fragment.headerHeight <= 0) {
            fragment.headerHeight = fragment.headerView.getHeight();
        }
        // This running total is reset only by the gender switch. For example, with a 300-pixel
        // header, scrolls of 120 and then 200 give 320, which shows the rank label with the up
        // arrow.
        fragment.scrollOffset += dy;

        // Once the header is scrolled past, show the rank label next to the title
        if (fragment.scrollOffset >= fragment.headerHeight) {
            // These guards update the drawable and the visibility only when the state actually
            // changes.
            if (!fragment.titleIconActive) {
                fragment.titleIconActive = true;
                fragment.updateTitleIcon(fragment.titleIconActive);
            }
            if (fragment.categoryRank.getVisibility() != View.VISIBLE) {
                fragment.categoryRank.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.titleIconActive) {
                fragment.titleIconActive = false;
                fragment.updateTitleIcon(fragment.titleIconActive);
            }
            if (fragment.categoryRank.getVisibility() != View.INVISIBLE) {
                fragment.categoryRank.setVisibility(View.INVISIBLE);
            }
        }
    }
}
