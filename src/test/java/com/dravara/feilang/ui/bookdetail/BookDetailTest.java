/*
 * Drives BookDetailActivity under Robolectric against this test's backend and checks the page's
 * views, the video header across pause and resume, the shelf and reader hand-offs, sharing, and
 * the handling of a bad book id. Most tests open the page through openByRoute and then wait with
 * idleUntil for server data to reach the views. readerExtras consumes the next started Intent, so
 * each tap that opens the reader is followed by exactly one readerExtras call before the next tap.
 */
package com.dravara.feilang.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.general.router.Router;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Book detail: book info and rank badge, video header, add to shelf, start reading, a chapter from the contents, share, and an invalid book id.
 * Seed book 3 《云深不知归处》 has three chapters: 下山, 失忆, 北行; book 7 《剑起青山》 has a video.
 */
public class BookDetailTest extends BackendTestBase {

    /** Opens the detail page as the library/search do (mango://book.detail.page?bookId=), waits for the book info */
    BookDetailActivity openByRoute(int bookId) {
        // The router starts the activity through the app, and getNextStartedActivity pops that
        // Intent. Building the activity from it means it gets exactly the extras the route
        // produced. The wait on title_tv holds until the book info has filled the title.
        Router.with(app).uri("mango://book.detail.page?bookId=" + bookId).go();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.title_tv).length() > 0);
        return a;
    }

    /** {bookId, inBookshelf, chapterPos} of the Intent that opens the reader */
    static Object[] readerExtras(Activity from) {
        // The -9 defaults make a missing int extra fail the comparison instead of reading as 0,
        // which is itself a valid chapter position.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), next.getComponent().getClassName());
        return new Object[]{next.getIntExtra("bookId", -9), next.getBooleanExtra("inBookshelf", false),
                next.getIntExtra("chapterPos", -9)};
    }

    @Test
    public void showsBookInfoRankBadgeAndIntroduction() {
        // book 1 《江南雨巷》: 林晚舟, 古代言情/青春校园, finished, 865k words, score 9.1 (3rd on 好评榜), no video
        BookDetailActivity a = openByRoute(1);
        // The badge is waited for on its own, after the title, before any assertion on it.
        idleUntil(() -> a.findViewById(R.id.top_ten_tv).getVisibility() == View.VISIBLE);

        assertEquals("江南雨巷", text(a, R.id.title_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.video_header).getVisibility());
        assertEquals("江南雨巷", text(a, R.id.book_name));
        // 865k words shows as 86.5万字, since 865000 / 10000 = 86.5.
        assertEquals("林晚舟 · 完结 · 86.5万字", text(a, R.id.book_author_state_date));
        assertEquals("古代言情·青春校园", text(a, R.id.category_tv));
        assertEquals("9.1评分", text(a, R.id.book_ranking));
        // Only the 28 is fixed here; the decimal digit may be anything.
        assertTrue(text(a, R.id.book_hotness).matches("28\\.\\d万热度"));
        assertEquals("文字像雨一样细，读完心里是湿的。", text(a, R.id.hot_comment_tv));
        assertEquals("好评榜 第3名", text(a, R.id.top_ten_tv));
        assertEquals("加入书架", text(a, R.id.add_bookshelf_ac));
        assertTrue(a.findViewById(R.id.add_bookshelf_ac).isEnabled());

        // two tabs: the 简介 page shows the book's introduction
        assertEquals(Arrays.asList("简介", "目录"), texts(a.findViewById(R.id.book_detail_tab)));
        // summary_tv sits in the 简介 pager page, which may not be in the hierarchy yet, hence the
        // null check before reading its text.
        idleUntil(() -> a.findViewById(R.id.summary_tv) != null && text(a, R.id.summary_tv).length() > 0);
        assertTrue(text(a, R.id.summary_tv).startsWith("青石板路尽头的绣坊里"));

        click(a, R.id.mBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoHeaderPlaysPausesOnLeaveAndResumes() {
        // the rankings and category lists open it with an int bookId
        ActivityController<BookDetailActivity> c = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", 7)).setup();
        BookDetailActivity a = c.get();
        XVideoPlayer player = a.findViewById(R.id.video_view);
        // Nothing is tapped: the test waits until the player starts on its own.
        idleUntil(player::isPlaying);

        assertEquals(View.VISIBLE, a.findViewById(R.id.video_header).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());
        assertEquals("剑起青山", text(a, R.id.video_name));
        assertEquals("武侠 · 完结 · 150.4万字", text(a, R.id.video_state));
        assertEquals(View.GONE, a.findViewById(R.id.video_controller_cover).getVisibility());

        // leaving the page pauses, coming back plays on
        c.pause().stop();
        // Stopping the activity leaves the player paused and shows the play control instead of the
        // cover.
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_controller_play).getVisibility());
        c.restart().start().resume();
        // No looper run comes between resume and this check, so playback must already be running
        // again when resume returns.
        assertTrue(player.isPlaying());
    }

    @Test
    public void addToShelfDisablesButtonAndServerKeepsBook() {
        String session = login("13800000301");
        BookDetailActivity a = openByRoute(3);

        click(a, R.id.add_bookshelf_ac);
        // The label changes only after the add request returns; only then is the disabled state
        // checked.
        idleUntil(() -> "已在书架".equals(text(a, R.id.add_bookshelf_ac)));
        assertFalse(a.findViewById(R.id.add_bookshelf_ac).isEnabled());

        // This checks the server side with a fresh detail request, using the same IMEI and
        // session. A joinBookshelf of 1 means the book is on that user's shelf.
        assertEquals(1, DataManager.getInstance().requestBookDetail(3, DeviceUtils.getIMEI(app), session)
                .blockingFirst().getData().getBookInfoDTO().getJoinBookshelf());
    }

    @Test
    public void startReadingOpensReaderToResumeTheShelfBook() {
        String session = login("13800000302");
        // The book is shelved before the page opens, so the page starts out as 已在书架. Start reading
        // then sends inBookshelf true with chapterPos -1.
        DataManager.getInstance().requestAddToShelf(3, DeviceUtils.getIMEI(app), session).blockingFirst();
        BookDetailActivity a = openByRoute(3);
        idleUntil(() -> "已在书架".equals(text(a, R.id.add_bookshelf_ac)));

        click(a, R.id.start_read_ac);
        assertEquals(Arrays.asList(3, true, -1), Arrays.asList(readerExtras(a)));
    }

    @Test
    public void catalogListsChaptersAndOpensTappedChapterInEitherOrder() {
        BookDetailActivity a = openByRoute(3);

        click(a, R.id.catalog_ac);
        // The catalog button switches the pager to index 1, the 目录 tab.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        ListView list = a.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("已完结", text(a, R.id.state_tv));
        assertEquals("共3章", text(a, R.id.chapter_pos_tv));
        // getView(1, null, list) builds a fresh row for position 1 rather than reading a laid-out
        // child.
        assertEquals("第二章 失忆", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.chapter_name)).getText().toString());

        // The user has not added this book, so inBookshelf is false. chapterPos is 1, the tapped
        // row.
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList(3, false, 1), Arrays.asList(readerExtras(a)));

        // reversed, the first row is the last chapter
        a.findViewById(R.id.sort_tv).performClick();
        // After sort_tv the order is reversed: 3 chapters give row 0 = 第三章.
        assertEquals("第三章 北行", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.chapter_name)).getText().toString());
        shadowOf(list).performItemClick(0);
        // chapterPos follows the chapter, not the row: row 0 of the reversed list sends 2, the
        // third chapter's index.
        assertEquals(Arrays.asList(3, false, 2), Arrays.asList(readerExtras(a)));
    }

    @Test
    public void shareSendsLinkAndServerCountsTheShare() {
        String session = login("13800000303");
        BookDetailActivity a = openByRoute(3);

        click(a, R.id.share_ac);
        latestDialogView().findViewById(R.id.widget_share_wechat).performClick();

        // The share opens a chooser, whose EXTRA_INTENT holds the send Intent carrying the link
        // text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("云深不知归处"));
        assertTrue(shared, shared.contains("details?id=3&share=1"));

        // The share report reaches the server asynchronously. It must carry event book_share with
        // str1 "3", the book id as a string. The poll below re-requests points data on each loop
        // until the newbie share task reads 1.
        idleUntil(() -> server.getStore().reports().stream().anyMatch(
                (Map<String, String> r) -> "book_share".equals(r.get("event")) && "3".equals(r.get("str1"))));
        idleUntil(() -> DataManager.getInstance().requestPointsData(session).blockingFirst()
                .getData().getNewBieTask().getShareStatus() == 1);
    }

    @Test
    public void shareWithTheBackendUnreachableDoesNotCrash() {
        login("13800000304");
        BookDetailActivity a = openByRoute(3);
        // base_url is switched only after the page has loaded. Nothing listens on port 1, so only
        // the share's own request fails.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DataManager.KEY_BASE_URL, "http://127.0.0.1:1/").commit();

        // a device ends the app on an exception nothing handles: here it is only recorded
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is swapped so that an uncaught error is collected instead of ending the run.
        // The finally block puts the host's handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            click(a, R.id.share_ac);
            latestDialogView().findViewById(R.id.widget_share_wechat).performClick();
            // the share's count fails, and the share's own error handler takes it
            idleUntil(() -> !uncaught.isEmpty() || ShadowLog.getLogsForTag("LogUtils").stream()
                    .anyMatch(l -> l.msg.startsWith("requestSendShare error")
                            || l.throwable instanceof OnErrorNotImplementedException));
            assertEquals(List.of(), uncaught);
            assertFalse(ShadowLog.getLogsForTag("LogUtils").stream()
                    .anyMatch(l -> l.throwable instanceof OnErrorNotImplementedException));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
    }

    @Test
    public void invalidBookIdToastsAndCloses() {
        // Two bad inputs: no bookId at all, and bookId given as the string "abc".
        for (Intent intent : new Intent[]{new Intent(app, BookDetailActivity.class),
                new Intent(app, BookDetailActivity.class).putExtra("bookId", "abc")}) {
            // Resetting the toasts keeps the second pass from matching the toast left by the
            // first.
            ShadowToast.reset();
            BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
            // A condition that is always true makes idleUntil run the main looper once, letting
            // the finish and the toast happen before the checks.
            idleUntil(() -> true);
            assertTrue(a.isFinishing());
            assertEquals("无效的书籍ID", ShadowToast.getTextOfLatestToast());
        }
    }
}
