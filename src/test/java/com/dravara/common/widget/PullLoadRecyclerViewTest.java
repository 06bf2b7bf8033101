package com.dravara.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.popular.PopularBooksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 加载更多与分页：热门书单（12 本书，每页 10 本）滑到底部加载下一页，最后一页后不再加载，
 * 下拉刷新回到第 1 页并重新允许加载更多。
 */
public class PullLoadRecyclerViewTest extends BackendTestBase {

    @Test
    public void popularBooksPageByScrollingAndRefresh() {
        // 积分中心“去阅读”打开的就是不带参数的热门书单
        PopularBooksActivity activity = Robolectric.buildActivity(PopularBooksActivity.class).setup().get();
        PullLoadRecyclerView list = activity.findViewById(R.id.popular_books_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        // 滑到底：请求第 2 页并追加
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(list.getPullRefreshLayout().isLoadMoreEnable());

        // 已是最后一页：再滑到底不再请求，加载更多关闭
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());
        assertEquals(12, rv.getAdapter().getItemCount());

        // 回到顶部下拉刷新：列表换成第 1 页，加载更多重新打开，又能翻到第 2 页
        rv.scrollToPosition(0);
        idleUntil(() -> !rv.canScrollVertically(-1));
        pullDown(list);
        idleUntil(() -> rv.getAdapter().getItemCount() == 10 && list.getPullRefreshLayout().isLoadMoreEnable());
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }
}
