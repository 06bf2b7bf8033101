/*
 * Handles pull-to-refresh and load-more for the chosen-books list. A refresh requests the feed
 * modules and the banner again for the fragment's pageType. Load-more asks the adapter for more
 * items and ends the loading state when it has nothing to load.
 */
package com.dravara.feilang.ui.main.library;

import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.widget.PullLoadRecyclerView;

class PullRefreshListener implements PullLoadRecyclerView.OnPullLoadListener
{
    final ChosenBooksFragment fragment;

    PullRefreshListener(ChosenBooksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        // Offline, the refresh indicator closes at once, but the requests below still go out when
        // a presenter exists.
        if (!NetworkUtils.isConnected())
        {
            fragment.pullLoadRecyclerView.getPullRefreshLayout().refreshComplete();
        }
        if (fragment.presenter != null)
        {
            fragment.adapter.detachViewHolder();
            fragment.presenter.requestComponents(String.valueOf(fragment.pageType));
            fragment.presenter.requestBanner(fragment.pageType);
        }
    }

    @Override
    public void onLoadMore()
    {
        if (!fragment.adapter.loadMore())
        {
            fragment.pullLoadRecyclerView.loadCompleted();
        }
    }
}
