/*
 * Search screen that switches between three panels held in stateViews: suggestions-free hints
 * (history and popular books) at index 0, live suggestions at 1 and results at 2. Typing runs
 * SearchTextWatcher, which asks the presenter for suggestions. Submitting from the keyboard
 * searches the hint or the typed text and saves it to history. The presenter answers through the
 * onRequest callbacks, which switch panels. An empty or failed result shows the base empty-data
 * view, reused here as a pull-to-load list of recommended books. The presenter is created before
 * super.onCreate, and views are bound in initView before any adapter is used.
 */
package com.dravara.feilang.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.feilang.R;
import com.dravara.feilang.common.RecommendAdapter;
import com.dravara.feilang.common.RecyclerViewSpacesItemDecoration;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;
import com.dravara.feilang.data.network.model.SearchResultBean;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.search.adapter.HistoryRvAdapter;
import com.dravara.feilang.ui.search.adapter.PopularRvAdapter;
import com.dravara.feilang.ui.search.adapter.SearchResultRvAdapter;
import com.dravara.feilang.ui.search.adapter.SearchingRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 搜索栏
 */
public class SearchActivity extends BaseReportActivity implements SearchViewContract {

    @BindView(R.id.ll_search_content) LinearLayout mContentLayout;
    @BindView(R.id.edt_search_name) public EditText mSearchEdt;
    @BindView(R.id.ll_search_hint) LinearLayout mSearchHintLayout;
    @BindView(R.id.rv_popular_search) RecyclerView mPopularRv;
    @BindView(R.id.rv_history_search) RecyclerView mHistoryRv;
    @BindView(R.id.vgHistoryBox) ViewGroup historyBox;
    @BindView(R.id.fl_search_layout) FrameLayout mSearchingLayout;
    @BindView(R.id.rv_search) RecyclerView mSearchingRv;
    @BindView(R.id.tv_empty_search_hint) TextView mEmptyHintTv;
    @BindView(R.id.rv_search_result) PullLoadRecyclerView mSearchResultRv;

    private HistoryRvAdapter historyAdapter;
    private PopularRvAdapter popularAdapter;
    private SearchingRvAdapter searchingAdapter;

    private Drawable searchIcon;
    private String hintKeyword;

    /**
     * Page size for every paged request this screen makes.
     */
    private final int pageSize = 10;
    /**
     * Index order is set in initView: hint panel 0, suggestions 1, results 2; showStateView and
     * currentState use these indices.
     */
    private List<View> stateViews = new ArrayList<>(3);

    PullLoadRecyclerView recommendRv;
    SearchPresenter<SearchActivity> presenter;
    SearchResultRvAdapter searchResultAdapter;
    SearchTextWatcher searchTextWatcher;
    BaseQuickAdapter recommendAdapter;

    /**
     * Written both as the search result's total page count and as the last page number of
     * recommendations that loaded.
     */
    int page;
    /**
     * Page being requested; each new search or recommendation load resets it to 1.
     */
    int pageNo = 1;
    private int popularSearchPage = 0;
    /**
     * Last panel index shown; the cancel button finishes the screen only when it is 0.
     */
    private int currentState = 0;
    String currentKeyword;

