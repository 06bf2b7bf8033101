/*
 * Shows one chapter of a book as plain text with previous and next buttons. onCreate resolves the
 * book id and starting chapter from the intent and the stored last-read record. requestData then
 * asks the presenter for book details, the catalog and the chapter, and the ReaderView callbacks
 * fill the screen as the answers arrive, in any order. chapterPos changes only when a chapter's
 * text arrives, and every arrival of details or text rewrites the last-read record through
 * saveReadPosition.
 */
package com.dravara.feilang.ui.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.db.model.Chapter;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.List;

/**
 * Reader page in plain text (the com.way.x.reader page rendering is not part of this build):
 * chapter title and text, previous/next chapter; each opened chapter records last_read_* and the time,
 * which the library page's "继续阅读" reads.
 */
public class XReaderProxyActivity extends BaseReportActivity implements ReaderView, View.OnClickListener {

    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_IN_BOOKSHELF = "inBookshelf";
    public static final String EXTRA_CHAPTER_POS = "chapterPos";

    /**
     * -1 marks a missing or unparsable id; requestData loads nothing while it holds.
     */
    private int bookId = -1;
    private boolean inBookshelf;
    private int chapterPos;
    /**
     * Null until the catalog arrives; until then next has no upper bound and titles are empty.
     */
    private List<Chapter> chapters;
    private String bookName;
    private String bookThumb;

    private TextView chapterTitleTv;
    private TextView chapterContentTv;
    private TextView prevTv;
    private TextView nextTv;
    private ScrollView scrollView;

    private ReaderPresenterImpl<XReaderProxyActivity> presenter;

    /**
     * @param chapterPos chapter position from 0, -1 continues where last read
     */
    public static void startActivity(Context context, int bookId, boolean inBookshelf, int chapterPos) {
        Intent intent = new Intent(context, XReaderProxyActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_IN_BOOKSHELF, inBookshelf);
        intent.putExtra(EXTRA_CHAPTER_POS, chapterPos);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mango://book.reader?bookId= passes a string
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);
        if (bookId == -1) {
            try {
                // parseInt throws on null or non-numeric text, and the catch turns that back into
                // -1.
                bookId = Integer.parseInt(getIntent().getStringExtra(EXTRA_BOOK_ID));
            } catch (Exception e) {
                bookId = -1;
            }
        }
        if (bookId == -1) {
            ToastUtils.makeToast("无效的书籍ID").show();
            // super.onCreate is still called before finishing, because an Activity must call
            // through to it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        inBookshelf = getIntent().getBooleanExtra(EXTRA_IN_BOOKSHELF, false);
        chapterPos = getIntent().getIntExtra(EXTRA_CHAPTER_POS, -1);
        if (chapterPos < 0) {
            // Continue reading: the same book goes back to the last chapter, else starts at the first
            AccountManager accountManager = AccountManager.getInstance();
            // Example: a stored last_read_bookId of 12 with chapter 7 gives 7 when bookId is 12,
            // and 0 when bookId is 30.
            chapterPos = accountManager.getInt("last_read_bookId", -1) == bookId
                    ? accountManager.getInt("last_read_chapterPos", 0) : 0;
        }
        // Runs after the id and chapter are resolved, so anything the base class calls from
        // onCreate already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x_reader;
    }

    @Override
    public String getPageName() {
        return "阅读页";
    }

    @Override
    protected void initView() {
        chapterTitleTv = findViewById(R.id.reader_chapter_title_tv);
        chapterContentTv = findViewById(R.id.reader_chapter_content_tv);
        prevTv = findViewById(R.id.reader_prev_tv);
        nextTv = findViewById(R.id.reader_next_tv);
        scrollView = findViewById(R.id.reader_scroll_view);
        prevTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        super.requestData();
        if (bookId == -1) {
            return;
        }
        if (presenter == null) {
            presenter = new ReaderPresenterImpl<>(this);
        }
        presenter.requestBookInfo(bookId);
        presenter.requestChapterContent(bookId, chapterPos);
    }

    @Override
    public void onClick(View v) {
        // Example: at chapter 0, prev gives -1 and the first-chapter toast; with 5 chapters at
        // position 4, next gives 5 and the last-chapter toast. Without a catalog, only the lower
        // bound is checked.
        int target = v.getId() == R.id.reader_prev_tv ? chapterPos - 1 : chapterPos + 1;
        if (target < 0 || (chapters != null && target >= chapters.size())) {
            ToastUtils.makeToast(target < 0 ? "已经是第一章了" : "已经是最后一章了").show();
            return;
        }
        // chapterPos is left alone here and moves in onRequestChapterContent once the text
        // arrives, so a failed load leaves the reader where it was.
        presenter.requestChapterContent(bookId, target);
    }

    @Override
    public void onRequestBookDetail(BookDetailDataModel data) {
        if (data == null || data.getBookInfoDTO() == null) {
            return;
        }
        bookName = data.getBookInfoDTO().getBookName();
        bookThumb = data.getBookInfoDTO().getBookLogoUrl();
        // Once true it stays true: the server flag can only add to the caller's value.
        inBookshelf = inBookshelf || data.getBookInfoDTO().getJoinBookshelf() == 1;
        if (mTitleTv != null) {
            mTitleTv.setText(bookName);
        }
        // Saved again here so the record gets the name and cover, which were empty if the text
        // arrived first.
        saveReadPosition();
    }

    @Override
    public void onRequestChapters(List<Chapter> chapters) {
        this.chapters = chapters;
        // Example: with 5 chapters, position 3 leaves next enabled and position 4 disables it.
        nextTv.setEnabled(chapterPos < chapters.size() - 1);
        // Sets the title if the text came first
        chapterTitleTv.setText(chapterName(chapterPos));
    }

    @Override
    public void onRequestChapterContent(String content, int chapterPos) {
        showContent();
        // The position is adopted only now, from the request's own argument.
        this.chapterPos = chapterPos;
        chapterTitleTv.setText(chapterName(chapterPos));
        chapterContentTv.setText(content);
        scrollView.scrollTo(0, 0);
        prevTv.setEnabled(chapterPos > 0);
        // With no catalog yet, next stays enabled; onRequestChapters narrows it later.
        nextTv.setEnabled(chapters == null || chapterPos < chapters.size() - 1);
        saveReadPosition();
    }

    private String chapterName(int pos) {
        // A missing catalog or an out-of-range position gives an empty title rather than an
        // exception.
        return chapters != null && pos >= 0 && pos < chapters.size() ? chapters.get(pos).getChapterName() : "";
    }

    /**
     * Records the last read book, chapter and time (currentTimeMillis, as LibraryFragment compares it)
     */
    private void saveReadPosition() {
        AccountManager.getInstance().setLastReadPosition(bookId, inBookshelf, chapterPos,
                bookName == null ? "" : bookName, bookThumb == null ? "" : bookThumb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }
}
