/*
 * Shows the books of one category, named in the launching intent, filtered by a word-count tab and
 * a finished-state tab and loaded ten per page. onCreate reads the extras before super.onCreate,
 * initView styles the tabs and builds the adapter, and requestData creates SortDetailPresenterImpl
 * and asks for a page. Each tab click resets to page 1, clears the adapter and requests again; the
 * presenter answers through onRequestSortBooks, which stores pageNo and pages for
 * SortDetailPullListener to decide on loading more.
 */
package com.dravara.feilang.ui.booksort;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.feilang.R;
import com.dravara.feilang.common.adapter.CommonBookAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类书籍查看
 */
public class SortDetailActivity extends BaseReportActivity implements SortDetailView, MultiItemTypeAdapter.OnItemClickListener<Book> {

  public static final String BOOK_SORT = "sort";      //分类名
  public static final String GENDER = "gender";       //男生，女生
  public static final String FINISHED = "finished";     //是否完结
  private SortDetailPresenterImpl<SortDetailActivity> presenter;

  @BindView(R.id.countTv0)
  TextView mCountTv0;
  @BindView(R.id.countTv1)
  TextView mCountTv1;
  @BindView(R.id.countTv2)
  TextView mCountTv2;
  @BindView(R.id.countTv3)
  TextView mCountTv3;
  @BindView(R.id.finishedTv0)
  TextView mFinishedTv0;
  @BindView(R.id.finishedTv1)
  TextView mFinishedTv1;
  @BindView(R.id.finishedTv2)
  TextView mFinishedTv2;
  @BindView(R.id.pullLoadRecyclerView)
  PullLoadRecyclerView pullLoadRecyclerView;
  @BindView(R.id.emptyTv)
  TextView mEmptyTv;

  private String sortName;
  private String sortIndex;
  private int gender;
  CommonBookAdapter adapter;

  /**
   * null means no finished filter; the tabs set null, 0 or 1, while onCreate may leave -1, which
   * every request from a count tab or from requestData sends as null.
   */
  private Integer finished = null;
  /**
   * null means all lengths; count tabs 1 to 3 set levels 1 to 3, and the value persists when a
   * finished tab is clicked.
   */
  private Integer wordCountFilter = null;

