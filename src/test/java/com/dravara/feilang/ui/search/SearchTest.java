package com.dravara.feilang.ui.search;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.general.router.Router;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search page: hot searches and the hint word, keyword search (paging, highlight, detail), suggestions while typing, history, recommendations when nothing is found,
 * and no search for an empty keyword. The top hot book is 《玄天神域》.
 */
public class SearchTest extends BackendTestBase {

    /** Opens it as the library/shelf do (mango://book.search.page), waits for the hot searches */
    SearchActivity open() {
        Router.with(app).uri("mango://book.search.page").go();
        // The router starts the activity from app, so the intent is taken from the application
        // shadow and used to build the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Hot searches arrive asynchronously, so a non-empty grid marks the start page as ready.
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rv_popular_search)).getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView results(SearchActivity a) {
        // The result adapter lives in the RecyclerView inside the PullLoadRecyclerView.
        return ((PullLoadRecyclerView) a.findViewById(R.id.rv_search_result)).getRecyclerView();
    }

    static RecyclerView suggestions(SearchActivity a) {
        return a.findViewById(R.id.rv_search);
    }

    /** Types text as the user does (the watcher asks for suggestions) and waits for them. */
    static void type(SearchActivity a, String text) {
        // the user pauses before typing (the results page re-attaches the input listener only after 500ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.mSearchEdt.setText(text);
        // Waiting for fl_search_layout to become visible shows the text change was handled.
        idleUntil(() -> a.findViewById(R.id.fl_search_layout).getVisibility() == View.VISIBLE);
    }

    static void pressSearchKey(SearchActivity a) {
        // The editor action is called directly with IME_ACTION_SEARCH, as the keyboard's search
        // key would.
        a.mSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String openedBookId() {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // bookId is read as whatever type it was put in and turned to text, so an int 7 and a
        // string "7" both compare equal to "7".
        return String.valueOf(next.getExtras().get("bookId"));
    }

    @Test
    public void popularSearchesFillHintAndGrid() {
        SearchActivity a = open();
        RecyclerView popular = a.findViewById(R.id.rv_popular_search);

        assertEquals("玄天神域", a.mSearchEdt.getHint().toString());
        // The top hot book becomes the hint, and the grid shows 10 entries ranked from 1.
        assertEquals(10, popular.getAdapter().getItemCount());
        assertEquals("1", rowText(popular, 0, R.id.txt_rank));
        assertEquals("玄天神域", rowText(popular, 0, R.id.txt_book_name));
        assertEquals("剑起青山", rowText(popular, 1, R.id.txt_book_name));
        row(popular, 1).performClick();
        // Row 1, 剑起青山, opens its detail with id 7.
        assertEquals("7", openedBookId());

        // the search key with nothing typed searches the hint word
        pressSearchKey(a);
        // With the box empty, the hint 玄天神域 is copied into the field and searched, giving one
        // result.
        idleUntil(() -> results(a).getAdapter().getItemCount() == 1);
        assertEquals("玄天神域", a.mSearchEdt.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals("玄天神域", rowText(results(a), 0, R.id.txt_book_name));
    }

    @Test
    public void keywordSearchHighlightsPagesAndOpensBook() throws Exception {
        // 12 book names contain “玄天”
        restartBackendWith(copies("books", 11, 11, 101));
        SearchActivity a = open();
        type(a, "玄天");
        pressSearchKey(a);
        RecyclerView rv = results(a);
        // Page 1 holds 10 of the 12 matches, and the result list must also be visible, not only
        // filled.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10
                && a.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE);

        TextView name = row(rv, 0).findViewById(R.id.txt_book_name);
        assertTrue(name.getText().toString().startsWith("玄天神域"));
        Spanned spanned = (Spanned) name.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // Exactly one colour span marks the keyword, and its range covers 玄天 at the start of the
        // name.
        assertEquals(1, spans.length);
        assertEquals("玄天", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        // scrolling to the end loads page 2
        rv.scrollBy(0, 100000);
        // Page 2 adds the last 2 matches: 10 + 2 = 12.
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);

        row(rv, 0).performClick();
        // After paging, row 0 is still 玄天神域 with id 11.
        assertEquals("11", openedBookId());
    }

    @Test
    public void suggestionsOpenTheBookOrSearchTheAuthor() {
        SearchActivity a = open();
        RecyclerView rv = suggestions(a);

        // no suggestions: the hint shows
        type(a, "无此书");
        idleUntil(() -> a.findViewById(R.id.tv_empty_search_hint).getVisibility() == View.VISIBLE);
        // An unknown keyword shows the empty hint and sets the suggestion list to GONE.
        assertEquals(View.GONE, rv.getVisibility());

        // an author suggestion (not a book): a tap searches for it
        type(a, "陈北");
        idleUntil(() -> rv.isShown() && "陈北望".equals(rowText(rv, 0, R.id.txt_search_keyword_content)));
        // txt_is_remind_me is VISIBLE for the author suggestion 陈北望 and INVISIBLE for a book name,
        // as checked below.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.txt_is_remind_me).getVisibility());
        row(rv, 0).performClick();
        idleUntil(() -> a.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE
                && results(a).getAdapter().getItemCount() == 1);
        // Tapping the author searches for it, and the one result is 剑起青山.
        assertEquals("剑起青山", rowText(results(a), 0, R.id.txt_book_name));

        // a book name suggestion: a tap opens that book's detail
        type(a, "剑");
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("剑起青山", rowText(rv, 0, R.id.txt_search_keyword_content));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.txt_is_remind_me).getVisibility());
        // A book-name suggestion opens the detail directly instead of searching.
        row(rv, 0).performClick();
        assertEquals("7", openedBookId());
    }

    @Test
    public void historyIsSavedReusedAndCleared() {
        SearchActivity a = open();
        type(a, "剑起");
        pressSearchKey(a);
        idleUntil(() -> results(a).getAdapter().getItemCount() == 1);

        // cancel back to the start page: the history holds this keyword, still there after reopening
        click(a, R.id.tv_cancel);
        // Cancel goes back to the start page, ll_search_hint.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_hint).getVisibility());
        a.finish();
        // A new instance opened after finish must still list the keyword, so the history outlives
        // the activity.
        SearchActivity b = open();
        RecyclerView history = b.findViewById(R.id.rv_history_search);
        assertEquals(View.VISIBLE, b.findViewById(R.id.vgHistoryBox).getVisibility());
        assertEquals("剑起", rowText(history, 0, R.id.tv_keyword_name));

        // a history entry searches again
        row(history, 0).performClick();
        idleUntil(() -> b.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE
                && results(b).getAdapter().getItemCount() == 1);
        assertEquals("剑起青山", rowText(results(b), 0, R.id.txt_book_name));

        // clear the history
        click(b, R.id.tv_cancel);
        // Clearing hides the whole history box and empties DataManager's stored names.
        b.findViewById(R.id.vgDeleteHistoryClose).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.vgHistoryBox).getVisibility());
        assertTrue(DataManager.getInstance().getHistorySearchNames().isEmpty());
    }

    @Test
    public void noResultShowsRecommendationsThatPageAndOpenBooks() {
        SearchActivity a = open();
        type(a, "不存在的书名");
        pressSearchKey(a);
        // the status layout's empty page is the recommendation list (header + books)
        idleUntil(() -> a.recommendRv != null && a.recommendRv.isShown()
                && a.recommendRv.getRecyclerView().getAdapter().getItemCount() == 11);

        RecyclerView rv = a.recommendRv.getRecyclerView();
        List<String> header = texts(row(rv, 0));
        assertTrue(header.toString(), header.contains("为你推荐"));
        // 11 rows are one header plus 10 books. The scroll to the end loads 2 more, giving 13.
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 13);

        // The list sits at its end after paging, so position 1 is brought back into view before
        // row(rv, 1) reads it.
        rv.scrollToPosition(1);
        row(rv, 1).performClick();
        // The expected id comes from asking the server for hot recommendations page 1, size 10, so
        // the test does not hard-code a book.
        assertEquals(String.valueOf(firstRecommendedId()), openedBookId());
    }

    private int firstRecommendedId() {
        return ((com.dravara.feilang.data.network.model.Book) DataManager.getInstance()
                .requestHotRecommend(com.dravara.common.utils.DeviceUtils.getIMEI(app), 1, 10, "")
                .blockingFirst().getData().get(0)).getId();
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        SearchActivity a = open();
        // typed then deleted: the hint word is cleared too, the box is empty
        type(a, "剑");
        a.mSearchEdt.setText("");
        // Deleting the typed text also clears the hint, leaving the search key no word to fall
        // back on.
        assertEquals("", a.mSearchEdt.getHint().toString());

        pressSearchKey(a);
        // One second of looper time gives any search room to start. Afterwards the start page must
        // remain, the results must be hidden and empty, and no toast may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals(0, results(a).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void secondSearchRebindsTagsAndTypingIsHandledOnce() {
        SearchActivity a = open();
        RecyclerView rv = results(a);
        type(a, "江南");   // 江南雨巷: two category tags
        pressSearchKey(a);
        idleUntil(() -> rv.isShown() && findText(rv, "江南雨巷") != null);
        // The two-tag book shows its second tag.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.txt_book_tag2).getVisibility());

        type(a, "梧桐");   // 梧桐街的咖啡馆: one tag, in the same row view
        pressSearchKey(a);
        idleUntil(() -> rv.isShown() && findText(rv, "梧桐街的咖啡馆") != null);
        // The same row view now binds a one-tag book, so tag 2 must be set back to GONE rather
        // than keep its earlier state.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.txt_book_tag2).getVisibility());

        // after two searches a keystroke still reaches the text watcher once
        ShadowLog.clear();
        type(a, "剑");
        // Each handled keystroke logs "editable string;" plus the text under LogUtils. A single
        // entry shows the two searches did not add the watcher again.
        assertEquals(1, ShadowLog.getLogsForTag("LogUtils").stream()
                .filter(l -> l.msg.equals("editable string;剑")).count());
    }

    @Test
    public void clearIconEmptiesTheFieldAndKeepsTheHintWord() {
        SearchActivity a = open();
        type(a, "剑");
        View edt = a.mSearchEdt;
        // An ACTION_UP at x = width - 1, y = 1 lands on the clear icon at the right edge. The
        // field empties, but unlike deleting by hand in emptyKeywordIsNotSearched, the hint 玄天神域
        // stays.
        edt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edt.getWidth() - 1, 1, 0));
        assertEquals("", a.mSearchEdt.getText().toString());
        assertEquals("玄天神域", a.mSearchEdt.getHint().toString());
    }
}
