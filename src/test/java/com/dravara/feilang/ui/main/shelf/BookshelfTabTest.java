/*
 * Exercises the 书架 tab: how it loads and shows shelf books newest first, the empty shelf's paged
 * recommendations, opening a book in the reader, the more menu, edit mode with selection and
 * deletion, the sign entry, search, and reloads driven by bus events. Books are put on the shelf
 * through DataManager for this device's IMEI plus the current session, or none. The test then
 * reads the grid through shelfAdapter and the row helpers, and reads serverShelf back to compare
 * with what the server holds. Every test calls openShelfTab first, because shown, openMenuItem and
 * the grid checks use the fields it sets.
 */
package com.dravara.feilang.ui.main.shelf;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.BookShelfDataModel;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.main.MainScreen;
import com.dravara.feilang.ui.main.library.LibraryFragment;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.readrecord.WeeklyReadActivity;
import com.dravara.feilang.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 书架 tab: my books, the empty shelf's recommendations, opening a book, the menu, editing and deleting, sign-in, search, bus reloads. */
public class BookshelfTabTest extends BackendTestBase {

    /**
     * Set by openShelfTab. The grid is the RecyclerView inside the shelf's own list widget.
     */
    private MainActivity main;
    private BookshelfFragment shelf;
    private RecyclerView grid;

    private void openShelfTab() {
        main = MainScreen.open();
        shelf = MainScreen.tab(main, R.id.shelf_tab, BookshelfFragment.class);
        grid = shelf.mShelfRv.getRecyclerView();
    }

    /** Puts books on the shelf of this device (or of the logged-in user), the last one newest. */
    private void addToShelf(int... bookIds) throws InterruptedException {
        // Each add waits for the server's answer, with the device IMEI and whatever session is
        // current. With no login, the books go on the device's shelf.
        for (int id : bookIds) {
            DataManager.getInstance().requestAddToShelf(id, DeviceUtils.getIMEI(app),
                    AccountManager.getInstance().getSessionId()).blockingFirst();
            Thread.sleep(2); // distinct add times, so the shelf order is fixed
        }
    }

    /** The book names the grid shows: the cover first, then the rows. */
    private List<String> shown() {
        // Only as many positions as the adapter has books are read. Position 0 is the large cover,
        // whose name sits in a different view from the rows below.
        List<String> out = new ArrayList<>();
        int books = shelf.shelfAdapter.getData().size();
        for (int p = 0; p < books; p++) out.add(rowText(grid, p, p == 0 ? R.id.bookname : R.id.item_bookstore_tv_bookname));
        return out;
    }

    /** The book ids on the server's shelf for this device / user. */
    private List<Integer> serverShelf() {
        // Reads the shelf straight from the server, bypassing the UI, in the server's order.
        List<Integer> ids = new ArrayList<>();
        for (BookShelfDataModel m : DataManager.getInstance().requestBookShelf(DeviceUtils.getIMEI(app),
                AccountManager.getInstance().getSessionId()).blockingFirst().getData().getDataModels()) {
            ids.add(m.getBookId());
        }
        return ids;
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private void openMenuItem(int id) {
        // The menu items exist in the activity only while the menu is open, so the menu is opened
        // on every call before its item is looked up.
        tap(shelf.mMoreIv);
        tap(main.findViewById(id));
    }

    @Test
    public void loggedOutShelfShowsTheDevicesBooksAndSignGoesToLogin() throws Exception {
        // Added in the order 1, 3, 7, so the shelf lists them newest first: 剑起青山 (7) as the cover,
        // then 云深不知归处 (3) and 江南雨巷 (1).
        addToShelf(1, 3, 7);
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 3);
        assertEquals(Arrays.asList("剑起青山", "云深不知归处", "江南雨巷"), shown());
        View cover = row(grid, 0);
        assertEquals("未读", text(cover.findViewById(R.id.tv_read_progress)));
        assertEquals("开始阅读", text(cover.findViewById(R.id.tv_read_status)));
        assertEquals("未读", rowText(grid, 1, R.id.item_bookstore_tv_progress));

        assertTrue(shelf.mSignLayout.isShown());
        tap(shelf.mSignLayout);
        Intent login = started(LoginActivity.class);
        // Logged out, the sign entry leads to login with enter_points_center set.
        assertTrue(login.getBooleanExtra("enter_points_center", false));
    }

