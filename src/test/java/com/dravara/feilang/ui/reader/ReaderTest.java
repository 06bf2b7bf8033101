package com.dravara.feilang.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.MainActivity;
import com.general.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Reader: opens at the chapter tapped in the contents, turns chapters back and forth; the recent read it records takes the library's “继续阅读” bar back to that chapter,
 * and the video card's mango://book.reader?bookId= also resumes at the last chapter.
 * Seed book 3 《云深不知归处》 has three chapters: 第一章 下山, 第二章 失忆, 第三章 北行.
 */
public class ReaderTest extends BackendTestBase {

    /** Opens it as XReaderProxyActivity.startActivity(ctx, bookId, inBookshelf, chapterPos) does */
    static XReaderProxyActivity open(Intent intent) {
        XReaderProxyActivity a = Robolectric.buildActivity(XReaderProxyActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.reader_chapter_title_tv).length() > 0
                && text(a, R.id.reader_chapter_content_tv).length() > 0 && a.mTitleTv.getText().length() > 0);
        return a;
    }

    Intent readerIntent(int bookId, boolean inBookshelf, int chapterPos) {
        return new Intent(app, XReaderProxyActivity.class).putExtra("bookId", bookId)
                .putExtra("inBookshelf", inBookshelf).putExtra("chapterPos", chapterPos);
    }

    @Test
    public void opensAtTheChapterAndTurnsChapters() {
        XReaderProxyActivity a = open(readerIntent(3, false, 1));
        assertEquals("第二章 失忆", text(a, R.id.reader_chapter_title_tv));
        assertEquals("云深不知归处", a.mTitleTv.getText().toString());

        a.findViewById(R.id.reader_next_tv).performClick();
        idleUntil(() -> "第三章 北行".equals(text(a, R.id.reader_chapter_title_tv)));
        assertFalse(a.findViewById(R.id.reader_next_tv).isEnabled());
        a.findViewById(R.id.reader_next_tv).performClick();
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.reader_prev_tv).performClick();
        idleUntil(() -> "第二章 失忆".equals(text(a, R.id.reader_chapter_title_tv)));
        assertTrue(a.findViewById(R.id.reader_prev_tv).isEnabled());
    }

    @Test
    public void lastReadChapterFeedsLibraryContinueReadingAndTheReaderRoute() {
        open(readerIntent(3, false, 1));

        // the “继续阅读” bar on the library home page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.last_read_hint_view);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("云深不知归处", ((TextView) banner.findViewById(R.id.name)).getText().toString());
        assertEquals("上次读到第2章", ((TextView) banner.findViewById(R.id.last_chapter)).getText().toString());
        banner.findViewById(R.id.read_now).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二章 失忆", text(open(next), R.id.reader_chapter_title_tv));

        // the video card's “阅读原著” route has no chapter: resumes at the last chapter read
        Router.with(main).uri("mango://book.reader?bookId=3").go();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二章 失忆", text(open(next), R.id.reader_chapter_title_tv));
    }
}
