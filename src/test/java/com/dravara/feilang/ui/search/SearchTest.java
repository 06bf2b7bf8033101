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
import org.robolectric.shadows.ShadowToast;

/**
 * 搜索页：热门搜索与提示词、关键字搜索（分页、高亮、进详情）、边输入边联想、搜索历史、无结果时的推荐，
 * 以及空关键字不搜索。热门第一本是《玄天神域》。
 */
public class SearchTest extends BackendTestBase {

    /** 按书城/书架的方式（mango://book.search.page）打开，等热门搜索到达 */
    SearchActivity open() {
        Router.with(app).uri("mango://book.search.page").go();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rv_popular_search)).getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView results(SearchActivity a) {
        return ((PullLoadRecyclerView) a.findViewById(R.id.rv_search_result)).getRecyclerView();
    }

    static RecyclerView suggestions(SearchActivity a) {
        return a.findViewById(R.id.rv_search);
    }

    /** Types text as the user does (the watcher asks for suggestions) and waits for them. */
    static void type(SearchActivity a, String text) {
        // 用户停顿一下再输入（结果页 500ms 后才重新接上输入监听）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.mSearchEdt.setText(text);
        idleUntil(() -> a.findViewById(R.id.fl_search_layout).getVisibility() == View.VISIBLE);
    }

    static void pressSearchKey(SearchActivity a) {
        a.mSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String openedBookId() {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        return String.valueOf(next.getExtras().get("bookId"));
    }

    @Test
    public void popularSearchesFillHintAndGrid() {
        SearchActivity a = open();
        RecyclerView popular = a.findViewById(R.id.rv_popular_search);

        assertEquals("玄天神域", a.mSearchEdt.getHint().toString());
        assertEquals(10, popular.getAdapter().getItemCount());
        assertEquals("1", rowText(popular, 0, R.id.txt_rank));
        assertEquals("玄天神域", rowText(popular, 0, R.id.txt_book_name));
        assertEquals("剑起青山", rowText(popular, 1, R.id.txt_book_name));
        row(popular, 1).performClick();
        assertEquals("7", openedBookId());

        // 什么都没输入时按搜索键，搜的是提示词
        pressSearchKey(a);
        idleUntil(() -> results(a).getAdapter().getItemCount() == 1);
        assertEquals("玄天神域", a.mSearchEdt.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals("玄天神域", rowText(results(a), 0, R.id.txt_book_name));
    }

    @Test
    public void keywordSearchHighlightsPagesAndOpensBook() throws Exception {
        // 12 本书名含“玄天”
        restartBackendWith(copies("books", 11, 11, 101));
        SearchActivity a = open();
        type(a, "玄天");
        pressSearchKey(a);
        RecyclerView rv = results(a);
        idleUntil(() -> rv.getAdapter().getItemCount() == 10
                && a.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE);

        TextView name = row(rv, 0).findViewById(R.id.txt_book_name);
        assertTrue(name.getText().toString().startsWith("玄天神域"));
        Spanned spanned = (Spanned) name.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("玄天", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        // 滑到底加载第 2 页
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);

        row(rv, 0).performClick();
        assertEquals("11", openedBookId());
    }

    @Test
    public void suggestionsOpenTheBookOrSearchTheAuthor() {
        SearchActivity a = open();
        RecyclerView rv = suggestions(a);

        // 没有联想时显示提示
        type(a, "无此书");
        idleUntil(() -> a.findViewById(R.id.tv_empty_search_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());

        // 作者联想（不是书）：点了按它搜索
        type(a, "陈北");
        idleUntil(() -> rv.isShown() && "陈北望".equals(rowText(rv, 0, R.id.txt_search_keyword_content)));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.txt_is_remind_me).getVisibility());
        row(rv, 0).performClick();
        idleUntil(() -> a.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE
                && results(a).getAdapter().getItemCount() == 1);
        assertEquals("剑起青山", rowText(results(a), 0, R.id.txt_book_name));

        // 书名联想：点了进这本书的详情
        type(a, "剑");
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("剑起青山", rowText(rv, 0, R.id.txt_search_keyword_content));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.txt_is_remind_me).getVisibility());
        row(rv, 0).performClick();
        assertEquals("7", openedBookId());
    }

    @Test
    public void historyIsSavedReusedAndCleared() {
        SearchActivity a = open();
        type(a, "剑起");
        pressSearchKey(a);
        idleUntil(() -> results(a).getAdapter().getItemCount() == 1);

        // 取消回到起始页：历史里有这次的关键字；重开页面还在
        click(a, R.id.tv_cancel);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_hint).getVisibility());
        a.finish();
        SearchActivity b = open();
        RecyclerView history = b.findViewById(R.id.rv_history_search);
        assertEquals(View.VISIBLE, b.findViewById(R.id.vgHistoryBox).getVisibility());
        assertEquals("剑起", rowText(history, 0, R.id.tv_keyword_name));

        // 点历史再搜一次
        row(history, 0).performClick();
        idleUntil(() -> b.findViewById(R.id.rv_search_result).getVisibility() == View.VISIBLE
                && results(b).getAdapter().getItemCount() == 1);
        assertEquals("剑起青山", rowText(results(b), 0, R.id.txt_book_name));

        // 清空历史
        click(b, R.id.tv_cancel);
        b.findViewById(R.id.vgDeleteHistoryClose).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.vgHistoryBox).getVisibility());
        assertTrue(DataManager.getInstance().getHistorySearchNames().isEmpty());
    }

    @Test
    public void noResultShowsRecommendationsThatPageAndOpenBooks() {
        SearchActivity a = open();
        type(a, "不存在的书名");
        pressSearchKey(a);
        // 状态布局的空数据页就是推荐列表（头部 + 书）
        idleUntil(() -> a.recommendRv != null && a.recommendRv.isShown()
                && a.recommendRv.getRecyclerView().getAdapter().getItemCount() == 11);

        RecyclerView rv = a.recommendRv.getRecyclerView();
        List<String> header = texts(row(rv, 0));
        assertTrue(header.toString(), header.contains("为你推荐"));
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 13);

        rv.scrollToPosition(1);
        row(rv, 1).performClick();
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
        // 输入后删掉：提示词也被清掉，框里什么都没有
        type(a, "剑");
        a.mSearchEdt.setText("");
        assertEquals("", a.mSearchEdt.getHint().toString());

        pressSearchKey(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals(0, results(a).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }
}
