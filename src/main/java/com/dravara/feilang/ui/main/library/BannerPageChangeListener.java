/*
 * Tints the chosen-books header and a second view while the banner is swiped. It blends the
 * background color of the current banner page toward the color of the page after it. The banner
 * list is read from ChosenBooksFragment on every scroll callback, so position must be a valid
 * index into it.
 */
package com.dravara.feilang.ui.main.library;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dravara.common.utils.ColorUtils;
import com.dravara.common.widget.banner.Banner;

class BannerPageChangeListener extends Banner.OnPageChangeListenerAdapter
{
    final ChosenBooksFragment fragment;
    final View view;

    BannerPageChangeListener(ChosenBooksFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // The page after the last one wraps to index 0, so with 5 banners, position 4 blends
        // toward banner 0.
        int next = position + 1;
        if (next >= fragment.banner.getBannerBeans().size())
        {
            next = 0;
        }
        String currentColor = fragment.banner.getBannerBeans().get(position).getBgColor();
        String nextColor = fragment.banner.getBannerBeans().get(next).getBgColor();

        // Both colors must be non-empty. positionOffset is the swipe fraction, so 0.5 gives the
        // midpoint color.
        if(!TextUtils.isEmpty(currentColor) && !TextUtils.isEmpty(nextColor)){
            int color = ColorUtils.fractionColor(positionOffset,Color.parseColor(currentColor),Color.parseColor(nextColor));
            fragment.headerView.setBackgroundColor(color);
            view.setBackgroundColor(color);
        }
    }
}
