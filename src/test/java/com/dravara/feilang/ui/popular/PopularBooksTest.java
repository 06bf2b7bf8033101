/*
 * Drives PopularBooksActivity under Robolectric against the BackendTestBase backend and reads rows
 * from the inner RecyclerView of its PullLoadRecyclerView. One test covers the first page, a row
 * click and a full pause, stop, restart, start and resume cycle. The other two change or stop the
 * backend between page 1 and a scroll to the end, then wait for the loading text to go before
 * checking the row count.
 */
package com.dravara.feilang.ui.popular;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Popular books (opened without extras by the points center's “去阅读”, type 3): books by popularity, a book opens its detail, coming back reloads page 1;
 * an empty later page keeps the books listed; a failed page ends the load-more and is asked for again.
 * (Pull-to-refresh: see PullLoadRecyclerViewTest.)
 */
public class PopularBooksTest extends BackendTestBase {

    @Test
    public void hotChannelListsBooksOpensDetailAndReloadsOnReturn() {
        // The controller is kept so the test can drive the lifecycle again after the detail page
        // opens.
        ActivityController<PopularBooksActivity> c = Robolectric.buildActivity(PopularBooksActivity.class).setup();
        PopularBooksActivity a = c.get();
        RecyclerView rv = ((PullLoadRecyclerView) a.findViewById(R.id.popular_books_rv)).getRecyclerView();
        // Page 1 holds 10 books. Waiting on the adapter count keeps the assertions from reading
        // rows before the answer is bound.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        assertEquals("热门推荐", a.mTitleTv.getText().toString());
        assertEquals("玄天神域", rowText(rv, 0, R.id.common_book_name));
        assertEquals("8.3分", rowText(rv, 0, R.id.common_book_score));
        assertEquals("剑起青山", rowText(rv, 1, R.id.common_book_name));

        row(rv, 1).performClick();
        // Row 1 is 剑起青山, so the started detail must carry its id 7. The default of -1 makes a
        // missing extra fail.
        assertEquals(7, started(BookDetailActivity.class).getIntExtra("bookId", -1));

        // back from the detail page: reloads, appends nothing twice
        c.pause().stop().restart();
        // The adapter is already empty after restart, before start and resume ask for page 1
        // again. If the old rows were kept, the reload would append to them and the count would
        // reach 20 instead of 10.
        assertEquals(0, rv.getAdapter().getItemCount());
        c.start().resume();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("玄天神域", rowText(rv, 0, R.id.common_book_name));
    }

    @Test
    public void anEmptyLaterPageKeepsTheListedBooks() throws Exception {
        PullLoadRecyclerView list = Robolectric.buildActivity(PopularBooksActivity.class).setup().get()
                .findViewById(R.id.popular_books_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        // two books are gone by the time page 2 is asked for
        restartBackendWith(seed -> { seed.getAsJsonArray("books").remove(11); seed.getAsJsonArray("books").remove(10); });
        // A scroll far past the content reaches the list's end and asks for the next page.
        rv.scrollBy(0, 100000);
        String loading = app.getString(R.string.widget_loading);
        // The load-more footer shows the widget_loading text, so its disappearance means page 2
        // was answered and handled.
        idleUntil(() -> findText(list, loading) == null);
        // An empty page must neither hide the list nor clear it: page 1's 10 books stay.
        assertTrue(rv.isShown());
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageEndsTheLoadMoreAndIsAskedForAgain() throws Exception {
        PullLoadRecyclerView list = Robolectric.buildActivity(PopularBooksActivity.class).setup().get()
                .findViewById(R.id.popular_books_rv);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        // With the server stopped the page 2 request fails. No rows are added, so only the
        // footer's disappearance can be waited for.
        server.stop();
        rv.scrollBy(0, 100000);
        String loading = app.getString(R.string.widget_loading);
        idleUntil(() -> findText(list, loading) == null);

        // The backend returns with its seed unchanged, so page 2 again holds the last 2 of the 12
        // books.
        restartBackendWith(seed -> { });
        // Scrolling up a little and back to the end triggers load-more again. Reaching 12 rows
        // shows the failed page was asked for again and was not treated as loaded.
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }
}
