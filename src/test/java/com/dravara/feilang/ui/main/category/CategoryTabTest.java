/*
 * Opens MainActivity through MainScreen, switches to the category tab and drives
 * CategoryFragment's PullLoadRecyclerView against the test backend. The adapter keeps the filter
 * header at position 0 and the books after it, so every expected item count is the number of books
 * plus one: 7 means six books. openCategoryTab fills the shared fields and must run first in each
 * test. titles() and pick() wait through idleUntil until the adapter reaches the count a step
 * expects before they read or tap.
 */
package com.dravara.feilang.ui.main.category;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static com.dravara.feilang.ui.main.MainScreen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.main.MainScreen;
import com.dravara.feilang.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** 分类 tab: the book list the filters and the gender ask the backend for, paging, the title, opening a book, search. */
public class CategoryTabTest extends BackendTestBase {

    /**
     * Null until openCategoryTab sets them, so each test calls it before anything else.
     */
    private CategoryFragment fragment;
    private PullLoadRecyclerView list;
    private RecyclerView rv;

    /**
     * MainScreen.open also stores its ActivityController. The recycler is taken from the
     * PullLoadRecyclerView wrapper, and all item counts below are read from its adapter.
     */
    private void openCategoryTab() {
        fragment = MainScreen.tab(MainScreen.open(), R.id.category_tab, CategoryFragment.class);
        list = view(fragment, R.id.pull_load_recycler);
        rv = list.getRecyclerView();
    }