    @Test
    public void loggedInShelfShowsProgressAndSignOpensPointsCenter() throws Exception {
        String session = login("13800000701");
        addToShelf(2);
        // Reading chapter 0 of a 3-chapter book is expected to give 1/3, shown as 已读33%.
        DataManager.getInstance().requestChapterContent(2, 0, session).blockingFirst(); // first of 3 chapters read
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        View cover = row(grid, 0);
        assertEquals("星光落在你肩上", text(cover.findViewById(R.id.bookname)));
        assertEquals("已读33%", text(cover.findViewById(R.id.tv_read_progress)));
        assertEquals("继续阅读", text(cover.findViewById(R.id.tv_read_status)));

        assertTrue(shelf.mSignLayout.isShown()); // not signed in today
        tap(shelf.mSignLayout);
        started(PointsCenterActivity.class);
    }

    @Test
    public void offlineShowsNetworkErrorAndChecksUntilRetried() throws Exception {
        addToShelf(4);
        setOnline(false);
        // Opened offline, the shelf shows the network error with the retry view mRetryTv.
        openShelfTab();
        View retry = findText(shelf.getView(), "重试");
        assertEquals(R.id.mRetryTv, retry.getId());
        assertNotNull(findText(shelf.getView(), "网络未连接"));
        tap(shelf.mSignLayout);
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // While offline, the menu shows only the toast: no edit item is created and nothing is
        // started.
        tap(shelf.mMoreIv);
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.edit_tv));
        assertNull(shadowOf(app).getNextStartedActivity());

        setOnline(true);
        // Back online, retry loads the one book and the retry view goes away.
        tap(retry);
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        assertEquals(Arrays.asList("梧桐街的咖啡馆"), shown());
        assertFalse(retry.isShown());
    }

    @Test
    public void emptyShelfRecommendsPagedBooksAndLeadsToTheLibrary() {
        openShelfTab();
        View root = shelf.getView();
        RecyclerView recommended = root.findViewById(R.id.mRecommendIv);
        // The first recommendation page holds 10 books, and the empty-shelf prompt shows alongside
        // it.
        idleUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 10);
        assertNotNull(findText(root, "书架空空如也，去书城看看吧"));
        assertTrue(root.findViewById(R.id.mRecommendLayout).isShown());

        // scrolled to the end: page 2 (the last 2 of 12 books), then "没有更多了"
        NestedScrollView scroll = root.findViewById(R.id.mNestedScrollView);
        // The first end-scroll brings page 2 with the last 2 of 12 books. The second finds no more
        // and shows mNoMoreTv, with the count still 12.
        scrollToEnd(scroll);
        idleUntil(() -> recommended.getAdapter().getItemCount() == 12);
        scrollToEnd(scroll);
        idleUntil(() -> root.findViewById(R.id.mNoMoreTv).isShown());
        assertEquals(12, recommended.getAdapter().getItemCount());
        // pulled, the still empty shelf recommends from the first page again
        scroll.scrollTo(0, 0);
        // Pulling the still empty shelf drops the later page and shows the first 10 again.
        pullDown(shelf.refreshLayout);
        idleUntil(() -> recommended.getAdapter().getItemCount() == 10);

        // The expected id comes from the same first page, asked for directly, so the test does not
        // depend on which book the seed ranks first.
        int first = DataManager.getInstance().requestHotRecommend(DeviceUtils.getIMEI(app), 1, 10, "")
                .blockingFirst().getData().get(0).getId();
        tap(row(recommended, 0));
        assertEquals(first, started(BookDetailActivity.class).getIntExtra("bookId", -1));

        // The library button switches tabs: the shelf is hidden and every LibraryFragment present
        // is visible.
        tap(root.findViewById(R.id.mGoLibraryTv));
        idleUntil(() -> main.findViewById(R.id.library_tab).isSelected());
        assertTrue(shelf.isHidden());
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryFragment) assertTrue(f.isVisible());
        }
    }

    private static void scrollToEnd(NestedScrollView scroll) {
        // Scrolling is only possible once the content is measured taller than the viewport. The
        // end offset is content height minus viewport height.
        idleUntil(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void aShelfThatCannotLoadEndsTheLoadingInRetry() throws Exception {
        login("13800000703");
        // With the backend down, both the sign state and the shelf fail. The loading view must end
        // in retry, not stay up.
        server.stop(); // no answer: sign state and shelf fail
        openShelfTab();
        idleUntil(() -> !shelf.mLoadingLayout.isShown() && findText(shelf.getView(), "重试") != null);
        // After logout, the retry asks only for the shelf, and that path must also end in retry.
        AccountManager.getInstance().updateSessionId(""); // logged out, the shelf alone is asked for
        tap(findText(shelf.getView(), "重试"));
        idleUntil(() -> !shelf.mLoadingLayout.isShown() && findText(shelf.getView(), "重试") != null);
    }

    @Test
    public void tappingARowOrTheCoverOpensTheBookInTheReader() throws Exception {
        addToShelf(5, 8);
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 2);

        tap(row(grid, 1));
        // The open animation shows the activity's overlay before the reader starts.
        assertEquals(View.VISIBLE, main.mContent.getVisibility());
        shelf.onAnimationEnd(null); // Robolectric runs the open animations without posting their end
        Intent reader = started(XReaderProxyActivity.class);
        // Row 1 is book 5, the older one below cover 8. With no chapter position, the reader is
        // expected to get -1, not the default 0.
        assertEquals(5, reader.getIntExtra(XReaderProxyActivity.EXTRA_BOOK_ID, -1));
        assertTrue(reader.getBooleanExtra(XReaderProxyActivity.EXTRA_IN_BOOKSHELF, false));
        assertEquals(-1, reader.getIntExtra(XReaderProxyActivity.EXTRA_CHAPTER_POS, 0));
        // back from the reader the shelf plays the book closing, and the overlay goes
        MainScreen.controller.pause().stop();
        MainScreen.controller.restart().start().resume();
        idleUntil(() -> main.mContent.getVisibility() == View.GONE && main.mFirst.getVisibility() == View.GONE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The cover's own logo also opens its book, here book 8.
        tap(row(grid, 0).findViewById(R.id.logo));
        shelf.onAnimationEnd(null);
        assertEquals(8, started(XReaderProxyActivity.class).getIntExtra(XReaderProxyActivity.EXTRA_BOOK_ID, -1));
    }

    @Test
    public void menuOpensHistoryAndWillNotEditAnEmptyShelf() {
        openShelfTab();
        // Editing an empty shelf only toasts. Edit mode never starts, so the done button and the
        // bottom bar stay hidden.
        idleUntil(() -> shelf.isShelfEmpty);
        openMenuItem(R.id.edit_tv);
        assertEquals("书架还没有书哦，先去书城看看吧", ShadowToast.getTextOfLatestToast());
        assertFalse(shelf.mManageFinishedTv.isShown());
        assertFalse(main.findViewById(R.id.mBottomLayout).isShown());

        openMenuItem(R.id.history_tv);
        started(WeeklyReadActivity.class);
        // Choosing a menu item closes the menu, so its items are gone from the activity.
        assertNull(main.findViewById(R.id.history_tv));
    }

    @Test
    public void editModeSelectsOneByOneOrAllAndDoneLeavesIt() throws Exception {
        addToShelf(1, 2, 3);
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 3);
        // The count text is also the delete button: plain 删除 and disabled with nothing selected,
        // 删除(n) once n books are picked.
        TextView count = main.findViewById(R.id.mSelectedCountTv);
        openMenuItem(R.id.edit_tv);
        assertTrue(main.findViewById(R.id.mBottomLayout).isShown());
        assertEquals("删除", text(count));
        assertFalse(count.isEnabled());
        assertEquals("全选", text(shelf.mAllSelectedTv));
        assertTrue(shelf.mManageFinishedTv.isShown());
        assertFalse(shelf.mMoreIv.isShown());
        // In edit mode the more button hides and the library tab is disabled, so the tab cannot
        // change mid-edit.
        assertFalse(main.findViewById(R.id.library_tab).isEnabled());

        tap(row(grid, 1));
        assertEquals("删除(1)", text(count));
        // The cover is selected through its logo view. With all three selected, the toggle reads
        // 取消全选.
        tap(row(grid, 0).findViewById(R.id.logo));
        tap(row(grid, 2));
        assertEquals("删除(3)", text(count));
        assertEquals("取消全选", text(shelf.mAllSelectedTv));
        // Tapping a selected row deselects it, and the toggle goes back to 全选.
        tap(row(grid, 2));
        assertEquals("删除(2)", text(count));
        assertEquals("全选", text(shelf.mAllSelectedTv));

        tap(shelf.mAllSelectedTv);
        assertEquals("删除(3)", text(count));
        assertEquals("取消全选", text(shelf.mAllSelectedTv));
        tap(shelf.mAllSelectedTv);
        assertEquals("删除", text(count));
        assertTrue(shelf.shelfAdapter.getSelectedBookIds().isEmpty());

        tap(shelf.mManageFinishedTv);
        assertFalse(main.findViewById(R.id.mBottomLayout).isShown());
        assertTrue(shelf.mMoreIv.isShown());
        assertTrue(main.findViewById(R.id.library_tab).isEnabled());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheSelectedBooks() throws Exception {
        addToShelf(1, 2, 3);
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 3);
        View bar = main.findViewById(R.id.mBottomLayout);
        View root = main.getWindow().getDecorView();
        String ask = "确定要从书架删除选中的书籍吗？";
        openMenuItem(R.id.edit_tv);
        tap(bar); // nothing selected: nothing asked
        assertNull(findText(root, ask));

        // Example: added as 1, 2, 3, the grid holds 3 (云深不知归处) as the cover, then 2 and 1 as rows
        // 1 and 2.
        tap(row(grid, 1)); // 星光落在你肩上 and 江南雨巷, below the cover 云深不知归处
        tap(row(grid, 2));
        tap(bar);
        tap(main.findViewById(R.id.cancel_bt));
        assertNull(findText(root, ask));
        // Cancelling leaves the server shelf untouched, newest first as [3, 2, 1].
        assertEquals(Arrays.asList(3, 2, 1), serverShelf());

        // Confirming offline only toasts the network failure. No delete reaches the server.
        setOnline(false);
        tap(bar);
        tap(main.findViewById(R.id.confirm_bt));
        assertEquals("网络未连接，删除失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(3, 2, 1), serverShelf());

        setOnline(true);
        tap(bar);
        assertNotNull(findText(root, ask));
        tap(main.findViewById(R.id.confirm_bt));
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the cover book 3 is left, on the server and then in the grid.
        assertEquals(Arrays.asList(3), serverShelf());
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        assertEquals(Arrays.asList("云深不知归处"), shown());
    }

    @Test
    public void deletingABookRemovedElsewhereSaysItFailed() throws Exception {
        addToShelf(1, 2);
        openShelfTab();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 2);
        // Book 1 is removed from the device's shelf behind the UI's back, so the grid still offers
        // it.
        DataManager.getInstance().requestDeleteBookFromShelf(DeviceUtils.getIMEI(app), "", new int[]{1}).blockingFirst();
        openMenuItem(R.id.edit_tv);
        // Row 1 is book 1 here, because the newer book 2 is the cover.
        tap(row(grid, 1));
        tap(main.findViewById(R.id.mBottomLayout));
        tap(main.findViewById(R.id.confirm_bt));
        idleUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pullingTheEmptyShelfReloadsIt() throws Exception {
        login("13800000702");
        openShelfTab();
        idleUntil(() -> shelf.isShelfEmpty);
        View list = shelf.getView().findViewById(R.id.mNestedScrollView);
        pullDown(shelf.refreshLayout);
        // During the pull the list is shifted down by the open refresh header.
        assertTrue(list.getTranslationY() > 0);
        idleUntil(() -> list.getTranslationY() == 0); // the answer, still empty, closes the header

        // Added for this user through the DataManager call while the tab is open. The next pull
        // must pick it up.
        addToShelf(4); // added on another device of this user
        pullDown(shelf.refreshLayout);
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        assertEquals(Arrays.asList("梧桐街的咖啡馆"), shown());
    }

    @Test
    public void searchOpensAndBusEventsReloadOrToggleSign() throws Exception {
        openShelfTab();
        idleUntil(() -> shelf.isShelfEmpty);
        tap(shelf.mSearchIv);
        started(SearchActivity.class);

        addToShelf(6); // e.g. added from a book page, which then posts event 1
        // Event 1 makes the shelf reload from the server, bringing in book 6.
        EventBus.getDefault().post(new BusEvent(1));
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        assertEquals(Arrays.asList("古宅夜话"), shown());

        // Event 9 hides the sign entry at once.
        EventBus.getDefault().post(new BusEvent(9)); // signed in elsewhere
        assertFalse(shelf.mSignLayout.isShown());
        addToShelf(9);
        Bundle loggedOut = new Bundle();
        loggedOut.putBoolean("isLogin", false);
        // Event 3 with isLogin false shows the sign entry again and reloads the shelf, which now
        // holds the book 9 added just before.
        EventBus.getDefault().post(new BusEvent(3, loggedOut));
        assertTrue(shelf.mSignLayout.isShown());
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 2);
    }
}
