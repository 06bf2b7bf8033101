/*
 * Shows the user's bookshelf as a three-column pull-zoom grid. When the shelf is empty it switches
 * to a refreshable empty view with a paged recommendation list. Tapping a book plays an open-book
 * animation on overlay views owned by MainActivity, then launches the reader. Shelf and
 * recommendation results arrive from BookshelfPresenter through the onRequest callbacks, which
 * swap the status layout between its content and empty views. Edit mode ties together the item
 * click handlers, the select-all toggle and the bottom delete bar, which all share selectedCount
 * and isAllSelected.
 */
package com.dravara.feilang.ui.main.shelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.general.router.Router;
import com.general.router.RouteBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dravara.common.statuslayout.StatusLayoutBuilder;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.anim.ScaleOpenAnimation;
import com.dravara.feilang.anim.FlipAnimation;
import com.dravara.feilang.common.RecyclerViewSpacesItemDecoration;
import com.dravara.feilang.bean.BookshelfData;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.data.network.model.BookShelfDataModel;
import com.dravara.feilang.ui.base.BaseStateFragment;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.main.shelf.adapter.NewBookshelfAdapter;
import com.dravara.feilang.ui.main.shelf.adapter.ShelfRvDecoration;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.search.SearchActivity;
import com.way.x.reader.data.local.ReadSettingManager;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view and as the listener for the open animation, though only
 * scaleAnimation is registered with that listener.
 */
public class BookshelfFragment extends BaseStateFragment implements BookshelfMvpView, Animation.AnimationListener {

  @BindView(R.id.mLoadingLayout) RelativeLayout mLoadingLayout;
  @BindView(R.id.mToolbar) FrameLayout mToolbar;
  @BindView(R.id.mSearchIv) ImageView mSearchIv;
  @BindView(R.id.mSignIv) ImageView mSignIv;
  @BindView(R.id.mSignLayout) FrameLayout mSignLayout;
  @BindView(R.id.mMoreIv) ImageView mMoreIv;
  @BindView(R.id.mShelfRv) PullZoomRecyclerView mShelfRv;

  @BindView(R.id.mManageFinishedTv) TextView mManageFinishedTv;
  @BindView(R.id.mTitleTv) TextView mTitleTv;
  @BindView(R.id.mAllSelectedTv) TextView mAllSelectedTv;

  NewBookshelfAdapter shelfAdapter;
  BookshelfPresenter<BookshelfFragment> presenter;
  PullRefreshLayout refreshLayout;

  /**
   * Set while the empty state is shown, so the shelf scroll listener does not turn the toolbar
   * back to transparent with white icons over the white empty page.
   */
  boolean isShelfEmpty = false;
  private boolean isEditMode = false;
  private BasePopupView morePopup;
  private RecyclerView recommendRecyclerView;
  private BaseQuickAdapter<Book, BaseViewHolder> bookAdapter;
  private boolean isAllSelected = false;
  private ViewGroup bottomBar = null;
  private TextView selectedCountTv;
  /**
   * Number of selected shelf items. The click handlers raise or lower it one at a time, while
   * select-all, onCheckChanged and setEditMode overwrite it. It drives the delete bar label and
   * the select-all text.
   */
  private int selectedCount = 0;
  List<Integer> selectedBookIds = new ArrayList<>();
  /**
   * Recommendation paging state: the scroll handler raises pageNo before each request, and
   * onRequestRecommendBooks then overwrites both fields with the page values returned by the
   * server.
   */
  private int pageNo = 1;
  private int totalPages = 1;
  /**
   * Backing list shared with bookAdapter and changed in place, so notifyDataSetChanged is enough
   * to refresh the recommendation list.
   */
  private List<Book> books = new ArrayList<>();