  //当前页码
  int pageNo = 1;
  //总页数
  int pages = pageNo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sort_detail;
  }


  @Override
  protected void initView() {
    setUnBinder(ButterKnife.bind(this));
    mTitleTv.setText(sortName);
    // Tab 0 is highlighted to match wordCountFilter starting as null.
    selectCountTab(0);
    // finished is non-null here because onCreate always assigns an int; 0 highlights tab 1, 1
    // highlights tab 2, and -1 or any other value highlights tab 0.
    if (finished == 0) {
      selectFinishedTab(1);
    } else {
      selectFinishedTab(finished == 1 ? 2 : 0);
    }
    pullLoadRecyclerView.setOnPullLoadListener(new SortDetailPullListener(this));
    setupRecyclerView();
  }

  @OnClick({R.id.countTv0, R.id.countTv1, R.id.countTv2, R.id.countTv3, R.id.finishedTv0,
      R.id.finishedTv1, R.id.finishedTv2})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.countTv0:
        selectCountTab(0);
        pageNo = 1;
        wordCountFilter = null;
        adapter.clear();
        // Page size is always 10; a finished value of -1 from the intent is sent as null so it is
        // not treated as a filter.
        presenter.requestSortBooks(finished == null || finished == -1 ? null : finished
            , wordCountFilter, sortIndex, gender, pageNo, 10);
        break;
      case R.id.countTv1:
        selectCountTab(1);
        pageNo = 1;
        wordCountFilter = 1;
        adapter.clear();
        presenter.requestSortBooks(finished == null || finished == -1 ? null : finished
            , wordCountFilter, sortIndex, gender, pageNo, 10);
        break;
      case R.id.countTv2:
        selectCountTab(2);
        wordCountFilter = 2;
        pageNo = 1;
        adapter.clear();
        presenter.requestSortBooks(finished == null || finished == -1 ? null : finished
            , wordCountFilter, sortIndex, gender, pageNo, 10);
        break;
      case R.id.countTv3:
        selectCountTab(3);
        wordCountFilter = 3;
        pageNo = 1;
        adapter.clear();
        presenter.requestSortBooks(finished == null || finished == -1 ? null : finished
            , wordCountFilter, sortIndex, gender, pageNo, 10);
        break;
      case R.id.finishedTv0:
        selectFinishedTab(0);
        finished = null;
        pageNo = 1;
        adapter.clear();
        // Finished tabs only ever store null, 0 or 1, so the value is passed without mapping.
        presenter.requestSortBooks(finished, wordCountFilter, sortIndex, gender
            , pageNo, 10);
        break;
      case R.id.finishedTv1:
        selectFinishedTab(1);
        finished = 0;
        pageNo = 1;
        adapter.clear();
        presenter.requestSortBooks(finished, wordCountFilter, sortIndex, gender
            , pageNo, 10);
        break;
      case R.id.finishedTv2:
        selectFinishedTab(2);
        finished = 1;
        pageNo = 1;
        adapter.clear();
        presenter.requestSortBooks(finished, wordCountFilter, sortIndex, gender
            , pageNo, 10);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    sortName = getIntent().getStringExtra(BOOK_SORT);
    sortIndex = resolveSortIndex();
    LogUtils.v("sort name:" + sortName);
    LogUtils.v("sort index:" + sortIndex);
    // The int extra defaults to -1; parseIntExtra then lets a String extra override it, e.g. "2"
    // gives 2, while an empty or unparsable string keeps the int.
    gender = getIntent().getIntExtra(GENDER, -1);
    gender = parseIntExtra(GENDER, gender);
    finished = getIntent().getIntExtra(FINISHED, -1);
    finished = parseIntExtra(FINISHED, finished);
    // The fields are assigned before super.onCreate so they are set before any base-class setup it
    // triggers.
    super.onCreate(savedInstanceState);
  }

  @Override
  public String getPageName() {
    return sortName;
  }

  /**
   * 设置列表选中样式
   *
   * @param position position
   */
  private void selectCountTab(int position) {
    // The chosen tab gets orange text and the orange border drawable, the rest gray text and no
    // background; a position outside 0 to 3 highlights none.
    List<TextView> tabs = new ArrayList<>(4);
    tabs.add(mCountTv0);
    tabs.add(mCountTv1);
    tabs.add(mCountTv2);
    tabs.add(mCountTv3);

    for (int i = 0; i < tabs.size(); i++) {
      tabs.get(i).setTextColor(
          getResources().getColor(position == i ? R.color.orangeFF7900 : R.color.gray666));
      tabs.get(i).setBackground(position == i ? getResources().getDrawable(R.drawable.shape_empty_orange_border) : null);
    }
  }

  private void selectFinishedTab(int position) {
    List<TextView> tabs = new ArrayList<>(3);
    tabs.add(mFinishedTv0);
    tabs.add(mFinishedTv1);
    tabs.add(mFinishedTv2);

    for (int i = 0; i < tabs.size(); i++) {
      tabs.get(i).setTextColor(
          getResources().getColor(position == i ? R.color.orangeFF7900 : R.color.gray666));
      tabs.get(i).setBackground(position == i ? getResources().getDrawable(R.drawable.shape_empty_orange_border) : null);
    }
  }

  /**
   * 解析分类索引
   *
   * @return 分类索引
   */
  private String resolveSortIndex() {
    // Maps the ten names of book_sort to the values listed below and the first ten names of
    // book_sub_sort to 21 through 30, e.g. bookSubSorts[0] gives "21"; each array needs at least
    // ten entries, a repeated name keeps the last value, and an unknown sortName returns null.
    Map<String, Integer> sortIndexMap = new HashMap<>(20);
    String[] bookSorts = getResources().getStringArray(R.array.book_sort);
    sortIndexMap.put(bookSorts[0], 1);
    sortIndexMap.put(bookSorts[1], 4);
    sortIndexMap.put(bookSorts[2], 8);
    sortIndexMap.put(bookSorts[3], 2);
    sortIndexMap.put(bookSorts[4], 3);
    sortIndexMap.put(bookSorts[5], 5);
    sortIndexMap.put(bookSorts[6], 6);
    sortIndexMap.put(bookSorts[7], 7);
    sortIndexMap.put(bookSorts[8], 9);
    sortIndexMap.put(bookSorts[9], 10);

    String[] bookSubSorts = getResources().getStringArray(R.array.book_sub_sort);
    for (int i = 21; i <= 30; i++) {
      sortIndexMap.put(bookSubSorts[i - 21], i);
    }

    Integer index = sortIndexMap.get(sortName);
    if (index != null) {
      return String.valueOf(index);
    }

    return null;
  }


  /**
   * 设置分类书籍列表
   */
  private void setupRecyclerView() {
    adapter = new CommonBookAdapter(this);
    adapter.setShowBottomTag(true);
    adapter.setOnItemClickListener(this);
    pullLoadRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false));
    pullLoadRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DimenUtils.dp2px(15.0F)));
    pullLoadRecyclerView.setAdapter(adapter);
  }


  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book book) {
    Intent detailIntent = new Intent(mContext, BookDetailActivity.class);

    // The id is read from the adapter's data at the clicked position.
    detailIntent.putExtra("bookId", adapter.getDatas().get(position).getId());
    startActivity(detailIntent);
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }

  @Override
  public void onRequestSortBooks(BookDatas<List<Book>> response, int pages) {
    // A null or empty page hides the list and shows the empty text, leaving pageNo and pages
    // unchanged.
    if (response.getData() == null || response.getData().size() <= 0) {
      pullLoadRecyclerView.setVisibility(View.GONE);
      mEmptyTv.setVisibility(View.VISIBLE);
      return;
    }
    mEmptyTv.setVisibility(View.GONE);
    pullLoadRecyclerView.setVisibility(View.VISIBLE);
    // Views stay switched even if the adapter is not yet built; only the data step is skipped.
    if (adapter == null) {
      return;
    }

    this.pageNo = response.getPageNo();
    this.pages = response.getPages();
    adapter.setData(response.getData());
    adapter.notifyDataSetChanged();
    // Passes true while pages remain, e.g. page 2 of 5, and false on the last page.
    pullLoadRecyclerView.loadCompleted(this.pageNo < this.pages);
  }


  @Override
  protected void onResume() {
    super.onResume();
    Map<String, String> params = new HashMap<>(16);
    params.put("bookType", sortName);
    // Each resume reports the category name as bookType with this event id.
    MobclickAgent.onEvent(mContext, "gategory_list", params);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Declared here so SortDetailPullListener, in this package, can call it.
   */
  @Override
  protected void loadData() {
    super.loadData();
  }

  @Override
  protected void requestData() {
    super.requestData();
    // The presenter is created on the first request and reused afterwards.
    if (presenter == null) {
      presenter = new SortDetailPresenterImpl<>(this);
    }
    // -1 means no gender came in the intent, so no request is made and the list stays as it is.
    if (gender == -1) {
      return;
    }
    presenter.requestSortBooks(finished == null || finished == -1 ? null : finished
        , wordCountFilter, sortIndex, gender, pageNo, 10);
  }

  /**
   * Returns the String extra under key parsed as an int, or def when it is missing, empty or fails
   * to parse.
   */
  private int parseIntExtra(String key, int def) {
    String stringExtra = getIntent().getStringExtra(key);
    if (!TextUtils.isEmpty(stringExtra)) {
      try {
        // a String extra such as "2" stands for the int
        return Integer.valueOf(stringExtra);
      } catch (Exception e) {
      }
    }
    return def;
  }


}
