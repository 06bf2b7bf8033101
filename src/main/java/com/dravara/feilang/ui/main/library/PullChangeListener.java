package com.dravara.feilang.ui.main.library;

import android.view.View;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.PullRefreshLayout;

class PullChangeListener implements PullRefreshLayout.OnPullChangeListener
{
    final ChosenBooksFragment fragment;

    PullChangeListener(ChosenBooksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullChanged(int state)
    {
        // The tab group shows only while the pull stays more than 15 px above its bottom. For
        // example, a bottom of 120 keeps it visible below 105.
        fragment.libraryFragment.setTableGroupState(state < (fragment.libraryFragment.getTabGroupBottom() - 15));
        if (fragment.searchLayout == null)
        {
            return;
        }
        // The search layout hides once the pull passes 10dp.
        if (state > DimenUtils.dp2px(10f)) {
            fragment.searchLayout.setVisibility(View.INVISIBLE);
        } else {
            fragment.searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullReset()
    {
        fragment.searchLayout.setVisibility(View.VISIBLE);
    }
}
