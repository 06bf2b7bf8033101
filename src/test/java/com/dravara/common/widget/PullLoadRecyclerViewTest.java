package com.dravara.common.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.popular.PopularBooksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Pull-to-refresh on a paged list: the popular books (12 books, 10 a page) read to the end go back
 * to page 1 and load more again. (Paging itself: ModuleBookDisplayTest.)
 */
public class PullLoadRecyclerViewTest extends BackendTestBase {

    @Test
    public void pullDownAtTheEndReloadsPageOneAndTurnsLoadMoreBackOn() {
        // the points center's "去阅读" opens the popular books without extras
        PopularBooksActivity activity = Robolectric.buildActivity(PopularBooksActivity.class).setup().get();
        PullLoadRecyclerView list = activity.findViewById(R.id.popular_books_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());

        rv.scrollToPosition(0);
        idleUntil(() -> !rv.canScrollVertically(-1));
        pullDown(list);
        idleUntil(() -> rv.getAdapter().getItemCount() == 10 && list.getPullRefreshLayout().isLoadMoreEnable());
    }
}
