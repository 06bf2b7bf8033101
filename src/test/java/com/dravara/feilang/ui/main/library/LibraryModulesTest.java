/*
 * Drives the library feed end to end on a started main screen and checks each module row through
 * the texts it shows, the screens its taps start, and the requests and toasts that follow. Most
 * tests read rows through assertShows, which polls until the named books appear. Backend data is
 * changed through restartBackendWith, together with the module, book and byId lookups. When the
 * change runs before startMain, the feed is built from the altered data. When it runs later, only
 * the next request the row sends sees it.
 */
package com.dravara.feilang.ui.main.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.display.ModuleBookDisplayActivity;
import com.dravara.feilang.ui.habit.ReadingHabitActivity;
import com.dravara.feilang.ui.ranking.RankingInfoActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.videolist.VideoListActivity;
import com.dravara.feilang.ui.main.library.viewholder.VideoViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 书城信息流里的各个模块：每种样式的书、点书打开详情、更多、换一换、排行榜、阅读偏好、视频、
 * 猜你喜欢的加载更多与下拉刷新。
 */
public class LibraryModulesTest extends FeedSupport {

    /** Waits until the module's row shows names, looking the row up again each time (the feed may re-bind it). */
    private static RecyclerView.ViewHolder assertShows(ChosenBooksFragment feed, String title, String... names) {
        // A one-slot array lets the polling lambda keep the last holder it found. The failure
        // message and the return value both need it, and a lambda cannot assign a local variable.
        RecyclerView.ViewHolder[] h = {null};
        try {
            // The assignment sits inside the condition, so h[0] keeps the latest lookup even on a
            // poll where the names are not all there yet.
            idleUntil(() -> texts((h[0] = holder(feed, title)).itemView).containsAll(List.of(names)));
        } catch (AssertionError e) {
            // The timeout is rethrown with the texts the row did show, or "[]" if no holder was
            // ever recorded, so a wrong order or a wrong book is visible in the failure.
            throw new AssertionError("shown: " + (h[0] == null ? "[]" : texts(h[0].itemView)), e);
        }
        return h[0];
    }

    /**
     * Taps the row that shows the name, then expects a book detail screen for that id. The default
     * of -1 makes a missing bookId extra fail for any real id.
     */
    private void assertOpensBook(View root, String name, int bookId) {
        tapRow(root, name);
        Intent detail = started(BookDetailActivity.class);
        assertEquals(bookId, detail.getIntExtra("bookId", -1));
    }

    @Test
    public void eachModuleStyleShowsItsBooksAndATapOpensTheBook() {
        startMain();
        // Example traced through assertOpensBook: in the 主编力荐 grid, tapping 江南雨巷 must start the
        // detail screen with bookId 1.
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        // grid (modelType 1, style 3), ordered by score
        RecyclerView.ViewHolder h = assertShows(chosen, "主编力荐", "云深不知归处", "剑起青山", "江南雨巷", "大唐长安夜");
        assertOpensBook(h.itemView, "江南雨巷", 1);
        // today-must-read (style 5), by heat
        h = assertShows(chosen, "今日必读", "玄天神域", "剑起青山", "都市修行录", "星光落在你肩上");
        assertOpensBook(h.itemView, "都市修行录", 9);
        // high score (style 7)
        h = assertShows(chosen, "高分精选", "云深不知归处", "剑起青山", "江南雨巷", "大唐长安夜", "重回十八岁那年");
        assertOpensBook(h.itemView, "重回十八岁那年", 5);
        // convergence (style 8): unfinished books by score
        h = assertShows(chosen, "完本佳作", "云深不知归处", "边关烽火");
        assertOpensBook(h.itemView, "边关烽火", 12);
        // any other type: the linear list
        h = assertShows(chosen, "口碑好书", "云深不知归处", "剑起青山", "江南雨巷");
        assertOpensBook(h.itemView, "剑起青山", 7);
        // 猜你喜欢
        h = assertShows(chosen, "猜你喜欢", "玄天神域");
        assertOpensBook(h.itemView, "玄天神域", 11);
        // the reading-preference row opens the preference page
        tap(holder(chosen, "阅读偏好").itemView);
        started(ReadingHabitActivity.class);

        // the 男生 feed's styles 4 and 6
        tap(library().getView().findViewById(R.id.tv_tab_second));
        idleUntil(() -> feed(ChosenBooksFragment.TYPE_BOY) != null
                && feed(ChosenBooksFragment.TYPE_BOY).adapter.getSourceItemCount() > 0);
        ChosenBooksFragment boy = feed(ChosenBooksFragment.TYPE_BOY);
        h = assertShows(boy, "本周新书", "都市修行录", "星海远航");
        assertOpensBook(h.itemView, "星海远航", 8);
        h = assertShows(boy, "大家都在读", "玄天神域", "剑起青山", "都市修行录");
        assertOpensBook(h.itemView, "玄天神域", 11);
    }

