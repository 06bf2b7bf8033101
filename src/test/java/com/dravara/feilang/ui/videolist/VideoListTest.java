package com.dravara.feilang.ui.videolist;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.video.VideoPlayerActivity;
import com.general.router.Router;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Video list (the library's video card opens it via mango://video.list.page): tabs 推荐/最热/最新, two columns, paged (12 videos, 10 a page),
 * a video opens the player (a player opened earlier from the list closes); a failed page ends the load-more and is asked for again. 推荐 goes by book score: 《云深不知归处》's video first; 最热 by plays: 《星光落在你肩上》's video first.
 */
public class VideoListTest extends BackendTestBase {

    @Test
    public void tabsSortVideosPagesLoadAndTapOpensPlayer() throws Exception {
        restartBackendWith(copies("videos", 1, 7, 6));
        Router.with(app).uri("mango://video.list.page").go();
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class,
                started(VideoListActivity.class)).setup().get();
        TabLayout tabs = a.findViewById(R.id.video_list_tab);
        PullLoadRecyclerView list = a.findViewById(R.id.video_list_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        assertEquals(Arrays.asList("推荐", "最热", "最新"), texts(tabs));
        assertEquals("云深不知归处", rowText(rv, 0, R.id.tv_book_name));
        // each video has the grid's gap below it as well as to its left
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        assertEquals(lm.getLeftDecorationWidth(row(rv, 0)), lm.getBottomDecorationHeight(row(rv, 0)));

        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());

        // another tab: listed again from page 1
        tabs.getTabAt(1).view.performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10
                && "星光落在你肩上".equals(rowText(rv, 0, R.id.tv_book_name)));

        // a player opened earlier from the list, still in the background, closes when the list opens a new one
        VideoPlayerActivity earlier = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("videoId", 1)
                        .putExtra("entrance_from_video_list", true)).setup().get();

        row(rv, 0).performClick();
        assertTrue(earlier.isFinishing());
        Intent player = started(VideoPlayerActivity.class);
        assertEquals(4, player.getIntExtra("videoId", -1));
        assertTrue(player.getBooleanExtra("entrance_from_video_list", false));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedPageEndsTheLoadMoreAndIsAskedForAgain() throws Exception {
        restartBackendWith(copies("videos", 1, 7, 6));
        PullLoadRecyclerView list = Robolectric.buildActivity(VideoListActivity.class).setup().get()
                .findViewById(R.id.video_list_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        String loading = app.getString(R.string.widget_loading);
        server.stop();
        rv.scrollBy(0, 100000);
        idleUntil(() -> findText(list, loading) == null);

        restartBackendWith(copies("videos", 1, 7, 6));
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }
}
