/*
 * Shows a paged, vertically scrolling list of books loaded from a URL passed in the intent, titled
 * with the intent's title extra. initView builds the adapter and the click and pull listeners,
 * then asks the presenter for the first page; the presenter calls back onRequestBooks, which
 * appends the results or rolls pageNo back on failure. pageNo, totalPages and url are
 * package-visible state shared with BookPullListener, which edits the pageNo= part of url before
 * each further request.
 */
package com.dravara.feilang.ui.display;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

public class ModuleBookDisplayActivity extends BaseReportActivity implements BookView {

    @BindView(R.id.module_display_recycler) PullLoadRecyclerView recyclerView;

    BookPresenter<ModuleBookDisplayActivity> presenter;
    MultiItemTypeAdapter<Book> adapter;
    String url;
    int pageNo = 1;
    /**
     * Starts equal to pageNo, i.e. 1, and is replaced by the page count of each successful
     * response.
     */
    int totalPages = pageNo;
    private final int pageSize = 10;

    /**
     * Keeps at most six characters, e.g. an eight-character name keeps its first six; a null
     * author throws.
     */
    static String truncateAuthor(String author) {
        if (author.length() <= 6) return author;
        return author.substring(0, 6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_bookdisplay;
    }

    @Override
    public String getPageName() {
        // Built from the title extra, so a missing extra yields the text null before the suffix.
        return getIntent().getStringExtra("title") + "-更多";
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
        url = getIntent().getStringExtra("url");
        LogUtils.v("Mango", "display module url:" + url);
        // Without a URL there is nothing to load, so the activity closes before any view setup and
        // adapter stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookAdapter(getContext());
        adapter.setOnItemClickListener(new BookItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadListener(new BookPullListener(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DimenUtils.dp2px(5)));
        presenter = new BookPresenterImpl<>(this);
        // The size is appended with &, so the URL is expected to already carry a query string; an
        // existing pageSize is left as is.
        if (!url.contains("&pageSize="))
            url = url + "&pageSize=" + pageSize;
        presenter.requestBooks(url);
    }

    @Override
    public void onRequestBooks(List<Book> books, int pages) {
        // Guards the case where initView returned early and no list was built.
        if (adapter == null) return;
        // A null list is a failed request: the pull ends and pageNo goes back to the last page
        // shown (0 when none), so the next pull asks for the failed page again.
        if (books == null) {
            // The pre-decrement writes the lowered number into url, e.g. pageNo=2 becomes pageNo=1
            // and pageNo is then 1.
            url = url.replace("pageNo=" + pageNo, "pageNo=" + --pageNo);
            recyclerView.loadCompleted(true);
            return;
        }
        totalPages = pages;
        // New books are appended after the current rows and only that range is announced, e.g. 10
        // rows plus 10 books inserts at positions 10 to 19.
        int start = adapter.getDataCount();
        adapter.getDatas().addAll(books);
        adapter.notifyItemRangeInserted(start, books.size());
        recyclerView.loadCompleted(true);
    }


    /**
     * Multi-type adapter with one delegate, BookItemDelegate, so every row uses the horizontal
     * book layout.
     */
    static class BookAdapter extends MultiItemTypeAdapter<Book> {

        public BookAdapter(Context context) {
            // Starts with its own empty list, which onRequestBooks fills through getDatas.
            this(context, new ArrayList<>());
        }

        public BookAdapter(Context context, List<Book> datas) {
            super(context, datas);
            addItemViewDelegate(new BookItemDelegate(this, context));
        }

    }
}
