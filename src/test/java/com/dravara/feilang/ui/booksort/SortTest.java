/*
 * Checks the category screens in Robolectric against the test backend from BackendTestBase. The
 * grid test switches to the female side and checks which extras a tapped row passes on. The list
 * tests open SortDetailActivity directly with an intent and then narrow it with the state and
 * word-count filters. books and names read rows out of the PullLoadRecyclerView. openModernRomance
 * returns only after all three seed books are listed, so the filter checks start from a full list.
 * Each filter tap reloads the list, so every check after a tap waits in idleUntil.
 */
package com.dravara.feilang.ui.booksort;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Categories: the 女生/男生 category grids open a category book list; the list filters by word count and 连载/完结.
 * Seed books of 现代言情 (id 1): 《重回十八岁那年》 finished, 952k words, score 8.9; 《星光落在你肩上》 serial, 523k words;
 * 《梧桐街的咖啡馆》 serial, 336k words.
 */
public class SortTest extends BackendTestBase {

    /**
     * The rows and their adapter belong to the inner RecyclerView that getRecyclerView returns,
     * not to the pull-load wrapper.
     */
    static RecyclerView books(SortDetailActivity a) {
        return ((PullLoadRecyclerView) a.findViewById(R.id.pullLoadRecyclerView)).getRecyclerView();
    }

    /**
     * Names are collected in adapter order, so comparing against a list also checks the order of
     * the books.
     */
    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(rowText(rv, i, R.id.common_book_name));
        }
        return out;
    }

    /** The book list opened by tapping “现代言情” in the category grid */
    static SortDetailActivity openModernRomance() {
        // The category travels as text and the gender as the int 2, the same pair the grid sends
        // for 现代言情.
        SortDetailActivity a = Robolectric.buildActivity(SortDetailActivity.class,
                new Intent().setClassName("com.dravara.feilang", SortDetailActivity.class.getName())
                        .putExtra("sort", "现代言情").putExtra("gender", 2)).setup().get();
        // Three is every seeded 现代言情 book, so a filter tapped after this can't race the first
        // load.
        idleUntil(() -> books(a).getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void categoryGridOpensTheCategoryList() {
        SortActivity a = Robolectric.buildActivity(SortActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.sort_rv);
        assertEquals("玄幻", rowText(grid, 0, R.id.mainSortTv));

        click(a, R.id.sort_female_tv);
        // The female categories arrive after the tap, so the check waits for the first main
        // category to change.
        idleUntil(() -> "现代言情".equals(rowText(grid, 0, R.id.mainSortTv)));
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("都市情缘", rowText(grid, 0, R.id.subSortTv));
        row(grid, 0).performClick();

        // The row's intent must carry the category name and gender 2 for the female side.
        Intent detail = started(SortDetailActivity.class);
        assertEquals("现代言情", detail.getStringExtra("sort"));
        assertEquals(2, detail.getIntExtra("gender", -1));
    }

    @Test
    public void categoryListFiltersByStateAndWordCount() {
        SortDetailActivity a = openModernRomance();
        RecyclerView rv = books(a);
        assertEquals("现代言情", a.mTitleTv.getText().toString());
        assertEquals(Arrays.asList("重回十八岁那年", "星光落在你肩上", "梧桐街的咖啡馆"), names(rv));

        // 完结 alone leaves only 《重回十八岁那年》 (952k words).
        click(a, R.id.finishedTv2);   // 完结
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("重回十八岁那年", rowText(rv, 0, R.id.common_book_name));

        // With 完结 still on, 30万字以下 excludes the 952k book, so nothing matches: the empty text
        // shows and the list is GONE rather than shown empty.
        click(a, R.id.countTv1);      // 30万字以下
        idleUntil(() -> a.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.pullLoadRecyclerView).getVisibility());

        // 952k words is 95.2万, inside 30-100万字, so the finished book returns and the list is
        // visible again.
        click(a, R.id.countTv2);      // 30-100万字
        idleUntil(() -> a.findViewById(R.id.pullLoadRecyclerView).getVisibility() == View.VISIBLE
                && rv.getAdapter().getItemCount() == 1);
        // Switching to 连载 within 30-100万字 keeps both serial books, 523k and 336k.
        click(a, R.id.finishedTv1);   // 连载
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("星光落在你肩上", "梧桐街的咖啡馆"), names(rv));

        row(rv, 0).performClick();
        // The first serial row is 《星光落在你肩上》, whose seeded id is 2.
        assertEquals(2, started(BookDetailActivity.class).getIntExtra("bookId", -1));
    }

    @Test
    public void genderAndStateGivenAsTextExtrasLoadTheList() {
        // Gender and state come as the strings "2" and "1" here; "1" selects 完结, so only the
        // finished book loads.
        SortDetailActivity a = Robolectric.buildActivity(SortDetailActivity.class,
                new Intent().setClassName("com.dravara.feilang", SortDetailActivity.class.getName())
                        .putExtra("sort", "现代言情").putExtra("gender", "2").putExtra("finished", "1")).setup().get();
        idleUntil(() -> books(a).getAdapter().getItemCount() == 1);
        assertEquals("重回十八岁那年", rowText(books(a), 0, R.id.common_book_name));
    }
}
