/*
 * Checks RankingInfoActivity as reached through the mango route: its left-hand tabs, the second
 * line of each row that changes with the chosen list, and clicks out to the detail and search
 * screens. The second test seeds a book with no categories. It then holds back io scheduler work
 * so two tab requests can be answered in reverse order, checking that the last tab chosen is the
 * one shown.
 */
package com.dravara.feilang.ui.ranking;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.search.SearchActivity;
import com.general.router.Router;

import com.google.gson.JsonArray;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Rankings (the library ranking module's “全部榜单” opens it via mango://book.ranking.detail): vertical list tabs on the left,
 * the chosen list shows its books (medals for the top three, score on 好评榜, readers on 在读榜), a book opens its detail, the menu opens search;
 * an earlier tab's late answer and a reused row's categories don't show on the chosen tab.
 */
public class RankingInfoTest extends BackendTestBase {

    @Test
    public void verticalTabsSwitchRankingsAndRowsOpenBooks() {
        Router.with(app).uri("mango://book.ranking.detail").go();
        // The router only starts the activity. Building the screen from the started intent gives
        // it the same extras a real open would.
        RankingInfoActivity a = Robolectric.buildActivity(RankingInfoActivity.class,
                started(RankingInfoActivity.class)).setup().get();
        RecyclerView rv = ((PullLoadRecyclerView) a.findViewById(R.id.rank_book_rv)).getRecyclerView();
        View tabs = a.findViewById(R.id.rank_tab_layout);
        // Each ranking shows 12 rows with this seed.
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);

        // The tab labels are read in order from the tab layout.
        assertEquals(Arrays.asList("人气榜", "好评榜", "在读榜", "完结榜", "新书榜"), texts(tabs));
        assertEquals("人气榜", a.mTitleTv.getText().toString());
        assertEquals("玄天神域", rowText(rv, 0, R.id.item_ranking_book_name_tv));
        // On 人气榜 the second line shows heat. The same view shows the score on 好评榜 and the readers
        // on 在读榜, as checked below.
        assertEquals("58.7万热度", rowText(rv, 0, R.id.item_ranking_book_study_tv));
        assertEquals("萧逸尘·连载", rowText(rv, 0, R.id.item_ranking_book_author_tv));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.item_ranking_book_rank_iv).getVisibility());
        // Rows 0 to 2 carry a medal image. From row 3 on the image is INVISIBLE, so it still takes
        // up its space.
        assertEquals(View.INVISIBLE, row(rv, 3).findViewById(R.id.item_ranking_book_rank_iv).getVisibility());

        findText(tabs, "好评榜").performClick();
        // The wait is on row 0's name rather than a count, because every list has the same number
        // of rows.
        idleUntil(() -> "云深不知归处".equals(rowText(rv, 0, R.id.item_ranking_book_name_tv)));
        assertEquals("好评榜", a.mTitleTv.getText().toString());
        assertEquals("9.3分", rowText(rv, 0, R.id.item_ranking_book_study_tv));

        findText(tabs, "在读榜").performClick();
        idleUntil(() -> "34200在读".equals(rowText(rv, 0, R.id.item_ranking_book_study_tv)));
        assertEquals("玄天神域", rowText(rv, 0, R.id.item_ranking_book_name_tv));

        row(rv, 0).performClick();
        // On 在读榜, row 0 is 玄天神域, whose id is 11.
        assertEquals(11, started(BookDetailActivity.class).getIntExtra("bookId", -1));

        // performIdentifierAction runs the toolbar's search item as a tap would.
        a.mToolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        started(SearchActivity.class);
    }

    @Test
    public void theChosenTabShowsOnlyItsOwnBooks() throws Exception {
        // 云深不知归处, first on 好评榜, has no category
        restartBackendWith(seed -> seed.getAsJsonArray("books").get(2).getAsJsonObject().add("categories", new JsonArray()));
        RankingInfoActivity a = Robolectric.buildActivity(RankingInfoActivity.class).setup().get();
        RecyclerView rv = ((PullLoadRecyclerView) a.findViewById(R.id.rank_book_rv)).getRecyclerView();
        View tabs = a.findViewById(R.id.rank_tab_layout);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        findText(tabs, "好评榜").performClick();
        idleUntil(() -> "云深不知归处".equals(rowText(rv, 0, R.id.item_ranking_book_name_tv)));
        // The category line must be empty for a book with no categories, not left over from the
        // row bound before it.
        assertEquals("", rowText(rv, 0, R.id.item_ranking_book_category_tv));

        // 人气榜 then 在读榜 chosen at once, and 在读榜's books come back first
        List<Runnable> requests = new ArrayList<>();
        // Sending io work into a list holds both tab requests back. Running them last-first makes
        // 在读榜's answer arrive before 人气榜's.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(requests::add));
        findText(tabs, "人气榜").performClick();
        findText(tabs, "在读榜").performClick();
        // A null handler restores the default io scheduler for the rest of the run.
        RxJavaPlugins.setIoSchedulerHandler(null);
        for (int i = requests.size() - 1; i >= 0; i--) requests.get(i).run();
        settle(200);
        // After the late 人气榜 answer, the list must still show 在读榜's second line.
        assertEquals("34200在读", rowText(rv, 0, R.id.item_ranking_book_study_tv));
    }
}