  /**
   * 设置编辑 Bottom 栏
   */
  private void setBottomBarVisibility(int visibility) {
    // The delete bar belongs to the activity layout, so it is looked up only on the first call and
    // its click listener is attached once; later calls reuse the cached view.
    if (bottomBar == null) {
      bottomBar = getActivity().findViewById(R.id.mBottomLayout);
      bottomBar.setOnClickListener(v -> {
        // With nothing selected the tap does nothing, so no empty delete dialog opens and no event
        // is reported.
        if (selectedCount <= 0) {
          return;
        }
        // Joins the selected ids with a trailing comma, for example ids 12 and 34 give "12,34,",
        // which becomes the event's payload.
        StringBuilder builder = new StringBuilder();
        for (Integer bookId : shelfAdapter.getSelectedBookIds()) {
          builder.append(bookId).append(",");
        }

        eventReporter.reportClickEvent("点击书架删除按钮", builder.toString(), "");

        showDeleteDialog();
      });
      selectedCountTv = bottomBar.findViewById(R.id.mSelectedCountTv);
    }
    bottomBar.setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      bottomBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    // The bottom tabs are disabled while the delete bar covers them, and enabled again when it
    // hides.
    if (visibility != View.VISIBLE) {
      ((MainActivity) activity).setBottomTabsEnabled(true);
    } else {
      ((MainActivity) activity).setBottomTabsEnabled(false);
    }

    // Must come after the lazy lookup above, because updateSelectedCount dereferences bottomBar
    // and selectedCountTv.
    updateSelectedCount();
  }

  private BookShelfDataModel currentBookModel;
  private boolean isBookOpened = false;

  /**
   * Places the cover overlay (mFirst) and the page overlay (mContent) exactly over the tapped
   * item, then starts the flip on the cover and the scale on the page.
   */
  private void openBook(View view, BookShelfDataModel model) {
    currentBookModel = model;
    getMainActivity().mFirst.setVisibility(View.VISIBLE);
    getMainActivity().mContent.setVisibility(View.VISIBLE);
    int[] startLocation = new int[2];    // 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
    view.getLocationInWindow(startLocation);  // 这是获取按钮在整个屏幕的相对坐标的，
    int width = view.getWidth();
    int height = view.getHeight();

    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) getMainActivity().mFirst.getLayoutParams();
    params.leftMargin = startLocation[0];
    // The window Y of the item is shifted up by the navigation bar height before it is used as the
    // overlay's top margin.
    params.topMargin = startLocation[1] - ImmersionBar.getNavigationBarHeight(this);
    params.width = width;
    params.height = height;

