package com.dravara.feilang.ui.popular;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;
import com.dravara.feilang.common.RecyclerViewSpacesItemDecoration;
import com.dravara.feilang.common.adapter.CommonBookAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.List;

/**
 * Paged list of books for one channel, chosen by pageType. It requests 10 books per page and
 * supports pull-to-refresh and load-more.
 */
public class PopularBooksActivity extends BaseReportActivity implements PopularBooksView {


    public static final String TYPE = "type";

    @BindView(R.id.popular_books_rv)
    PullLoadRecyclerView mPopularBooksRv;

    int pageType;

    private String pageName;

    /**
     * Pages are 1-based. requestData and refresh reset this to 1, load-more increments it
     * while it is below totalPages, and a failed request steps it back.
     */
    int page =1;
    /**
     * Stays 0 until a non-empty response arrives, so load-more sends no request before then.
     */
    int totalPages;

    CommonBookAdapter adapter;

    PopularBooksPresenterImpl<PopularBooksActivity> presenter;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popular_books_activity;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Only types 3, 4 and 5 set a name. Any other type leaves pageName null, so the title is
        // empty and getPageName returns null.
        if(3 == pageType) {
            pageName = getString(R.string.page_hot_recommend);
        } else if(4 == pageType) {
            pageName = getString(R.string.page_male_channel);
        } else if(5 == pageType) {
            pageName = getString(R.string.page_female_channel);
        }

        mTitleTv.setText(pageName);

    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));

        initRecyclerView();
    }

    @Override
    protected void requestData() {
        super.requestData();

        if(presenter == null) {
            presenter = new PopularBooksPresenterImpl<>(this);
        }

        page = 1;
        // A reload (onRestart) starts the list again instead of appending page 1 twice.
        adapter.clear();

        // The first argument is the folder id, which is always 0 from this screen.
        presenter.requestPopularBooks(0, page, 10, pageType);
    }

    private void initRecyclerView() {
        adapter = new CommonBookAdapter(this, true);
        adapter.setOnItemClickListener(new BookItemClickListener(this));

        mPopularBooksRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mPopularBooksRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Position.TOP, DimenUtils.dp2px(16.0F)));

        mPopularBooksRv.setOnPullLoadListener(new BookLoadMoreListener(this));

        mPopularBooksRv.setAdapter(adapter);
    }

    @Override
    public void onRequestPopularBooks(BookDatas<List<Book>> bookDatas, int totalPages) {
        // A null or empty list leaves totalPages and the adapter untouched, and shows the empty
        // view only when no books are listed yet.
        if(bookDatas.getData() != null && bookDatas.getData().size() > 0) {
            this.totalPages = totalPages;
            adapter.setData(bookDatas.getData());
            adapter.notifyDataSetChanged();
        } else if (adapter.getDataCount() == 0) {
            showEmptyDataView();
        }

        // Called on both branches so the loading indicator always stops.
        mPopularBooksRv.loadCompleted();
    }

    /**
     * The presenter reports a failed request here: the pull ends and page goes back to the last
     * page shown (0 when none), so the next pull asks for the failed page again.
     */
    @Override
    public void onError(int resId) {
        page--;
        mPopularBooksRv.loadCompleted();
        super.onError(resId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An int extra is read first, defaulting to 3. A numeric string under the same key then
        // overrides it, for example "4" gives 4. A non-numeric string is ignored.
        pageType = getIntent().getIntExtra(TYPE, 3);

        String type = getIntent().getStringExtra(TYPE);

        if(!TextUtils.isEmpty(type)) {
            try {
                this.pageType = Integer.valueOf(type);
            } catch (Exception e) {

            }
        }

        // Runs only after pageType is resolved, so base-class setup already sees the final value.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen reloads the data.
        loadData();
    }
}
