package com.dravara.feilang.ui.display;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A library module's “更多” list: pages by the module's url (10 a page, 12 books in two pages), a book opens its detail, a pull lists page 1 again;
 * a failed page ends the load-more and is asked for again; an empty url just closes.
 */
public class ModuleBookDisplayTest extends BackendTestBase {

    @Test
    public void moreListPagesThroughTheModuleAndOpensBook() {
        // opened like this by the “更多” button of the library's “主编力荐” (by score) module
        Intent intent = new Intent(app, ModuleBookDisplayActivity.class)
                .putExtra("url", "book/v1/moduleBooks?pageNo=1&moduleId=1&sex=1")
                .putExtra("title", "主编力荐");
        ModuleBookDisplayActivity a = Robolectric.buildActivity(ModuleBookDisplayActivity.class, intent).setup().get();
        PullLoadRecyclerView list = a.findViewById(R.id.module_display_recycler);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        assertEquals("主编力荐", a.mTitleTv.getText().toString());
        assertEquals("云深不知归处", rowText(rv, 0, R.id.item_bookinfo_h_name_tv));
        assertEquals("顾清欢|完结", rowText(rv, 0, R.id.item_bookinfo_h_author_tv));
        assertEquals("9.3分", rowText(rv, 0, R.id.item_bookinfo_h_score_tv));
        assertEquals("120万字", rowText(rv, 0, R.id.item_bookinfo_h_num_tv));

        // at the end: page 2 is appended; at the end again there is no next page and load-more is off
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> !list.getPullRefreshLayout().isLoadMoreEnable());
        assertEquals(12, rv.getAdapter().getItemCount());

        row(rv, 11).performClick();
        Intent detail = started(BookDetailActivity.class);
        assertEquals(a.adapter.getDatas().get(11).getId(), detail.getIntExtra("bookId", -1));

        // a pull at the top after the last page lists page 1 again
        rv.scrollToPosition(0);
        idleUntil(() -> !rv.canScrollVertically(-1));
        pullDown(list);
        idleUntil(() -> rv.getAdapter().getItemCount() == 10 && list.getPullRefreshLayout().isLoadMoreEnable());
        assertEquals("云深不知归处", rowText(rv, 0, R.id.item_bookinfo_h_name_tv));
    }

    @Test
    public void aFailedPageEndsTheLoadMoreAndIsAskedForAgain() throws Exception {
        ModuleBookDisplayActivity a = Robolectric.buildActivity(ModuleBookDisplayActivity.class,
                new Intent(app, ModuleBookDisplayActivity.class).putExtra("url", "book/v1/moduleBooks?pageNo=1&moduleId=1&sex=1")).setup().get();
        PullLoadRecyclerView list = a.findViewById(R.id.module_display_recycler);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        String loading = app.getString(R.string.widget_loading);
        // no network, then the server answers with an error status (the module is gone)
        server.stop();
        rv.scrollBy(0, 100000);
        idleUntil(() -> findText(list, loading) == null);
        restartBackendWith(seed -> seed.getAsJsonArray("modules").remove(0));
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> findText(list, loading) == null);
        assertEquals(app.getString(R.string.request_data_error_text), ShadowToast.getTextOfLatestToast());

        restartBackendWith(seed -> { });
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void emptyUrlClosesThePage() {
        ModuleBookDisplayActivity a = Robolectric.buildActivity(ModuleBookDisplayActivity.class,
                new Intent(app, ModuleBookDisplayActivity.class).putExtra("title", "主编力荐")).setup().get();
        assertTrue(a.isFinishing());
    }
}