    /** The book titles of the list rows (row 0 is the filter header). */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the header, so a 7-item adapter yields six titles.
        for (int p = 1; p < rv.getAdapter().getItemCount(); p++) out.add(rowText(rv, p, R.id.book_title));
        // Brings the list back to the top and waits for the header, so the filter views that
        // pick() taps next are on screen.
        rv.scrollToPosition(0);
        idleUntil(() -> fragment.headerView.isShown());
        return out;
    }

    /**
     * rows counts books only; the wait adds one for the header. For example,
     * pick(book_finish_over, 3) waits for 4 items.
     */
    private void pick(int id, int rows) {
        tap(fragment.headerView.findViewById(id));
        idleUntil(() -> rv.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void listsBooksOfTheFiltersAndShowsEmptyWhenNoneMatch() {
        openCategoryTab();
        // Header plus the six books of the default gender.
        idleUntil(() -> rv.getAdapter().getItemCount() == 7);
        // 男生, 全部分类, by popularity
        assertEquals(Arrays.asList("玄天神域", "剑起青山", "都市修行录", "星海远航", "大唐长安夜", "边关烽火"), titles());
        View first = row(rv, 1);
        assertEquals("萧逸尘·连载中", ((TextView) first.findViewById(R.id.book_source)).getText().toString());
        assertEquals("8.3分", ((TextView) first.findViewById(R.id.book_rank)).getText().toString());
        assertEquals("玄幻", ((TextView) first.findViewById(R.id.top_category)).getText().toString());
        assertEquals("奇幻", ((TextView) first.findViewById(R.id.bottom_category)).getText().toString());
        // Position 4 is the fourth book.
        View single = row(rv, 4); // 星海远航 has one category: the top tag alone
        assertTrue(single.findViewById(R.id.top_category).isShown());
        assertEquals("科幻", ((TextView) single.findViewById(R.id.top_category)).getText().toString());

        // The filters stack: finished books leave 3, newest re-sorts the same 3, and tag 6 (历史)
        // keeps 2 of them.
        pick(R.id.book_finish_over, 3);
        assertEquals(Arrays.asList("剑起青山", "大唐长安夜", "边关烽火"), titles());
        pick(R.id.book_sort_newest, 3);
        assertEquals(Arrays.asList("大唐长安夜", "边关烽火", "剑起青山"), titles());
        assertEquals("最新", ((TextView) view(fragment, R.id.category_rank)).getText().toString());
        pick(R.id.category_tag_6, 2);
        assertEquals(Arrays.asList("大唐长安夜", "边关烽火"), titles());
        assertEquals("历史", ((TextView) view(fragment, R.id.category_title)).getText().toString());

        // no book under 20万字: the list empties and the empty view shows
        tap(fragment.headerView.findViewById(R.id.book_length_0_20));
        idleUntil(() -> view(fragment, R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Resetting the length filter brings back the two 历史 books and hides the empty view.
        pick(R.id.book_length_all, 2);
        assertEquals(View.GONE, view(fragment, R.id.empty).getVisibility());
    }

    @Test
    public void genderSwitchLoadsTheOtherGendersBooks() {
        openCategoryTab();
        idleUntil(() -> rv.getAdapter().getItemCount() == 7);
        tap(view(fragment, R.id.gender_switch));
        // The count is 7 for both genders, so waiting on the count alone could pass before the new
        // list arrives. The first title tells the two lists apart.
        idleUntil(() -> rv.getAdapter().getItemCount() == 7 && "星光落在你肩上".equals(rowText(rv, 1, R.id.book_title)));
        assertEquals(Arrays.asList("星光落在你肩上", "重回十八岁那年", "云深不知归处", "江南雨巷", "梧桐街的咖啡馆", "古宅夜话"), titles());
        // The header's tags are relabelled for the other gender, not only the rows.
        assertEquals("现代言情", ((TextView) fragment.headerView.findViewById(R.id.category_tag_1)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        // 21 男生 books (边关烽火 and 15 copies last by popularity): page 1 holds 20, page 2 the last one
        restartBackendWith(copies("books", 12, 15, 100));

        openCategoryTab();
        // 21 items is the header plus a first page of 20 books. The large scroll reaches the end,
        // and 22 means page 2 added its one book.
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals("边关烽火 15", rowText(rv, 21, R.id.book_title));
        // at the last page a further scroll asks for nothing and turns load-more off
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        // The count stays at 22: the end of the last page adds no row.
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    @Test
    public void theEndOfTheLastPageLeavesTheListInPlace() {
        openCategoryTab();
        idleUntil(() -> rv.getAdapter().getItemCount() == 7);
        // Six books leave nothing more to load. After the scroll to the end, the list must keep
        // its position and show no footer text.
        rv.scrollBy(0, 100000);
        settle(300);
        // nothing more to load: the list (and its filter row) is not shifted, no footer over it
        assertFalse(list.getPullRefreshLayout().isLoadMoreEnable());
        assertEquals(0f, rv.getTranslationY(), 0f);
        assertNull(findText(list, "没有更多了"));
    }

    @Test
    public void titleScrollsBackToFiltersRowOpensBookAndSearchOpens() {
        openCategoryTab();
        idleUntil(() -> rv.getAdapter().getItemCount() == 7);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // The list is scrolled down so the header is no longer first; tapping the title then has
        // to bring it back.
        rv.scrollToPosition(6);
        idleUntil(() -> lm.findFirstVisibleItemPosition() > 0);
        tap(view(fragment, R.id.category_title));
        idleUntil(() -> lm.findFirstVisibleItemPosition() == 0);

        // Row 2 is the second book in the default order, 剑起青山, and its id must reach the detail
        // screen.
        tap(row(rv, 2));
        Intent detail = started(BookDetailActivity.class);
        assertEquals(7, detail.getIntExtra("bookId", -1));

        tap(view(fragment, R.id.search));
        started(SearchActivity.class);
    }

    @Test
    public void offlineAndFailedLoadShowRetryThatLoadsTheBooks() throws Exception {
        // With the backend stopped and the device offline, the first load fails. Only the header
        // remains, plus a retry view.
        server.stop();
        setOnline(false);
        openCategoryTab();
        idleUntil(() -> findText(fragment.getView(), "重试") != null);
        assertEquals(1, rv.getAdapter().getItemCount());

        // The backend is restarted with a seed lambda that does nothing. The retry should then
        // load the same six books the other tests see.
        restartBackendWith(seed -> {});
        setOnline(true);
        tap(findText(fragment.getView(), "重试"));
        idleUntil(() -> rv.getAdapter().getItemCount() == 7);
        // After a successful retry, the list shows and the retry text is gone.
        assertTrue(rv.isShown());
        assertNull(findText(fragment.getView(), "重试"));
    }
}
