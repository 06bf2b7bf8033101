/*
 * Drives the library header from the chosen-books list's scroll. It fades the LibraryFragment
 * toolbar from transparent to white, switches title and status-bar colors at toolbarOffset, and
 * hides the main bottom navigation on downward steps. When scrolling stops, it enables or disables
 * load-more based on the row at position getSourceItemCount, and updates video playback for the
 * visible rows. It writes scrollDistance, scrollOffset and headerVisible back into
 * ChosenBooksFragment, where updateToolbarStyle reads scrollOffset.
 */
package com.dravara.feilang.ui.main.library;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.dravara.feilang.R;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.main.library.viewholder.UserLikesViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.VideoViewHolder;

class RecyclerScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Vertical offset from computeVerticalScrollOffset, overwritten on every scroll event.
     */
    int scrollY;
    final ChosenBooksFragment fragment;
    final View view;

    RecyclerScrollListener(ChosenBooksFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        // The fade distance is set the first time it is not positive: half of the view height
        // minus 4dp. For example, a 404px view at 3x density (4dp is 12px) gives (404 - 12) / 2 =
        // 196.
        if (fragment.scrollDistance <= 0) {
            fragment.scrollDistance = (view.getMeasuredHeight() - DimenUtils.dp2px(4f)) / 2;
        }

        scrollY = recyclerView.computeVerticalScrollOffset();

        // The offset rises linearly to 1 across scrollDistance and stays at 1 beyond it. With a
        // distance of 196, a scrollY of 49 gives 0.25.
        if (scrollY <= fragment.scrollDistance) {
            fragment.scrollOffset = (float) scrollY / fragment.scrollDistance;
        } else {
            fragment.scrollOffset = 1;
        }

        fragment.libraryFragment.getToolbar().setBackgroundColor(ColorUtils.blendARGB(0x00000000,
                ContextCompat.getColor(fragment.context, R.color.white), fragment.scrollOffset));

        // Title colors are reset on every scroll event. headerVisible remembers which status-bar
        // font was last applied, so ImmersionBar is set up again only when scrollY crosses
        // toolbarOffset.
        if (scrollY <= fragment.toolbarOffset) {
            fragment.libraryFragment.changeTitleColor(true);
            if (fragment.headerVisible == false) {
                fragment.headerVisible = true;
                ImmersionBar.with(fragment).statusBarDarkFont(false).init();
            }
        } else {
            fragment.libraryFragment.changeTitleColor(false);
            if (fragment.headerVisible == true) {
                fragment.headerVisible = false;
                ImmersionBar.with(fragment).statusBarDarkFont(true).init();
            }
        }

        // A downward step hides the bottom navigation, and any other step, including dy 0, shows
        // it. fragment.context must be a MainActivity.
        if (dy > 0)
        {
            ((MainActivity) fragment.context).setBottomNavVisibility(false);
        }
        else
        {
            ((MainActivity) fragment.context).setBottomNavVisibility(true);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        // Load-more and video updates run only once the scroll has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Load-more is considered only when the last visible position equals
            // getSourceItemCount. A UserLikesViewHolder there enables load-more while the adapter
            // has more data; otherwise any pending load is completed and load-more is disabled. If
            // that row has no holder, the state is left unchanged.
            if (position == fragment.adapter.getSourceItemCount())
            {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null)
                {
                    if (holder instanceof UserLikesViewHolder)
                    {
                        if (fragment.adapter.hasMoreData())
                        {
                            if (!fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable())
                            {
                                fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(true);
                            }
                        }
                        else
                        {
                            if (fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable())
                            {
                                fragment.pullLoadRecyclerView.loadCompleted(false);
                                fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(false);
                            }
                        }
                    }
                    else
                    {
                        if (fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable())
                        {
                            fragment.pullLoadRecyclerView.loadCompleted(false);
                            fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(false);
                        }
                    }
                }
            }

            // Video rows get calPlayStates(false) when first visible and calPlayStates(true) when
            // last visible. Any other row triggers notifyRecyclerViewScrollIdle, so that call can
            // run twice in one idle event.
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).calPlayStates(false);
            } else {
                fragment.adapter.notifyRecyclerViewScrollIdle();
            }

            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();

            holder = recyclerView.findViewHolderForAdapterPosition(lastVisibleItemPosition);
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).calPlayStates(true);
            } else {
                fragment.adapter.notifyRecyclerViewScrollIdle();
            }

            // Only a video row that is fully on screen is started.
            holder = recyclerView.findViewHolderForAdapterPosition(((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition());
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).start();
            }
        }
    }
}
