package com.dravara.feilang.ui.popular;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * 热门推荐（积分中心“去阅读”不带参数打开，类型 3）：按热度列出书，点书进详情，回到页面时重新加载第 1 页。
 * （下拉刷新见 PullLoadRecyclerViewTest。）
 */
public class PopularBooksTest extends BackendTestBase {

    @Test
    public void hotChannelListsBooksOpensDetailAndReloadsOnReturn() {
        ActivityController<PopularBooksActivity> c = Robolectric.buildActivity(PopularBooksActivity.class).setup();
        PopularBooksActivity a = c.get();
        RecyclerView rv = ((PullLoadRecyclerView) a.findViewById(R.id.popular_books_rv)).getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        assertEquals("热门推荐", a.mTitleTv.getText().toString());
        assertEquals("玄天神域", rowText(rv, 0, R.id.common_book_name));
        assertEquals("8.3分", rowText(rv, 0, R.id.common_book_score));
        assertEquals("剑起青山", rowText(rv, 1, R.id.common_book_name));

        row(rv, 1).performClick();
        assertEquals(7, started(BookDetailActivity.class).getIntExtra("bookId", -1));

        // 从详情页回来：重新加载，不会重复追加
        c.pause().stop().restart();
        assertEquals(0, rv.getAdapter().getItemCount());
        c.start().resume();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("玄天神域", rowText(rv, 0, R.id.common_book_name));
    }
}