    getMainActivity().mFirst.setLayoutParams(params);
    getMainActivity().mContent.setLayoutParams(params);
    // The page overlay is a plain bitmap filled with the reader's current background colour, so
    // the growing page matches what the reader shows first.
    Bitmap bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getBgColor()));
    getMainActivity().mContent.setImageBitmap(bitmap);
    Glide.with(activity).load(model.getBookLogoUrl()).into(getMainActivity().mFirst);
    // Must run before the startAnimation calls below, because it creates the scaleAnimation and
    // flipAnimation fields they use.
    prepareOpenAnimation(view, startLocation);

    LogUtils.e("left:" + getMainActivity().mFirst.getLeft() + "top:" + getMainActivity().mFirst.getTop());

    getMainActivity().mContent.clearAnimation();
    getMainActivity().mContent.startAnimation(scaleAnimation);

    getMainActivity().mFirst.clearAnimation();
    getMainActivity().mFirst.startAnimation(flipAnimation);
  }

  /**
   * Builds both animations around the item's window position, with a scale that makes the item
   * cover the whole screen.
   */
  private void prepareOpenAnimation(View bookView, int[] startLocation) {
    int pWidth = bookView.getWidth();
    int pHeight = bookView.getHeight();

    final DisplayMetrics dm = new DisplayMetrics();
    activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

    float finalScaleX = dm.widthPixels / (float) pWidth;
    float finalScaleY = dm.heightPixels / (float) pHeight;

    float finalScale;
    // Takes the larger ratio so both dimensions fill the screen. For example, a 300x400 item on a
    // 1080x1920 display gives 3.6 and 4.8, so 4.8 is used.
    finalScale =
        finalScaleX > finalScaleY ? finalScaleX : finalScaleY;
    scaleAnimation =
        new ScaleOpenAnimation(startLocation[0], startLocation[1], finalScale, false);
    scaleAnimation.setInterpolator(new DecelerateInterpolator());
    scaleAnimation.setDuration(800);
    scaleAnimation.setFillAfter(true);
    // Only this animation notifies the fragment. Both run for 800 ms, and onAnimationEnd checks
    // that both have ended before acting.
    scaleAnimation.setAnimationListener(this);

    // The cover rotates from -180 to 0 degrees around the same start point, with the same final
    // scale, so it stays aligned with the page.
    flipAnimation = new FlipAnimation(activity, -180, 0, startLocation[0], startLocation[1],
        finalScale, true);
    flipAnimation.setDuration(800);
    flipAnimation.setFillAfter(true);
    flipAnimation.setInterpolator(new DecelerateInterpolator());
  }

  private ScaleOpenAnimation scaleAnimation;
  private FlipAnimation flipAnimation;

  /**
   * Every call resets selectedCount to 0, whichever mode is chosen. isAllSelected is left for the
   * callers to reset.
   */
  final void setEditMode(boolean isEditMode) {
    selectedCount = 0;
    this.isEditMode = isEditMode;

    if (isEditMode) {
      mAllSelectedTv.setText(R.string.shelf_all_selected);
    }

    mAllSelectedTv.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    mSearchIv.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    mManageFinishedTv.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    mMoreIv.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

    // Guards calls that arrive before setupShelfRecycler has created the adapter; the toolbar
    // views above are already bound at that point.
    if (shelfAdapter == null) return;
    shelfAdapter.setEditMode(isEditMode);
  }

  /**
   * Dark icons and text are used over the white toolbar, and white ones over the transparent
   * toolbar that sits on the header image.
   */
  private void setTitleDarkTheme(boolean isDark) {
    int textColor;

    if (isDark) {
      mSearchIv.setImageResource(R.mipmap.icon_shelf_search_dark);
      mAllSelectedTv.setTextColor(getResources().getColor(R.color.shelf_title_dark));
      mTitleTv.setTextColor(getResources().getColor(R.color.shelf_title_dark));
      mMoreIv.setImageResource(R.mipmap.icon_shelf_more_dark);
      mSignIv.setImageResource(R.mipmap.icon_shelf_sign_dark);
      textColor = R.color.shelf_title_dark;
    } else {
      mSearchIv.setImageResource(R.mipmap.icon_shelf_search_white);
      mAllSelectedTv.setTextColor(getResources().getColor(android.R.color.white));
      mTitleTv.setTextColor(getResources().getColor(android.R.color.white));
      mMoreIv.setImageResource(R.mipmap.icon_shelf_more_white);
      mSignIv.setImageResource(R.mipmap.icon_shelf_sign_white);
      textColor = android.R.color.white;
    }

    mManageFinishedTv.setTextColor(getResources().getColor(textColor));
  }


  @Override
  protected void loadData() {
    // The presenter is created on the first load and reused afterwards, so the bus-event handlers
    // skip their requests until this has run.
    if (presenter == null) {
      presenter = new BookshelfPresenter<>(this);
    }
    // When offline, the network error view is shown; its retry listener calls showLoading and then
    // this method again.
    if (isNetworkConnected()) {
      presenter.getShelfData();
    } else {
      showNetworkError();
    }
  }

  @Override
  protected void initContentView(View contentView) {
    // With attachToRoot true, inflate returns contentView itself, and the shelf layout is added as
    // its child.
    View rootView = LayoutInflater.from(activity)
        .inflate(R.layout.fragment_bookshelf, (ViewGroup) contentView, true);
    FrameLayout frameLayout = rootView.findViewById(R.id.mStatusContainer);
    // The status layout's root is placed inside the shelf layout, so content, empty, error and
    // loading swaps all happen within this container.
    frameLayout.addView(statusLayout.getRootLayout());
  }

  private MainActivity getMainActivity() {
    return (MainActivity) activity;
  }

  @Override
  protected void onVisibleChanged(boolean isVisibleToUser, boolean firstVisible) {
    super.onVisibleChanged(isVisibleToUser, firstVisible);

    // While a book is marked as opened, any visibility change reverses both animations to close
    // it. The reversed scaleAnimation then ends in the closing branch of onAnimationEnd.
    if (isBookOpened) {
      scaleAnimation.reverse();
      flipAnimation.reverse();

      getMainActivity().mFirst.clearAnimation();
      getMainActivity().mFirst.startAnimation(flipAnimation);

      getMainActivity().mContent.clearAnimation();
      getMainActivity().mContent.startAnimation(scaleAnimation);
    }
  }

  @Override
  protected void resetState() {
    // Leaving the page exits edit mode and hides the delete bar, which also re-enables the bottom
    // tabs.
    super.resetState();

    /**
     * 重置编辑模式
     */
    setEditMode(false);
    setBottomBarVisibility(View.GONE);
  }


  @Override
  protected void initStatusLayout() {
    // Both retry paths use the same mRetryTv id and the same action: show the loading overlay and
    // reload.
    statusLayout = StatusLayoutBuilder.newBuilder(activity)
        .contentView(R.layout.layout_shelf_content)
        .emptyDataView(R.layout.layout_shelf_empty)
        .errorView(R.layout.layout_shelf_error)
        .loadingView(R.layout.layout_shelf_loading)
        .netWorkErrorView(R.layout.layout_shelf_network_error)
        .retryViewId(R.id.mRetryTv)
        .netWorkErrorRetryViewId(R.id.mRetryTv)
        .onRetryListener(() -> {
          showLoading();
          loadData();
        })
        .onNetworkListener(() -> {
          showLoading();
          loadData();
        })
        .build();
  }

  /**
   * Runs each time the empty state is shown. The refresh header and listener are attached again on
   * every call, while the scroll paging and recommendation list are built only once.
   */
  private void setupEmptyView() {
    View rootLayout = statusLayout.getEmptyDataView();
    if (refreshLayout == null) {
      refreshLayout = (PullRefreshLayout) rootLayout;
    }
    refreshLayout.setHeaderView(LayoutInflater.from(activity).inflate(R.layout.layout_shelf_refresh_header, null));
    refreshLayout.setOnRefreshListener(new ShelfRefreshListener(this));

    if (recommendRecyclerView == null) {
      NestedScrollView nestedScrollView = rootLayout.findViewById(R.id.mNestedScrollView);
      LinearLayout loadMoreLayout = rootLayout.findViewById(R.id.mLoadMoreLayout);
      TextView noMoreTv = rootLayout.findViewById(R.id.mNoMoreTv);
      nestedScrollView.setNestedScrollingEnabled(true);
      nestedScrollView.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
        // Bottom is reached when scrollY equals the child height minus the viewport height. For
        // example, content 3000 px tall in an 1800 px viewport hits bottom at scrollY 1200.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
          // pageNo keeps rising past totalPages on repeated bottom hits; onRequestBookShelfData
          // resets it to 1 when the shelf is found empty.
          pageNo++;
          if (pageNo <= totalPages) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            noMoreTv.setVisibility(View.GONE);
            // Same request as the first one in onRequestBookShelfData, except for the page number.
            presenter.requestRecommendBooks(0, pageNo, 10, 3);
          } else {
            loadMoreLayout.setVisibility(View.GONE);
            noMoreTv.setVisibility(View.VISIBLE);
          }
        }
      });

      /**
       * 顶部空白部分 的高度等于状态栏的高度
       */
      rootLayout.findViewById(R.id.space).setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

      setupRecommendList();
    } else if (bookAdapter != null) {
      books.clear();
      bookAdapter.notifyDataSetChanged();
    }

    rootLayout.findViewById(R.id.mGoLibraryTv).setOnClickListener(v -> goToLibrary());
  }

  private void setupRecommendList() {
    recommendRecyclerView = statusLayout.getRootLayout().findViewById(R.id.mRecommendIv);
    // Nested scrolling is off, so the list scrolls as part of the NestedScrollView, whose scroll
    // listener drives the paging.
    recommendRecyclerView.setNestedScrollingEnabled(false);
    recommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

    RecyclerViewSpacesItemDecoration decoration =
        new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Position.TOP,
            DimenUtils.dp2px(19), true);
    recommendRecyclerView.addItemDecoration(decoration);

    bookAdapter = new BookshelfAdapter(this, R.layout.item_recommend_book, books);
    // Opens the book detail page for the tapped recommendation, passing its id as the "bookId"
    // extra.
    bookAdapter.setOnItemClickListener((adapter, view, position) -> {
      Book book = (Book) adapter.getData().get(position);
      int clickedBookId = book.getId();
      Intent intent = new Intent(activity, BookDetailActivity.class);
      intent.putExtra("bookId", clickedBookId);
      startActivity(intent);
    });

    recommendRecyclerView.setAdapter(bookAdapter);
  }

  private void setupShelfRecycler() {
    if (shelfAdapter == null) {
      shelfAdapter = new NewBookshelfAdapter(activity);
    }

    shelfAdapter.setPullZoomView(mShelfRv);
    shelfAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Position 0 is the full-width header (span 3 below), not a book, so taps on it are ignored.
      if (position == 0) return;

      BookShelfDataModel bookData = (BookShelfDataModel) adapter.getData().get(position);
      // In edit mode a tap flips that item's selection and adjusts the count by one; otherwise it
      // opens the book with the open animation.
      if (isEditMode) {
        if (!bookData.isSelected()) {
          selectedCount++;
          shelfAdapter.setShelfItemSelectMode(position, true);
        } else {
          selectedCount--;
          shelfAdapter.setShelfItemSelectMode(position, false);
        }
        updateSelectedCount();
        updateAllSelectedText();
      } else {
        openBook(view, (BookShelfDataModel) adapter.getData().get(position));
      }
    });
    shelfAdapter.setOnItemChildClickListener((itemView, view, position, bookData) -> {
      switch (view.getId()) {
        // A tap on the cover behaves exactly like a tap on the whole item, using the item view as
        // the animation origin.
        case R.id.logo:
          if (isEditMode) {
            if (!bookData.isSelected()) {
              selectedCount++;
              shelfAdapter.setShelfItemSelectMode(position, true);
            } else {
              selectedCount--;
              shelfAdapter.setShelfItemSelectMode(position, false);
            }
            updateSelectedCount();
            updateAllSelectedText();
          } else {
            openBook(itemView, bookData);
          }
          break;
        // The read-status button always opens the book, even in edit mode, after reporting the
        // click.
        case R.id.tv_read_status:
          //点击继续阅读页面统计
          eventReporter.reportClickEvent("点击开始阅读", String.valueOf(bookData.getBookId()), "书架页面");
          openBook(itemView, bookData);
          break;
        default:
          break;
      }
    });


    mShelfRv.getRecyclerView().addItemDecoration(new ShelfRvDecoration(DimenUtils.dp2px(16)));

    // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener in
    // initListener cast to it.
    mShelfRv.setLayoutManager(new GridLayoutManager(activity, 3));

    // The footer lets the user jump to the library to add books, just like the button in the empty
    // view.
    View view = LayoutInflater.from(activity).inflate(R.layout.layout_shelf_footer, null);
    view.setOnClickListener(v -> goToLibrary());

    shelfAdapter.addFooterView(view);
    shelfAdapter.setFooterViewAsFlow(true);

    // The header at position 0 spans all 3 columns; every other position takes one cell.
    shelfAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
      if (position == 0) {
        return 3;
      }
      return 1;
    });

    mShelfRv.setAdapter(shelfAdapter);
  }

  /**
   * 去书库添加书籍
   */
  private void goToLibrary() {
    eventReporter.reportClickEvent("点击添加书籍", "", "");
    // Switches MainActivity to its fragment at index 0 and marks the library tab as checked. When
    // hosted by any other activity only the event is reported.
    if (activity instanceof MainActivity) {
      ((MainActivity) activity).changeFragment(0);
      ((MainActivity) activity).libraryChecked();
    }
  }

  private void showDeleteDialog() {
    new XPopup.Builder(activity)
        .asCustom(new ShelfDeleteConfirmPopup(this, activity))
        .show();
  }

  /**
   * 空状态
   */
  private void showEmptyState() {
    // The empty page always gets a white toolbar with dark icons and the normal, non-edit toolbar
    // buttons, whatever the scroll state was.
    showEmptyDataView();

    mToolbar.setBackgroundColor(Color.WHITE);
    setTitleDarkTheme(true);

    mAllSelectedTv.setVisibility(View.GONE);
    mSearchIv.setVisibility(View.VISIBLE);
    mManageFinishedTv.setVisibility(View.GONE);
    mMoreIv.setVisibility(View.VISIBLE);

    setupEmptyView();
  }

  private void showMoreMenu() {
    // The popup is built once, anchored to mMoreIv, and reused on later taps.
    if (morePopup == null) {
      morePopup = new XPopup.Builder(activity)
          .atView(mMoreIv)
          .enableDrag(false)
          .asCustom(new ShelfMoreMenuPopup(this, activity));
    }
    morePopup.show();
  }

  /**
   * Shows the delete bar in edit mode; count is the number of selected books
   */
  void onCheckChanged(int count) {
    // The count is taken from the caller as given and the delete bar is shown, which refreshes its
    // label through updateSelectedCount.
    selectedCount = count;
    setBottomBarVisibility(View.VISIBLE);
  }

  private void updateSelectedCount() {
    // With zero selected, the bar and its label are disabled and show the plain delete text;
    // otherwise the label shows the count, for example 3 selected fills shelf_delete_count with 3.
    bottomBar.setEnabled(selectedCount > 0);

    if (selectedCount <= 0) {
      selectedCountTv.setEnabled(false);
      selectedCountTv.setText(R.string.shelf_delete);
    } else {
      selectedCountTv.setEnabled(true);
      selectedCountTv.setText(String.format(getString(R.string.shelf_delete_count), selectedCount));
    }
  }

  private void updateAllSelectedText() {
    // Uses data size, the same value select-all assigns, so both paths agree.
    if (selectedCount >= shelfAdapter.getData().size()) {
      isAllSelected = true;
      mAllSelectedTv.setText(R.string.shelf_cancel_all_selected);
    } else {
      isAllSelected = false;
      mAllSelectedTv.setText(R.string.shelf_all_selected);
    }
  }

  @OnClick({
      R.id.mAllSelectedTv,
      R.id.mSearchIv,
      R.id.mSignLayout,
      R.id.mMoreIv,
      R.id.mManageFinishedTv,
  })
  public void onClick(View view) {
    switch (view.getId()) {
      //全部选择
      case R.id.mAllSelectedTv:
        // The count is set to size to match the threshold in updateAllSelectedText.
        isAllSelected = !isAllSelected;
        mAllSelectedTv.setText(isAllSelected ? R.string.shelf_cancel_all_selected : R.string.shelf_all_selected);
        // The adapter applies the selection to every item, and the count is set to match.
        if (isAllSelected) {
          shelfAdapter.setBooksAllSelectState(true);
          selectedCount = shelfAdapter.getData().size();
        } else {
          shelfAdapter.setBooksAllSelectState(false);
          selectedCount = 0;
        }
        updateSelectedCount();
        break;
      //点击搜索框
      case R.id.mSearchIv:
        startActivity(new Intent(activity, SearchActivity.class));
        break;
      //点击书架签到
      case R.id.mSignLayout:
        // Both the sign-in button and the more menu need a connection; without one a toast is
        // shown and nothing else happens.
        if (!NetworkUtils.isConnected()) {
          ToastUtils.makeToast("请检查网络是否连接!").show();
          return;
        }

        eventReporter.reportClickEvent("点击签到按钮", "书架页面", "");

        String sessionId = presenter.getSessionId();
        RouteBuilder routeBuilder;
        String uri;
        // An empty session id routes to login with a flag that leads on to the points center;
        // otherwise it routes straight to the points center.
        if (TextUtils.isEmpty(sessionId)) {
          routeBuilder = Router.with(activity);
          uri = "mango://user.login?enter_points_center=true";
        } else {
          routeBuilder = Router.with(activity);
          uri = "mango://point.center.page";
        }
        routeBuilder.uri(uri).go();
        break;
      //点击更多
      case R.id.mMoreIv:
        if (!NetworkUtils.isConnected()) {
          ToastUtils.makeToast("请检查网络是否连接!").show();
          return;
        }
        // The more button toggles the popup: it opens when absent or hidden and closes when
        // showing.
        if (morePopup == null || !morePopup.isShow()) {
          showMoreMenu();
        } else {
          morePopup.dismiss();
        }
        break;
      //完成
      case R.id.mManageFinishedTv:
        // Finishing edit mode resets the count, restores the toolbar buttons, hides the delete bar
        // and re-enables the bottom tabs.
        setEditMode(false);
        setBottomBarVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Both animations must have finished. On the opening run the reader is launched for
    // currentBookModel and the book is marked opened. On the reversed run the overlays are cleared
    // and hidden.
    if (scaleAnimation.hasEnded() && flipAnimation.hasEnded()) {
      if (!isBookOpened) {
        isBookOpened = true;
        XReaderProxyActivity.startActivity(activity, currentBookModel.getBookId(), true, -1);
      } else {
        isBookOpened = false;
        getMainActivity().mFirst.clearAnimation();
        getMainActivity().mContent.clearAnimation();

        getMainActivity().mFirst.setVisibility(View.GONE);
        getMainActivity().mContent.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public String getPageName() {
    return "书架页面";
  }

  @Override
  public void hideLoading() {
    mLoadingLayout.setVisibility(View.GONE);
  }

  @Override
  public void initImmersionBar() {
    // The toolbar is registered as the title bar, so its height and padding leave room for the
    // status bar over the header.
    ImmersionBar
        .with(this)
        .statusBarDarkFont(true)
        .titleBar(mToolbar)
        .navigationBarColor(android.R.color.white)
        .navigationBarDarkIcon(true)
        .init();
  }

  @Override
  public void initListener() {
    // Estimates the scroll offset as first visible position times its height minus its top. For
    // example, position 0 with top -175 gives 175, and alpha is 175/350*255+0.5, about 128; past
    // 350 the toolbar turns fully white.
    mShelfRv.getRecyclerView()
        .getViewTreeObserver()
        .addOnScrollChangedListener(() -> {
          LinearLayoutManager layoutManager = (LinearLayoutManager) mShelfRv.getRecyclerView().getLayoutManager();
          int position = layoutManager.findFirstVisibleItemPosition();

          View firstVisibleView = layoutManager.findViewByPosition(position);
          if (firstVisibleView != null) {
            int firstItemViewHeight = firstVisibleView.getHeight();
            int firstItemCoverDistance = firstVisibleView.getTop();

            int distance = position * firstItemViewHeight - firstItemCoverDistance;
            if (distance > 0) {
              setTitleDarkTheme(true);
              if (distance <= 350) {
                float result =
                    (float) distance / (float) 350 * 255.0f + 0.5f;  // 透明度值,四舍五入 +0.5
                mToolbar.setBackgroundColor(Color.argb((int) result, 255, 255, 255));
              } else {
                mToolbar.setBackgroundColor(Color.WHITE);
              }
            } else {
              // Back at the top the toolbar turns transparent with white icons, except in the
              // empty state, which keeps its white toolbar.
              if (!isShelfEmpty) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
                setTitleDarkTheme(false);
              }
            }
          }

        });
  }

  @Override
  public void initView(View rootView) {
    // Views must be bound before setupShelfRecycler, which uses mShelfRv.
    setUnBinder(ButterKnife.bind(BookshelfFragment.this, rootView));
    setupShelfRecycler();
  }

  @Override
  public void onBusEvent(BusEvent event) {
    Bundle bundle = event.getData();
    // Event types 1, 20 and 22 reload the shelf, 9 hides the sign-in button, and 3 carries an
    // isLogin flag. Every reload is skipped until loadData has created the presenter.
    switch (event.getEventType()) {
      case 1:
      case 20:
        if (presenter == null) {
          return;
        }
        presenter.requestBookShelfData();
        break;
      case 22:
        if (presenter == null) return;

        presenter.requestBookShelfData();
        break;
      case 9:
        if (mSignLayout != null) {
          mSignLayout.setVisibility(View.GONE);
        }
        break;
      case 3:
        // When isLogin is true the sign state is fetched, and the button's visibility follows
        // onRequestSignState; when false the button is shown. The shelf reloads in either case.
        if (bundle != null) {
          boolean loginState = bundle.getBoolean("isLogin");
          if (loginState) {
            if (presenter != null) {
              presenter.requestSignState();
            }
          } else {
            if (mSignLayout != null) {
              mSignLayout.setVisibility(View.VISIBLE);
            }
          }
        }

        if (presenter != null) {
          presenter.requestBookShelfData();
        }

        break;
      default:
        break;
    }
  }

  @Override
  public void onRequestBookShelfData(BookshelfData bookshelfData) {
    // Ends a pull-to-refresh started from the empty view, if one is running.
    if (refreshLayout != null) {
      refreshLayout.refreshComplete();
    }
    List<BookShelfDataModel> data = bookshelfData.getDataModels();
    if (data != null && data.size() > 0) {
      isShelfEmpty = false;
      showContent();
      shelfAdapter.setNewData(data);
      // A reload during edit mode keeps edit mode on, but setEditMode resets the count to 0. The
      // adapter re-enters edit mode with no items selected, so the delete bar reads zero.
      if (isEditMode) {
        isAllSelected = false;
        setEditMode(true);
        shelfAdapter.setShelfEditModeWithOutSelectState(true);
        updateSelectedCount();
      }
    } else {
      // An empty result ends edit mode, because there is nothing left to select.
      if (isEditMode) {
        isAllSelected = false;
        isEditMode = false;

        setEditMode(false);
        setBottomBarVisibility(View.GONE);
      }
      isShelfEmpty = true;
      // The adapter's list is cleared in place, so the grid is emptied behind the empty view.
      shelfAdapter.getData().clear();
      shelfAdapter.notifyDataSetChanged();
      showEmptyState();

      // the cleared recommendations start again at page 1
      pageNo = 1;
      presenter.requestRecommendBooks(0, pageNo, 10, 3);
    }
  }

  @Override
  public void onRequestRecommendBooks(BookDatas<List<Book>> bookDatas) {
    // Recommendations are shown only for status 1 with a non-empty page; otherwise the whole
    // section is hidden. Page 1 replaces the list, and later pages append to it.
    if (bookDatas.getStatus() == 1 && bookDatas.getData().size() > 0) {
      statusLayout.getRootLayout().findViewById(R.id.mRecommendLayout).setVisibility(View.VISIBLE);

      pageNo = bookDatas.getPageNo();
      totalPages = bookDatas.getPages();
      if (pageNo == 1) {
        books.clear();
      }
      books.addAll(bookDatas.getData());
      bookAdapter.notifyDataSetChanged();
    } else {
      statusLayout
          .getRootLayout()
          .findViewById(R.id.mRecommendLayout)
          .setVisibility(View.GONE);
    }
  }

  @Override
  public void onRequestSignState(boolean isSigned) {
    //是否显示签到按钮
    mSignLayout.setVisibility(isSigned ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onRequestDeleteBookshelf(boolean isDeleted) {
    // After a successful delete the selection state is cleared, and the shelf is reloaded so the
    // grid and edit mode follow the server's data.
    if (isDeleted) {
      toast("删除成功");
      selectedCount = 0;
      selectedBookIds.clear();
      //重新获取书架数据
      presenter.requestBookShelfData();
    } else {
      toast("删除失败");
    }
  }

  @Override
  public void showLoading() {
    mLoadingLayout.setVisibility(View.VISIBLE);
  }
}
