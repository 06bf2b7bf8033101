/*
 * Shows a vertical tab strip of rankings beside a list of books for the selected one. requestData
 * asks the presenter for the rankings, and onRequestRankingInfo fills the tabs and loads the first
 * ranking's books. Each later tab choice loads another ranking through RankingTabListener. Books
 * arrive in onRequestRankingBooks, which hands them and their rank id to RankingBookAdapter.
 * mRankTitle, mRankId and mPresenter are shared with the tab listener and the adapter, which read
 * or write them directly.
 */
package com.dravara.feilang.ui.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;
import com.dravara.feilang.common.RecyclerViewSpacesItemDecoration;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.RankingDataModel;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.search.SearchActivity;
import com.dravara.feilang.widget.tab.VerticalTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingInfoActivity extends BaseReportActivity implements RankingView {

    public static final String KEY_TITLE = "rankTitle";
    public static final String KEY_RANK_ID = "rankId";

    /**
     * Starts as the intent title, then follows the selected ranking; it feeds the toolbar title
     * and the analytics event.
     */
    String mRankTitle = "";
    /**
     * Read by RankingBookAdapter to choose each row's extra figure; null until the first books
     * arrive.
     */
    String mRankId;

    @BindView(R.id.rank_tab_layout)
    VerticalTabLayout mTabLayout;

    @BindView(R.id.rank_book_rv)
    PullLoadRecyclerView mBookRv;

    RankingPresenterImpl mPresenter;

    private RankingBookAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ranking_info;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Returns true for every menu item, so only the search item has any effect.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_search) {
                startActivity(new Intent(RankingInfoActivity.this, SearchActivity.class));
            }
            return true;
        });

        if (getIntent() != null) {
            mRankTitle = getIntent().getStringExtra(KEY_TITLE);
        }

        // With no title extra, the toolbar title stays unset until the rankings load.
        if (TextUtils.isEmpty(mRankTitle)) {
            return;
        }

        mTitleTv.setText(mRankTitle);
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));

        setupRecyclerView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter is already set during the base class's
        // creation steps.
        mPresenter = new RankingPresenterImpl<>(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cm_home_top_bar, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after detaching; requestData creates a new presenter if it runs again.
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void onRequestRankingBooks(List<Book> books, String rankId) {
        // An empty or null list leaves the shown books and mRankId untouched, so the adapter never
        // pairs a rank id with another ranking's books.
        if (books != null && books.size() > 0) {
            mRankId = rankId;
            mAdapter.setNewData(books);
        }
    }

    @Override
    public void onRequestRankingInfo(List<RankingDataModel> rankings) {
        // The first ranking is treated as selected: its name becomes the title and its books are
        // requested.
        if (rankings != null && rankings.size() > 0) {
            mRankTitle = rankings.get(0).getName();
            mTitleTv.setText(mRankTitle);
            setupTabs(rankings);
            mPresenter.requestRankingBooks(rankings.get(0).getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the title is still the intent extra, which may be null.
        Map<String,String> map = new HashMap<>(16);
        map.put("rankName", mRankTitle);
        MobclickAgent.onEvent(mContext, "ranking_list",map);
    }

    @Override
    public String getPageName(){ return "排行榜页面";}

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void requestData() {
        super.requestData();

        if (mPresenter == null) {
            mPresenter = new RankingPresenterImpl<>(this);
        }
        mPresenter.requestRankingInfo();
    }

    private void setupTabs(List<RankingDataModel> rankings) {
        mTabLayout.addOnTabSelectedListener(new RankingTabListener(this, rankings));
        mTabLayout.setTabAdapter(new RankingTabAdapter(this, rankings));
    }

    private void setupRecyclerView() {
        mBookRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBookRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Position.TOP,
                DimenUtils.dp2px(23.0F)));
        // Built only once, so setting the views up again keeps the same adapter and click handler.
        if (mAdapter == null) {
            mAdapter = new RankingBookAdapter(this, R.layout.item_ranking_book);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                int bookId = ((Book) adapter.getData().get(position)).getId();
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("bookId", bookId);
                startActivity(intent);
            });
        }
        mBookRv.setAdapter(mAdapter);
        // Refresh and load-more are off, so the list shows exactly one response per ranking.
        mBookRv.getPullRefreshLayout().setLoadMoreEnable(false);
        mBookRv.getPullRefreshLayout().setRefreshEnable(false);
        mBookRv.getPullRefreshLayout().setTwinkEnable(false);
    }

    /**
     * Keeps the first 10 chars: a 14-char author name shows 10, and a 10-char one is unchanged.
     */
    static String truncateName(String name) {
        if (name.length() <= 10) {
            return name;
        } else {
            return name.substring(0, 10);
        }
    }
}
