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
 * 视频列表（书城视频卡片经 mango://video.list.page 打开）：推荐/最热/最新三个标签，两列分页（12 个视频，每页 10 个），
 * 点视频进播放页（之前从列表打开的播放页随之关闭）。推荐按书的评分：第一是《云深不知归处》的视频；最热按播放量：第一是《星光落在你肩上》的视频。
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

        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());

        // 换标签：从第 1 页重新列
        tabs.getTabAt(1).view.performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10
                && "星光落在你肩上".equals(rowText(rv, 0, R.id.tv_book_name)));

        // 之前从列表打开、还在后台的播放页，在列表打开新的播放页时关闭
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
}