    /**
     * Shows only the view at the given index and sets the others to GONE, so an index outside 0..2
     * hides all three. At index 0 the history box is revealed when history exists. The box is
     * never hidden here.
     */
    private void showStateView(int position) {
        if (position == 0 && historyAdapter.getDataCount() > 0) {
            historyBox.setVisibility(View.VISIBLE);
        }
        currentState = position;
        for (int i=0; i<stateViews.size(); i++) {
            stateViews.get(i).setVisibility(position == i ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Moves the keyword to the front of history, removing an equal entry found by indexOf first so
     * it appears once. The list is capped at 20 entries. For example, 20 entries plus a new
     * keyword gives 21, and subList(0, 20) keeps the newest 20. The result is then persisted
     * through the presenter.
     */
    void saveSearchHistory(String searchName) {
        LocalSearchHistoryItemBean historyItemBean = new LocalSearchHistoryItemBean();
        historyItemBean.setHistoryName(searchName);
        int index = historyAdapter.indexOf(historyItemBean);
        if (index != -1) {
            historyAdapter.getDatas().remove(index);
        }
        historyAdapter.getDatas().add(0, historyItemBean);
        if (historyAdapter.getDatas().size() > 20) {
            List<LocalSearchHistoryItemBean> datas = historyAdapter.getDatas().subList(0, 20);
            historyAdapter.replaceData(datas);
        }
        historyAdapter.notifyDataSetChanged();
        // 保存搜索历史
        presenter.putHistorySearchName(historyAdapter.getDatas());
    }

    /**
     * Empty or null keywords are ignored. Otherwise old results are cleared and page 1 is
     * requested so a new search never appends to the previous one.
     */
    final void searchBooks(String searchName) {
        if (!TextUtils.isEmpty(searchName)) {
            pageNo = 1;
            if (searchResultAdapter != null) {
                searchResultAdapter.clear();
            }
            presenter.requestSearchBooks(pageNo, pageSize, searchName);
        }
    }

    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The hide request is only sent while the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    private void initHistoryView() {
        historyAdapter = new HistoryRvAdapter(this);
        historyAdapter.setOnItemClickListener(new SearchHistoryClickListener(this));
        mHistoryRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mHistoryRv.addItemDecoration(new SpaceItemDecoration(0, DimenUtils.dp2px(15)));
        mHistoryRv.setAdapter(historyAdapter);
        // Clearing empties both the persisted list and the adapter and hides the box;
        // showStateView can reveal it again once history exists.
        findViewById(R.id.vgDeleteHistoryClose).setOnClickListener(v -> {
            // 清空历史记录
            presenter.putHistorySearchName(new ArrayList<>());
            // 清除适配器数据
            historyAdapter.clear();
            historyBox.setVisibility(View.GONE);
        });

        // The adapter is new at this point, so the box starts hidden; requestData loads history
        // later and showStateView(0) shows it.
        if (historyAdapter.getDataCount() == 0) {
            historyBox.setVisibility(View.GONE);
        } else {
            historyBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the base class's empty-data view as the recommendation list, which requires
     * layout_no_search_result to be a PullLoadRecyclerView. The first call wires the loader,
     * adapter, header and spacing. Later calls only clear the old recommendations.
     */
    private void initRecommendView() {
        View emptyView = stateLayoutManager.getEmptyDataView();
        if (recommendRv == null) {
            recommendRv = (PullLoadRecyclerView) emptyView;
            recommendRv.setOnPullLoadListener(new PopularPullRefreshListener(this));
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendAdapter(this);
                //添加Header视图
                View headerView=LayoutInflater.from(this).inflate(R.layout.view_recommend_header, null);
                recommendAdapter.setHeaderView(headerView);
                recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The adapter is raw, so each item is cast to Book before its id is put in the
                    // detail URI.
                    Book book = (Book) recommendAdapter.getData().get(position);
                    if (book != null) {
                        Router.with(this).uri("mango://book.detail.page?bookId=" + book.getId()).go();
                    }
                });
            }
            recommendRv.setAdapter(recommendAdapter);
            recommendRv.setLayoutManager(new LinearLayoutManager(getContext()));

            recommendRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Position.TOP,
                    DimenUtils.dp2px(19f), true));
        } else {
            if (recommendAdapter != null) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initPopularView() {
        popularAdapter = new PopularRvAdapter(this);
        popularAdapter.setOnItemClickListener(new PopularBookClickListener(this));
        mPopularRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mPopularRv.setAdapter(popularAdapter);
        mPopularRv.addItemDecoration(new SpaceItemDecoration(0, DimenUtils.dp2px(15)));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearchEdit() {
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Editor actions that arrive without a key event are handled only for the search key.
            if (null == event && actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // With a null event, the first check has already ensured the action is SEARCH, so
            // getKeyCode is only reached for a real event. Key events count only on ACTION_DOWN,
            // so the search fires once and not again on key release.
            if ((null == event || event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                String labelName = null;
                // A non-empty hint means the box is empty, because the watcher clears the hint on
                // any edit. The hint keyword is therefore searched first. The watcher is detached
                // before the hint is written into the box, so no suggestion request fires;
                // onRequestSearchBooks re-attaches it.
                if (!TextUtils.isEmpty(mSearchEdt.getHint())) {
                    pageNo = 1;
                    // This depends on initSearchResultView having run, which initView does before
                    // any key can arrive.
                    searchResultAdapter.clear();
                    presenter.requestSearchBooks(pageNo, pageSize, mSearchEdt.getHint().toString());
                    labelName = mSearchEdt.getHint().toString();
                    mSearchEdt.removeTextChangedListener(searchTextWatcher);
                    mSearchEdt.setText(labelName);
                    saveSearchHistory(labelName);
                } else if (!TextUtils.isEmpty(mSearchEdt.getText())) {
                    pageNo = 1;
                    searchResultAdapter.clear();
                    presenter.requestSearchBooks(pageNo, pageSize, mSearchEdt.getText().toString());
                    labelName = mSearchEdt.getText().toString();
                    saveSearchHistory(labelName);
                }

                // Hide keyboard
                hideKeyboard();
            }
            // Returning false lets the editor's default action handling still run.
            return false;
        });

        mSearchEdt.setOnTouchListener((view, event) -> {
            // Index 2 is the right compound drawable, which is the cancel icon shown only while
            // there is text.
            Drawable drawable = mSearchEdt.getCompoundDrawables()[2];
            if (drawable == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // A tap counts only inside the icon at the right edge. For example, width 600, right
            // padding 20 and an icon 40 wide accept x above 540.
            if (event.getX() > mSearchEdt.getWidth() - mSearchEdt.getPaddingRight() - drawable.getIntrinsicWidth()) {
                // setText("") runs the text watcher, which returns to state 0 and shows only the
                // search icon; it also clears the hint, so the hint is set after it.
                mSearchEdt.setText("");
                mSearchEdt.setHint(hintKeyword);
                mSearchEdt.setCompoundDrawables(searchIcon, null, null, null);
                // 清空搜索提示
                searchingAdapter.clear();
                // showContent restores the normal content if an empty-result view was showing.
                showContent();
            }
            return false;
        });
        // One watcher instance is kept so it can be removed and added again around programmatic
        // text changes.
        if (searchTextWatcher == null) {
            searchTextWatcher = new SearchTextWatcher(this);
        }
        mSearchEdt.addTextChangedListener(searchTextWatcher);
    }


    private void initSearchResultView() {
        searchResultAdapter = new SearchResultRvAdapter(this);
        // The pull-load listener is given this activity to drive loading of further result pages.
        mSearchResultRv.setOnPullLoadListener(new SearchPullRefreshListener(this));
        searchResultAdapter.setOnItemClickListener(new BookClickListener(this));
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mSearchResultRv.setAdapter(searchResultAdapter);
    }

    private void initSearchingView() {
        searchingAdapter = new SearchingRvAdapter(this);
        mSearchingRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mSearchingRv.setAdapter(searchingAdapter);
        searchingAdapter.setOnItemClickListener(new SuggestionClickListener(this));
        // Touching the suggestion list hides the keyboard; returning false keeps scrolling and
        // clicks working.
        mSearchingRv.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
    }

    /**
     * This layout is the one initRecommendView casts to PullLoadRecyclerView.
     */
    @Override
    protected int getEmptyDataLayoutId() {
        return R.layout.layout_no_search_result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public String getPageName() {
        return getString(R.string.title_search);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initBaseView() {
        // The search header is added before the state layout, so it stays above whichever of
        // content or empty view is showing.
        LinearLayout contentView = findViewById(R.id.base_content);
        contentView.addView(LayoutInflater.from(this).inflate(R.layout.activity_search_header, null));
        contentView.addView(stateLayoutManager.getRootLayout());

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.llTitleBar)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initView() {
        // Binding must come first, because every step below uses the bound fields.
        setUnBinder(ButterKnife.bind(this));

        searchIcon = getResources().getDrawable(R.mipmap.ic_search);
        // Bounds must be set, because setCompoundDrawables draws a drawable at its own bounds.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());

        // The add order fixes the panel indices used by showStateView.
        stateViews.add(mSearchHintLayout);
        stateViews.add(mSearchingLayout);
        stateViews.add(mSearchResultRv);
        // 初始化view
        initSearchEdit();
        initPopularView();
        initHistoryView();
        initSearchingView();
        initSearchResultView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            hideKeyboard();
            // On the hint panel the cancel button closes the screen. Otherwise it clears the text,
            // restores the popular hint and returns to the hint panel.
            if (currentState == 0) {
                finish();
            } else {
                mSearchEdt.setText("");
                mSearchEdt.setHint(hintKeyword);
                showStateView(0);
                showContent();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter exists before any base-class lifecycle
        // work runs.
        presenter = new SearchPresenter<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPopularBooks(BookDatas<List<Book>> data, int pageNo) {
        // Recommendations are appended, and the page is recorded only when a page actually
        // returned books. loadCompleted runs either way so the pull-load indicator stops.
        if (data.getData() != null && data.getData().size() > 0) {
            page = pageNo;
            recommendAdapter.addData(data.getData());
            recommendAdapter.notifyDataSetChanged();
        }
        if (recommendRv != null) {
            recommendRv.loadCompleted();
        }
    }

    @Override
    public void onRequestPopularSearchBooks(List<Book> datas) {
        // The first popular book's name becomes the box hint and is kept in hintKeyword so
        // clearing can restore it. An empty or null list keeps the previous hint.
        if (datas != null && datas.size() > 0) {
            hintKeyword = datas.get(0).getBookName();
            mSearchEdt.setHint(hintKeyword);
            popularAdapter.resetData(datas);
            popularAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestSearchBooks(BookDatas<List<Book>> data, String labelName) {
        // The results panel is shown before checking the data. A status other than 1, or an empty
        // list, switches to the recommendation empty view.
        showStateView(2);
        page = data.getPages();
        if (data.getStatus() == 1 && data.getData() != null && data.getData().size() > 0) {
            searchResultAdapter.setKeyWord(labelName);
            searchResultAdapter.setData(data.getData());
            searchResultAdapter.notifyDataSetChanged();
        } else {
            showEmptyDataView();
        }
        if (mSearchResultRv != null) {
            mSearchResultRv.loadCompleted();
        }

        // After 500 ms the watcher is re-attached; removing it first keeps a single registration
        // even if it was never detached. The icons and panel are then brought in line with the
        // current text.
        new Handler().postDelayed(() -> {
            mSearchEdt.removeTextChangedListener(searchTextWatcher);
            mSearchEdt.addTextChangedListener(searchTextWatcher);
            if (TextUtils.isEmpty(mSearchEdt.getText().toString())) {
                mSearchEdt.setCompoundDrawables(searchIcon, null, null, null);
                showStateView(0);
            } else {
                Drawable cancelIcon = mContext.getResources().getDrawable(R.mipmap.ic_cancel_gray);
                cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
                mSearchEdt.setCompoundDrawables(searchIcon, null, cancelIcon, null);
            }

        }, 500);
    }

    @Override
    public void onRequestSearchContent(List<SearchResultBean> datas) {
        // Any suggestion response switches to the suggestions panel. An empty or null list shows
        // the no-suggestion hint in place of the list.
        showStateView(1);
        if (datas != null && datas.size() > 0) {
            mSearchingRv.setVisibility(View.VISIBLE);
            mEmptyHintTv.setVisibility(View.GONE);
            searchingAdapter.resetData(datas);
            searchingAdapter.notifyDataSetChanged();
        } else {
            mEmptyHintTv.setVisibility(View.VISIBLE);
            mSearchingRv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus and the soft keyboard are requested after 600 ms instead of right away in
        // onResume.
        new Handler().postDelayed(() -> {
            mSearchEdt.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mSearchEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mSearchEdt, 0);
        }, 600);
    }

    @Override
    protected void requestData() {
        super.requestData();
        if (presenter == null) {
            presenter = new SearchPresenter<>(this);
        }
        // Loads popular books for the hint and grid, starting from popularSearchPage, which stays
        // 0 in this class.
        presenter.requestPopularSearchBooks(popularSearchPage, 1, pageSize, 3);
        // Persisted history replaces the adapter's list, and showStateView(0) then reveals the box
        // if it is non-empty.
        historyAdapter.resetData(presenter.getHistorySearchNames());
        historyAdapter.notifyDataSetChanged();

        showStateView(0);
    }

    @Override
    public void showEmptyDataView() {
        super.showEmptyDataView();
        // Builds the recommendation list on first use, then clears it and requests page 1 of
        // recommendations.
        initRecommendView();

        if (presenter != null) {
            pageNo = 1;
            if (recommendAdapter != null) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
            presenter.requestPopularBooks(pageNo, pageSize);
        }
    }

    /**
     * Keeps the box, icons and panels in step with edits. Any edit clears the hint, so the editor
     * action only searches the hint while the box is untouched. Empty text leaves just the search
     * icon and returns to panel 0. Other text adds the cancel icon and requests suggestions for
     * the trimmed text, so "  " requests "".
     */
    class SearchTextWatcher implements TextWatcher {

        private SearchActivity activity;

        public SearchTextWatcher(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.v("editable string;" + editable);
            activity.mSearchEdt.setHint("");
            if (TextUtils.isEmpty(editable.toString())) {
                activity.mSearchEdt.setCompoundDrawables(activity.searchIcon, null, null, null);
                showStateView(0);
            } else {
                Drawable cancelIcon = mContext.getResources().getDrawable(R.mipmap.ic_cancel_gray);
                cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
                activity.mSearchEdt.setCompoundDrawables(activity.searchIcon, null, cancelIcon, null);
                // 请求搜索联想内容
                activity.presenter.requestSearchContent(editable.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
