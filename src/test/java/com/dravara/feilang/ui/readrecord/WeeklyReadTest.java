package com.dravara.feilang.ui.readrecord;

import static com.dravara.feilang.ui.BooksUi.row;
import static com.dravara.feilang.ui.BooksUi.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Week's reading (opened without extras from the 我的 page and the shelf menu): books read this week and the chapter reached, add to shelf, a book resumes at that chapter.
 */
public class WeeklyReadTest extends BackendTestBase {

    @Test
    public void listsBooksReadThisWeekAddsToShelfAndResumesReading() {
        String session = login("13800000501");
        // read chapter 2 of 《云深不知归处》
        DataManager.getInstance().requestChapterContent(3, 1, session).blockingFirst();

        WeeklyReadActivity a = Robolectric.buildActivity(WeeklyReadActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.weekly_read_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        assertEquals("一周阅读记录", a.mTitleTv.getText().toString());
        assertEquals("本周已读", rowText(rv, 0, R.id.tvTitleName));
        assertEquals("云深不知归处", rowText(rv, 1, R.id.tvBookName));
        assertTrue(rowText(rv, 1, R.id.tvBookAuthor).startsWith("顾清欢"));
        assertEquals("读至  第二章 失忆", rowText(rv, 1, R.id.tvChapterName));

        // not on the shelf: once added the button hides and the server's shelf holds the book
        View add = row(rv, 1).findViewById(R.id.tvAddShelf);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        idleUntil(() -> row(rv, 1).findViewById(R.id.tvAddShelf).getVisibility() == View.INVISIBLE);
        assertEquals(1, DataManager.getInstance().requestBookDetail(3, DeviceUtils.getIMEI(app), session)
                .blockingFirst().getData().getBookInfoDTO().getJoinBookshelf());

        row(rv, 1).performClick();
        Intent reader = started(XReaderProxyActivity.class);
        assertEquals(3, reader.getIntExtra("bookId", -1));
        assertTrue(reader.getBooleanExtra("inBookshelf", false));
        assertEquals(1, reader.getIntExtra("chapterPos", -1));
        assertFalse(a.isFinishing());
    }
}
