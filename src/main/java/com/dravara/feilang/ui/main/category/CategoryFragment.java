/*
 * Shows books filtered by category, with a header that picks tags and rank, a gender switch and
 * load-more paging of 20 books per request. Every filter change clears the adapter, resets page to
 * 1 and asks the presenter for the first page; CategoryPresenter answers through
 * onRequestBooksOfCategories, which appends the results. The package-private fields page,
 * totalPages, headerHeight, scrollOffset and titleIconActive are shared state that
 * CategoryLoadListener and CategoryScrollListener read and write directly.
 */
package com.dravara.feilang.ui.main.category;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.AccountManager;
import com.dravara.common.bean.CategorySearchParam;
import com.dravara.common.statuslayout.StatusLayoutBuilder;
import com.dravara.common.seize.BaseRecyclerAdapter;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.base.BaseStateFragment;
import com.dravara.feilang.ui.main.category.view.CategoryHeaderView;
import com.dravara.feilang.ui.main.library.adapter.ComponentAdapter;

import java.util.List;

public class CategoryFragment extends BaseStateFragment implements CategoryView {
    @BindView(R.id.pull_load_recycler)
    PullLoadRecyclerView pullLoadRecyclerView;

    @BindView(R.id.category_title)
    TextView categoryTitle;
    @BindView(R.id.category_rank)
    TextView categoryRank;
    @BindView(R.id.gender_switch)
    Switch genderSwitch;

    @BindView(R.id.search)
    ImageView searchIv;

    CategoryPresenter<CategoryFragment> presenter;
    private CategoryAdapter adapter;
    CategoryHeaderView headerView;
    CategorySearchParam searchParam;
    @BindView(R.id.empty)
    View empty;
    /**
     * Stays -1 until CategoryScrollListener measures the header on the first scroll.
     */
    int headerHeight = -1;
    int page = 1;
    /**
     * Starts equal to page, which is 1, so load-more does nothing until a response supplies the
     * real page count.
     */
    int totalPages = page;
    boolean titleIconActive = true;
    int scrollOffset = 0;

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
     * its minimum size first; true shows the up arrow and false the down arrow.
     */
    final void updateTitleIcon(boolean active) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), active ? R.drawable.icon_arrow_up_highlight :R.drawable.icon_arrow_down_highlight);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        categoryTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void initStatusLayout() {
        // Both retry paths ask again for the current page, not page 1, so a failed load-more is
        // retried at the same position.
        statusLayout = StatusLayoutBuilder.newBuilder(context)
                .contentView(R.layout.layout_state_tag_comp_content)
                .emptyDataView(R.layout.empty_data_view)
                .errorView(R.layout.layout_state_comp_error)
                .loadingView(R.layout.layout_state_bookshelf_loading)
                .netWorkErrorView(R.layout.net_work_error_view)
                .retryViewId(R.id.retry)
                .netWorkErrorRetryViewId(R.id.retry)
                .onRetryListener(() -> {
                    showLoading();
                    presenter.requestBooksOfCategories(searchParam, page, 20);
                })
                .onNetworkListener(() -> {
                    showLoading();
                    presenter.requestBooksOfCategories(searchParam, page, 20);
                })
                .build();
    }

    @Override
    public String getPageName() {
        return "分类页面";
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View parent) {
        setUnBinder(ButterKnife.bind(this, parent));
        BaseRecyclerAdapter baseRecyclerAdapter = new ComponentAdapter();

        adapter = new CategoryAdapter();
        // The header is inflated without a parent and then attached to the adapter, which places
        // it above the book rows; the starting filter comes from the header.
        headerView = (CategoryHeaderView) LayoutInflater.from(parent.getContext()).inflate(R.layout.header_category, null, false);
        searchParam = headerView.getSearchParam();
        // A category change swaps in the new filter, empties the list, restarts at page 1 and
        // refreshes both title labels before loading.
        headerView.setCategoryChangedListener((p) -> {
            searchParam = p;
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            categoryTitle.setText(headerView.currentTagName());
            categoryRank.setText(headerView.currentRankName());
            presenter.requestBooksOfCategories(searchParam, page, 20);
        });
        adapter.setHeader(headerView);

        searchIv.setOnClickListener(v -> {
            Router.with(getContext()).uri("mango://book.search.page").go();
        });

        // CategoryAdapter is nested inside the ComponentAdapter, and the ComponentAdapter is what
        // the RecyclerView actually uses.
        baseRecyclerAdapter.setSeizeAdapters(adapter);
        pullLoadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pullLoadRecyclerView.setAdapter(baseRecyclerAdapter);
        pullLoadRecyclerView.addRecyclerViewScrollListener(new CategoryScrollListener(this));
        // Pull-to-refresh is turned off, so only the load-more callback of CategoryLoadListener is
        // used.
        pullLoadRecyclerView.getPullRefreshLayout().setRefreshEnable(false);
        pullLoadRecyclerView.getPullRefreshLayout().setTwinkEnable(false);
        pullLoadRecyclerView.setOnPullLoadListener(new CategoryLoadListener(this));
        // The presenter has to exist before the first request below and before any listener that
        // calls it.
        presenter = new CategoryPresenter<>(this);
        presenter.requestBooksOfCategories(searchParam, page, 20);
        // The switch is checked for the female gender; this is set before the listener is
        // attached, so restoring the state does not trigger a reload.
        genderSwitch.setChecked(CategorySearchParam.GENDER_FEMALE .equals(searchParam.getGender()));
        genderSwitch.setOnCheckedChangeListener((view, checked) ->{
            AccountManager.getInstance().setCategoryGender(checked);
            // The list is scrolled back to the top, so the accumulated scroll distance is reset to
            // match.
            scrollOffset = 0;
            if (headerView != null) {
                searchParam = headerView.genderSwitched(checked);
                categoryTitle.setText(headerView.currentTagName());
                categoryRank.setText(headerView.currentRankName());
            }
            pullLoadRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            // The icon and the rank label are reset directly here instead of waiting for the
            // scroll listener to update them.
            titleIconActive = true;
            updateTitleIcon(titleIconActive);
            if (categoryRank.getVisibility() != View.INVISIBLE) {
                categoryRank.setVisibility(View.INVISIBLE);
            }
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            // The reported label depends on the gender value: 1 gives one label and any other
            // value gives the other.
            eventReporter.reportClickEvent("点击性别按钮", searchParam.getGender().intValue() == 1 ? "男生" : "女生", "");
            presenter.requestBooksOfCategories(searchParam, page, 20);
        });

        categoryTitle.setText(headerView.currentTagName());
        categoryRank.setText(headerView.currentRankName());
    }

    /**
     * Tapping the title scrolls the list back to the first row, which is the header.
     */
    @OnClick({R.id.category_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_title:
                pullLoadRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty page hides the empty view, stores the total page count, ends the load-more
     * spinner and appends the books. A null or empty page only shows the empty view and leaves the
     * list and totalPages unchanged.
     */
    @Override
    public void onRequestBooksOfCategories(List<Book> data, int pages) {
        if (data != null && data.size() > 0) {
            if (empty.getVisibility() != View.GONE) {
                empty.setVisibility(View.GONE);
            }
            totalPages = pages;
            pullLoadRecyclerView.loadCompleted(true);
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }
}
