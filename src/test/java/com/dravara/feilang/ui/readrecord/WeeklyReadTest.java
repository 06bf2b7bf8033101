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
 * 一周阅读记录（“我的”页与书架菜单不带参数打开）：本周读过的书与读到的章节，加入书架，点书从该章继续读。
 */
public class WeeklyReadTest extends BackendTestBase {

    @Test
    public void listsBooksReadThisWeekAddsToShelfAndResumesReading() {
        String session = login("13800000501");
        // 读过《云深不知归处》第二章
        DataManager.getInstance().requestChapterContent(3, 1, session).blockingFirst();

        WeeklyReadActivity a = Robolectric.buildActivity(WeeklyReadActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.weekly_read_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        assertEquals("一周阅读记录", a.mTitleTv.getText().toString());
        assertEquals("本周已读", rowText(rv, 0, R.id.tvTitleName));
        assertEquals("云深不知归处", rowText(rv, 1, R.id.tvBookName));
        assertTrue(rowText(rv, 1, R.id.tvBookAuthor).startsWith("顾清欢"));
        assertEquals("读至  第二章 失忆", rowText(rv, 1, R.id.tvChapterName));

        // 不在书架：加入书架后按钮隐藏，服务器的书架里有这本书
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
