package com.dravara.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.entity.MessageItem;
import com.dravara.feilang.ui.display.ModuleBookDisplayActivity;
import com.dravara.feilang.ui.message.MessageDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The load-more rules as paging screens use them: PullLoadRecyclerView in a module's "更多" list
 * (ModuleBookDisplayActivity, 10 books a page) and LoadMoreOnScrollListener in the message list.
 */
public class PagingRulesTest extends BackendTestBase {

    /** A catalogue of 30 books = 3 pages. */
    @Test
    public void loadMoreAtTheEndOncePerPageUntilTheLastPage() throws Exception {
        useCatalogueOf(30);
        // the url the library's "更多" button passes: "book" + the module's param
        String url = null;
        for (Module m : DataManager.getInstance().requestModuleIndex("1", "", "test-imei").blockingFirst().getData()) {
            if ("主编力荐".equals(m.getTitle())) url = "book" + m.getParam();
        }
        assertNotNull(url);
        Intent intent = new Intent(app, ModuleBookDisplayActivity.class).putExtra("url", url).putExtra("title", "主编力荐");
        ModuleBookDisplayActivity screen = Robolectric.buildActivity(ModuleBookDisplayActivity.class, intent).setup().get();
        PullLoadRecyclerView list = screen.findViewById(R.id.module_display_recycler);
        RecyclerView rv = list.getRecyclerView();
        idleUntil(() -> rows(rv) == 10);
        settle(300);
        assertEquals("no load before the end is reached", 10, rows(rv));

        // at the end: page 2 is asked for once, though the user keeps scrolling before it arrives
        scrollToEnd(rv);
        scrollToEnd(rv);
        idleUntil(() -> rows(rv) >= 20);
        settle(300);
        assertEquals(20, rows(rv));

        scrollToEnd(rv);
        idleUntil(() -> rows(rv) >= 30);
        assertTrue(list.getPullRefreshLayout().isLoadMoreEnable());

        // past the last page nothing is asked for and load-more turns off (loadCompleted(false))
        scrollToEnd(rv);
        settle(300);
        assertFalse(list.getPullRefreshLayout().isLoadMoreEnable());
        scrollToEnd(rv);
        settle(300);
        assertEquals(30, rows(rv));
        assertEquals(30, distinctTitles(rv).size());
    }

    /**
     * LoadMoreOnScrollListener as the message list uses it (4 a page, 16 system messages = 4 pages):
     * each time the end is reached one more page comes, however often the user scrolls before it
     * arrives, and the pages join in order.
     */
    @Test
    public void messageListLoadsOnePageAtATimeAtTheEnd() throws Exception {
        restartBackendWith(seed -> {
            JsonArray messages = new JsonArray();
            for (int i = 0; i < 16; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("daysAgo", i);
                m.addProperty("content", "消息" + i);
                messages.add(m);
            }
            seed.add("systemMessages", messages);
        });
        login("13800002222");
        Intent intent = new Intent(app, MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.INTENT_TITLE, app.getString(R.string.name_system_msg));
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_message);
        idleUntil(() -> rows(rv) >= 4);
        settle(300);
        while (rows(rv) < 16) {
            int before = rows(rv);
            scrollToEnd(rv);
            scrollToEnd(rv);
            idleUntil(() -> rows(rv) > before);
            settle(300);
            assertEquals(before + 4, rows(rv));
        }
        scrollToEnd(rv);
        settle(300);
        scrollToEnd(rv);
        settle(300);
        @SuppressWarnings("unchecked")
        MultiItemTypeAdapter<MessageItem> adapter = (MultiItemTypeAdapter<MessageItem>) rv.getAdapter();
        List<String> contents = new ArrayList<>();
        for (MessageItem item : adapter.getDatas()) contents.add(item.getContent());
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 16; i++) expected.add("消息" + i);
        assertEquals(expected, contents);
    }

    /** Restarts the backend with the seed's books repeated up to count books (ids 101.. for the copies). */
    private void useCatalogueOf(int count) throws Exception {
        restartBackendWith(seed -> {
            JsonArray books = seed.getAsJsonArray("books");
            int n = books.size();
            for (int i = 0; books.size() < count; i++) {
                JsonObject copy = books.get(i % n).getAsJsonObject().deepCopy();
                copy.addProperty("id", 101 + i);
                copy.addProperty("name", copy.get("name").getAsString() + (i / n + 2));
                books.add(copy);
            }
        });
    }

    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1000000);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static Set<String> distinctTitles(RecyclerView rv) {
        Set<String> titles = new LinkedHashSet<>();
        @SuppressWarnings("unchecked")
        MultiItemTypeAdapter<Book> adapter = (MultiItemTypeAdapter<Book>) rv.getAdapter();
        for (Book book : adapter.getDatas()) titles.add(book.getBookName());
        return titles;
    }
}