    @Test
    public void aCategoryStringOfCommasOnlyShowsAuthorAndWords() throws Exception {
        // 玄天神域 (21,22) and 剑起青山 (23,24) come with a category string of commas only
        restartBackendWith(seed -> List.of("21", "22", "23", "24").forEach(id ->
                seed.getAsJsonObject("categoryNames").addProperty(id, ",")));
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        // The expected subtitle is the author and the word count joined by "·", with nothing left
        // over from the empty category.
        assertShows(chosen, "今日必读", "玄天神域", "萧逸尘·305万字");
        assertShows(chosen, "口碑好书", "剑起青山", "陈北望·150万字");
    }

    @Test
    public void moreOpensTheModuleListOrAllRankings() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        tap(waitForText(holder(chosen, "主编力荐").itemView, "更多"));
        Intent list = started(ModuleBookDisplayActivity.class);
        assertEquals("主编力荐", list.getStringExtra("title"));
        // The list screen gets the module's own page-1 request path: moduleId 1 and sex=1 for the
        // chosen feed.
        assertEquals("book/v1/moduleBooks?pageNo=1&moduleId=1&sex=1", list.getStringExtra("url"));

        tap(waitForText(holder(chosen, "排行榜").itemView, "全部榜单"));
        started(RankingInfoActivity.class);
    }

    @Test
    public void swapShowsTheModulesNextBooks() throws Exception {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        RecyclerView.ViewHolder h = assertShows(chosen, "今日必读", "玄天神域");
        // Each 换一换 tap is expected to replace the four books with the module's next four. The
        // second tap brings yet another set.
        tap(findText(h.itemView, "换一换"));
        h = assertShows(chosen, "今日必读", "重回十八岁那年", "云深不知归处", "星海远航", "大唐长安夜");
        assertFalse(texts(h.itemView).contains("玄天神域"));
        tap(findText(h.itemView, "换一换"));
        h = assertShows(chosen, "今日必读", "江南雨巷", "边关烽火", "梧桐街的咖啡馆", "古宅夜话");

        // the linear list swaps too
        RecyclerView.ViewHolder linear = assertShows(chosen, "口碑好书", "云深不知归处");
        tap(findText(linear.itemView, "换一换"));
        linear = assertShows(chosen, "口碑好书", "大唐长安夜", "重回十八岁那年", "星海远航");

        // no url (nothing to swap): a toast, nothing asked for
        java.lang.reflect.Field url = com.dravara.feilang.ui.main.library.viewholder.BaseComponentViewHolder.class
                .getDeclaredField("url");
        url.setAccessible(true);
        url.set(linear, "");
        tap(findText(linear.itemView, "换一换"));
        assertEquals("无效的url地址", ShadowToast.getTextOfLatestToast());
        // Running the pending main-thread work first means any reply to the tap would already be
        // shown, so still seeing 大唐长安夜 proves nothing replaced the books.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(linear.itemView).contains("大唐长安夜"));
    }

    @Test
    public void leaderboardTabsShowEachBoardAndRefreshShowsTheNewRanking() throws Exception {
        startMain();
        // three boards: segment tabs, 人气榜 first with all its 6 books
        RecyclerView.ViewHolder h = assertShows(feed(ChosenBooksFragment.TYPE_CHOSEN), "排行榜", "人气榜", "好评榜", "在读榜",
                "玄天神域", "剑起青山", "都市修行录", "星光落在你肩上", "重回十八岁那年", "云深不知归处");
        tap(findText(h.itemView, "好评榜"));
        h = assertShows(feed(ChosenBooksFragment.TYPE_CHOSEN), "排行榜", "云深不知归处", "剑起青山", "江南雨巷");
        assertFalse(texts(h.itemView).contains("玄天神域"));
        assertOpensBook(h.itemView, "云深不知归处", 3);

        // two boards with 换一换: text tabs; refresh asks again for the shown board
        restartBackendWith(seed -> {
            // actType 2 and dropping the third board (index 2) leave two boards, which the row is
            // expected to show as text tabs with a 换一换 action.
            JsonObject board = module(seed, 3);
            board.addProperty("actType", 2);
            board.getAsJsonArray("leaderboards").remove(2);
        });
        startMain();
        ChosenBooksFragment feed = feed(ChosenBooksFragment.TYPE_CHOSEN);
        h = assertShows(feed, "排行榜", "人气榜", "好评榜", "玄天神域");
        tap(findText(h.itemView, "好评榜"));
        h = assertShows(feed, "排行榜", "云深不知归处", "江南雨巷");
        tap(findText(h.itemView, "人气榜"));
        h = assertShows(feed, "排行榜", "玄天神域");
        // Book 4 (梧桐街的咖啡馆) gets a heat of 999000 only after the row is shown, so only the refresh
        // request can bring it into 人气榜.
        restartBackendWith(seed -> book(seed, 4).addProperty("hot", 999000));
        tap(findText(h.itemView, "换一换"));
        assertShows(feed, "排行榜", "梧桐街的咖啡馆");

        // a board the backend doesn't know: the error shows
        restartBackendWith(seed -> module(seed, 3).getAsJsonArray("leaderboards").get(0).getAsJsonObject()
                .addProperty("type", "99"));
        startMain();
        holder(feed(ChosenBooksFragment.TYPE_CHOSEN), "排行榜");
        idleUntil(() -> "出错了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBoardAnswerThatComesAfterTheTabChangedStaysOutOfTheShownBoard() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        RecyclerView.ViewHolder h = assertShows(chosen, "排行榜", "好评榜", "玄天神域");
        // 好评榜 is asked for, and 人气榜 tapped before the answer is in
        findText(h.itemView, "好评榜").performClick();
        tap(findText(h.itemView, "人气榜"));
        // The 500 ms give the late 好评榜 answer time to arrive, so the checks below see whether it
        // overwrote 人气榜.
        settle(500);
        h = assertShows(chosen, "排行榜", "玄天神域");
        assertFalse(texts(h.itemView).contains("江南雨巷"));
        tap(findText(h.itemView, "好评榜"));
        assertShows(chosen, "排行榜", "江南雨巷");
    }

    @Test
    public void aBoardRowBoundAgainWithOtherBoardsShowsTheNewBoardOnItsSecondTab() throws Exception {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        tap(findText(assertShows(chosen, "排行榜", "玄天神域").itemView, "好评榜"));
        assertShows(chosen, "排行榜", "江南雨巷");
        // the module's second board is now 在读榜: pull to refresh binds the row again
        restartBackendWith(seed -> {
            // Moving the board at index 1 to the end turns [人气榜, 好评榜, 在读榜] into [人气榜, 在读榜, 好评榜],
            // so 在读榜 becomes the second tab.
            JsonArray boards = module(seed, 3).getAsJsonArray("leaderboards");
            boards.add(boards.remove(1));
        });
        RecyclerView rv = list(chosen);
        // Pull to refresh only works with the list at its very top, so the list scrolls up until
        // it cannot scroll further.
        idleUntil(() -> {
            rv.scrollBy(0, -1000000);
            return !rv.canScrollVertically(-1);
        });
        pullDown(chosen.pullLoadRecyclerView);
        idleUntil(() -> {
            List<String> t = texts(holder(chosen, "排行榜").itemView);
            // Both tabs must be present and in the new order. An index of -1 for 在读榜 fails the
            // first check.
            return t.indexOf("在读榜") >= 0 && t.indexOf("在读榜") < t.indexOf("好评榜");
        });
        tap(findText(holder(chosen, "排行榜").itemView, "在读榜"));
        assertShows(chosen, "排行榜", "玄天神域", "云深不知归处");
        // 江南雨巷 belongs only to 好评榜, so its absence shows that the old second-tab selection did not
        // carry over to the new board.
        assertFalse(texts(holder(chosen, "排行榜").itemView).contains("江南雨巷"));
    }

    private static JsonObject module(JsonObject seed, int id) {
        return byId(seed.getAsJsonArray("modules"), id);
    }

    private static JsonObject book(JsonObject seed, int id) {
        return byId(seed.getAsJsonArray("books"), id);
    }

    /**
     * Linear scan by the numeric id field, and the first match wins. A missing id throws
     * AssertionError, so a wrong id in a seed edit fails the test instead of editing nothing.
     */
    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no id " + id);
    }

    @Test
    public void videoModuleShowsAVideoAndItsActionsOpenBookReaderListAndNextVideo() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        VideoViewHolder h = (VideoViewHolder) assertShows(chosen, "精彩视频", "播放");
        View v = h.itemView;
        // The play picture is taken as the parent of the 播放 label, because the label itself is
        // what the row shows.
        View picture = (View) findText(v, "播放").getParent();
        TextView name = v.findViewById(R.id.tv_book_name);
        // The book name is filled in after binding, so the first video's name is read only once it
        // is non-empty.
        idleUntil(() -> name.length() > 0);
        String first = name.getText().toString();

        tap(v.findViewById(R.id.iv_logo));
        Intent detail = started(BookDetailActivity.class);
        int bookId = detail.getIntExtra("bookId", -1);
        tap(v.findViewById(R.id.ll_edit));
        // The default here is -2, not -1, so a missing extra cannot match a first lookup that also
        // fell back to its default.
        assertEquals(bookId, started(BookDetailActivity.class).getIntExtra("bookId", -2));
        tap(v.findViewById(R.id.iv_read));
        Intent reader = started(XReaderProxyActivity.class);
        assertEquals(bookId, reader.getIntExtra("bookId", -1));
        tap(v.findViewById(R.id.tv_more));
        started(VideoListActivity.class);

        // a tap on the picture plays it, reported with the module; another tap pauses it
        XVideoPlayer player = v.findViewById(R.id.player);
        tap(picture);
        // Playback alone is not enough: a report named 点击播放视频 must reach the store with the book
        // id in str1 and the module title 精彩视频 in str3.
        idleUntil(() -> player.isPlaying() && server.getStore().reports().stream().anyMatch(r ->
                "点击播放视频".equals(r.get("name")) && String.valueOf(bookId).equals(r.get("str1")) && "精彩视频".equals(r.get("str3"))));
        tap(picture);
        assertFalse(player.isPlaying());

        // 换一换: the next video, and it plays
        tap(v.findViewById(R.id.tv_refresh));
        // The name captured before 换一换 is how the test tells that a different video was bound.
        idleUntil(() -> !first.equals(name.getText().toString()));
        idleUntil(player::isPlaying);

        // paused, then a finger leaves it as the last row with most of it in view: it plays on its own;
        // leaving the library tab pauses it, coming back plays on
        tap(picture);
        holder(chosen, "精彩视频"); // back in view, should rows above that got their books late have pushed it down
        RecyclerView feedList = list(chosen);
        // Dragging up by dy moves the row's top from v.getTop() to getTop() - dy = list height -
        // 260, so its top sits 260 px above the list's bottom. The row's bottom then hangs below
        // the edge, as asserted next.
        drag(feedList, v.getTop() - (feedList.getHeight() - 260));
        assertTrue(player.isPlaying());
        assertTrue(v.getBottom() > feedList.getHeight());
        // Switching to the 书架 tab and back checks that leaving the library pauses the player and
        // that returning resumes it.
        tap(main.findViewById(R.id.shelf_tab));
        assertFalse(player.isPlaying());
        tap(main.findViewById(R.id.library_tab));
        assertTrue(player.isPlaying());
    }

    /** A finger drags the list by dy (up for dy > 0) and lets go without a fling. */
    private static void drag(View list, int dy) {
        // All events share one down time t. Twenty moves 50 ms apart cover dy in steps of dy/20
        // (integer division), and step 20 reaches exactly 300 - dy.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 300 - dy * i / 20, 0));
        }
        // This last move repeats the final position 500 ms later, so the velocity at ACTION_UP is
        // near zero and the list settles without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 100, 300 - dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 300 - dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of books 猜你喜欢 shows, scrolling down to it; -1 while it isn't bound. */
    private static int likesCount(RecyclerView feedList) {
        // Scrolling far down brings the last adapter position, the 猜你喜欢 row, into view. An unbound
        // row, or one with no inner list or adapter, gives -1.
        feedList.scrollBy(0, 100000);
        RecyclerView.ViewHolder h = feedList.findViewHolderForAdapterPosition(feedList.getAdapter().getItemCount() - 1);
        if (h == null) return -1;
        RecyclerView likes = h.itemView.findViewById(R.id.rv_likes);
        return likes == null || likes.getAdapter() == null ? -1 : likes.getAdapter().getItemCount();
    }

    @Test
    public void userLikesLoadsEachMorePageOnceAndPullToRefreshStartsAgain() throws Exception {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        RecyclerView likes = holder(chosen, "猜你喜欢").itemView.findViewById(R.id.rv_likes);
        // The first page holds 4 books, so three pages come to 12 in all.
        idleUntil(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() >= 4);

        // at the end of the feed the next page is added, up to page 3 (the last), and no further
        RecyclerView rv = list(chosen);
        idleUntil(() -> {
            // Scrolling up 50 px and back to the end re-enters the end of the feed. Staying at the
            // end would not ask for another page.
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
            return likes.getAdapter().getItemCount() == 12;
        });
        // Three more trips to the end after page 3, each given time to settle, would bring in a
        // fourth page or a repeat if the feed kept loading.
        for (int i = 0; i < 3; i++) {
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
            settle(100);
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        // Collecting the names into a set shows duplicates: 12 items but fewer than 12 names would
        // mean a page was added twice.
        for (Object b : ((com.dravara.common.widget.rv.MultiItemTypeAdapter<?>) likes.getAdapter()).getDatas()) {
            names.add(((com.dravara.feilang.data.network.model.Book) b).getBookName());
        }
        assertEquals(12, likes.getAdapter().getItemCount());
        assertEquals("each page once", 12, names.size());

        // pull to refresh at the top: 猜你喜欢 starts from page 1 again
        idleUntil(() -> {
            rv.scrollBy(0, -1000000);
            return !rv.canScrollVertically(-1);
        });
        pullDown(chosen.pullLoadRecyclerView);
        idleUntil(() -> {
            int count = likesCount(rv);
            // After the pull, any count above 0 and below 12 means 猜你喜欢 was rebuilt from an early
            // page and not kept at all three.
            return count > 0 && count < 12;
        });
        idleUntil(() -> {
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
            return likesCount(rv) == 12;
        });
    }

    @Test
    public void aFailedUserLikesPageKeepsTheListAndIsAskedForAgainOnceTheBackendIsBack() throws Exception {
        startMain();
        RecyclerView rv = list(feed(ChosenBooksFragment.TYPE_CHOSEN));
        // scroll down until 猜你喜欢 shows 2 of its 3 pages (looking before each scroll, which asks for the next)
        RecyclerView[] likes = {null};
        // Each poll looks before it scrolls 60 px, so scrolling stops as soon as two pages (8
        // books) are in, before the end of the feed asks for page 3.
        idleUntil(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            likes[0] = h == null ? null : h.itemView.findViewById(R.id.rv_likes);
            if (likes[0] != null && likes[0].getAdapter() != null && likes[0].getAdapter().getItemCount() >= 8) return true;
            rv.scrollBy(0, 60);
            return false;
        });
        // With the backend down, the next load-more request gets no answer.
        server.stop();
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 100000);
        // the failed page ends the load-more: the footer goes, the 8 books stay
        idleUntil(() -> rv.getTranslationY() == 0);
        assertEquals(8, likes[0].getAdapter().getItemCount());
        // so does a page the backend answers with a failure (the module is gone)
        restartBackendWith(seed -> seed.getAsJsonArray("modules").remove(10));
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 100000);
        idleUntil(() -> "出错了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) && rv.getTranslationY() == 0);
        assertEquals(8, likes[0].getAdapter().getItemCount());

        // The unchanged seed brings the module back, and the next trip to the end must bring in
        // the third page, for 12 books.
        restartBackendWith(seed -> { });
        idleUntil(() -> {
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
            return likesCount(rv) == 12;
        });
    }
}
