package com.dravara.feilang.ui.video;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.qb.mango.ijkplayer.IjkVideoView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Video player (a video in the video list opens it): whole pages flip up and down, each page plays its own video; “阅读原著” opens the book of that page's video;
 * share pauses and shares the video link. Video 4 is 《星光落在你肩上》, next by plays is video 1 《剑起青山》 (book 7).
 */
public class VideoPlayerTest extends BackendTestBase {

    static VideoPlayerActivity openFromList(int videoId) {
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().setClassName("com.dravara.feilang", VideoPlayerActivity.class.getName())
                        .putExtra("videoId", videoId).putExtra("entrance_from_video_list", true)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_vedio_player);
        idleUntil(() -> rv.getAdapter().getItemCount() == 5);
        return a;
    }

    static IjkVideoView player(RecyclerView rv, int page) {
        return row(rv, page).findViewById(R.id.video);
    }

    @Test
    public void pagesPlayTheirOwnVideoAndReadOpensThatPagesBook() {
        VideoPlayerActivity a = openFromList(4);
        RecyclerView rv = a.findViewById(R.id.rv_vedio_player);
        assertEquals("星光落在你肩上", rowText(rv, 0, R.id.video_name_tv));
        idleUntil(() -> player(rv, 0).isPlaying());

        // swipe up to the next page: the previous one stops, this one plays
        IjkVideoView first = player(rv, 0);
        rv.smoothScrollToPosition(1);
        idleUntil(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && rv.findViewHolderForAdapterPosition(1) != null && player(rv, 1).isPlaying());
        assertFalse(first.isPlaying());
        assertEquals("剑起青山", rowText(rv, 1, R.id.video_name_tv));
        // the page flipped away reported its play time
        idleUntil(() -> server.getStore().reports().stream().anyMatch(
                (Map<String, String> r) -> "video_play_time".equals(r.get("event")) && "4".equals(r.get("str1"))));

        row(rv, 1).findViewById(R.id.ll_story).performClick();
        Intent reader = started(XReaderProxyActivity.class);
        assertEquals(7, reader.getIntExtra("bookId", -1));
        assertEquals(-1, reader.getIntExtra("chapterPos", 0));
    }

    @Test
    public void sharePausesAndSharesTheVideoLink() {
        VideoPlayerActivity a = openFromList(4);
        RecyclerView rv = a.findViewById(R.id.rv_vedio_player);
        View page = row(rv, 0);
        idleUntil(() -> player(rv, 0).isPlaying());

        page.findViewById(R.id.iv_share).performClick();
        assertFalse(player(rv, 0).isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_play_button).getVisibility());
        latestDialogView().findViewById(R.id.widget_share_wechat).performClick();

        Intent chooser = shadowOf(a).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("files/video/4.mp4"));
        idleUntil(() -> server.getStore().reports().stream().anyMatch(
                (Map<String, String> r) -> "video_share".equals(r.get("event")) && "4".equals(r.get("str1"))));

        // the back key shown while paused closes the page
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
