/*
 * Shows one library tab (chosen, boy or girl, taken from the EXTRA_TYPE argument) as a
 * pull-to-refresh list. Above the list sits a header with a search box, a sign-in entry and a
 * banner. loadData asks the LibraryPresenterImpl for the sign-in state, the banners and the
 * modules, and the presenter answers through onRequestSignState, onRequestBanner and
 * onRequestComponents. The page shares its sign-in icon, search icon and toolbar with the parent
 * LibraryFragment. Turning the tab visible or invisible resumes or pauses whichever video module
 * is on screen.
 */
package com.dravara.feilang.ui.main.library;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.statuslayout.StatusLayoutBuilder;
import com.dravara.common.seize.BaseRecyclerAdapter;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.banner.Banner;
import com.dravara.common.widget.banner.listener.OnBannerListener;
import com.dravara.common.widget.banner.transformer.DepthPageTransformer;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BannerBean;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.image.loader.BannerImageLoader;
import com.dravara.feilang.ui.base.BaseStateFragment;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.main.library.adapter.ComponentAdapter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;
import com.dravara.feilang.ui.main.library.viewholder.VideoViewHolder;
import com.dravara.feilang.web.CommonWebPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChosenBooksFragment extends BaseStateFragment implements LibraryView, OnBannerListener {

	/**
	 * 精选
	 */
	public static final int TYPE_CHOSEN = 0x01;

	/**
	 * 男生
	 */
	public static final int TYPE_BOY = 0x02;
	/**
	 * 女生
	 */
	public static final int TYPE_GIRL = 0x03;
	/**
	 * This argument key is read in onCreate. With no arguments, pageType stays TYPE_CHOSEN. With
	 * arguments that lack the key, getInt yields 0.
	 */
	public static final String EXTRA_TYPE = "page_type";
	@BindView(R.id.refresh_recycler)
	PullLoadRecyclerView pullLoadRecyclerView;
	LibraryPresenterImpl<ChosenBooksFragment> presenter;
	View headerView;
	LinearLayout searchLayout;
	Banner banner;
	ModuleAdapter adapter;
	int scrollDistance = 0;
	int pageType = TYPE_CHOSEN;
	/**
	 * 28 dp, converted to pixels once when the fragment is constructed.
	 */
	int toolbarOffset = DimenUtils.dp2px(28.0F);
	float scrollOffset = 0;
	boolean headerVisible = false;
	LibraryFragment libraryFragment;
	private EditText searchEdit;
	private FrameLayout signContainer;

	/**
	 * Keeps the parent, whose signIv, searchIv and toolbar this page drives.
	 */
	public ChosenBooksFragment(LibraryFragment libraryFragment) {
		this.libraryFragment = libraryFragment;
	}

	/**
	 * Used by the system to restore the page; onCreate then takes libraryFragment from the parent.
	 */
	public ChosenBooksFragment() {
	}

	/**
	 * The view is inflated without a parent, so it gets no layout params from one.
	 * RecyclerView.LayoutParams are set by hand so the header fills the width and wraps its height
	 * inside the list.
	 */
	private View inflateHeader(@LayoutRes int res) {
		View view = LayoutInflater.from(getContext()).inflate(res, null, false);
		view.setLayoutParams(new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * Shows or hides the header's sign container and the parent's sign icon together. Each view is
	 * null-checked, so a call before it is bound changes only the views that exist.
	 */
	private void setSignVisible(boolean visible) {
		if (signContainer != null) {
			if (visible) {
				signContainer.setVisibility(View.VISIBLE);
			} else {
				signContainer.setVisibility(View.GONE);
			}
		}
		if (libraryFragment != null && libraryFragment.signIv != null) {
			if (visible) {
				libraryFragment.signIv.setVisibility(View.VISIBLE);
			} else {
				libraryFragment.signIv.setVisibility(View.GONE);
			}
		}

	}

	private void bindViews(View view) {
		this.headerView = view.findViewById(R.id.layout_header);
		this.searchLayout = view.findViewById(R.id.search_layout);
		this.searchEdit = view.findViewById(R.id.search_edit);
		this.signContainer = view.findViewById(R.id.sign_container);
		this.banner = view.findViewById(R.id.banner);
	}

	/**
	 * 查询可见视频组件ViewHolder
	 */
	private VideoViewHolder findVisibleVideoHolder() {
		if (pullLoadRecyclerView == null) {
			return null;
		}
		// The cast relies on initView having installed a LinearLayoutManager.
		LinearLayoutManager layoutManager = (LinearLayoutManager) pullLoadRecyclerView.getLayoutManager();
		if (layoutManager == null) {
			return null;
		}
		// Every row on screen is checked: auto-play may start a video that is only partly visible.
		for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
			// Rows without a bound holder return null, which fails the instanceof check. Only the
			// first video holder from the top is returned.
			RecyclerView.ViewHolder holder = pullLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(i);
			if (holder instanceof VideoViewHolder) {
				return (VideoViewHolder) holder;
			}
		}
		return null;
	}

	/**
	 * Logs the banner id to analytics and the event reporter, then picks the action by type. Type
	 * "0" opens book detail with the bookId. Type "1" opens a web page with the banner's name and
	 * url. Type "2" routes to the banner url, or to login when there is no session id. Any other
	 * type is only reported.
	 */
	@Override
	public void OnBannerClick(BannerBean banner) {
		Map<String, String> event_map = new HashMap<>(16);
		event_map.put("bannerid", String.valueOf(banner.getId()));
		MobclickAgent.onEvent(context, "banner1_click", event_map);
		eventReporter.reportClickEvent("点击banner", String.valueOf(banner.getId()), "");
		switch (banner.getType()) {
			case "0":
				Intent intent = new Intent(context, BookDetailActivity.class);
				intent.putExtra("bookId", banner.getBookId());
				startActivity(intent);
				break;
			case "1":
				CommonWebPage.start(getContext(), banner.getName(), banner.getUrl());
				break;
			case "2":
				if (TextUtils.isEmpty(AccountManager.getInstance().getSessionId())) {
					Router.with(getContext()).uri("mango://user.login").go();
				} else {
					Router.with(context).uri(banner.getUrl()).go();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onFragmentVisible(boolean firstVisibleFragment, boolean onCreate) {
		super.onFragmentVisible(firstVisibleFragment, onCreate);
		// Resumes the visible video from the status stored when the tab was last hidden.
		setVideoPlayerPaused(false);
	}

	@Override
	protected void onFragmentInvisible() {
		super.onFragmentInvisible();
		setVideoPlayerPaused(true);
	}

	@Override
	protected void initStatusLayout() {
		// Both error layouts use retry_btn as the retry view, and both retries show the loading
		// view before reloading.
		statusLayout = StatusLayoutBuilder.newBuilder(context)
				.contentView(R.layout.layout_content)
				.emptyDataView(R.layout.layout_empty_data)
				.errorView(R.layout.layout_error)
				.loadingView(R.layout.layout_loading)
				.netWorkErrorView(R.layout.layout_network_error)
				.retryViewId(R.id.retry_btn)
				.netWorkErrorRetryViewId(R.id.retry_btn)
				.onRetryListener(() -> {
					showLoading();
					reload();
				})
				.onNetworkListener(() -> {
					// The toolbar the network error hid shows again with the page; a new
					// network error hides it again.
					libraryFragment.getToolbar().setVisibility(View.VISIBLE);
					showLoading();
					reload();
				}).build();
	}

	@Override
	protected void loadData() {
		super.loadData();
		// Recreates the presenter if onDestroy has already detached and cleared it.
		if (presenter == null) {
			presenter = new LibraryPresenterImpl<>(this);
		}
		//签到请求
		presenter.requestSignState();
		//请求banner
		presenter.requestBanner(pageType);
		//请求组件
		presenter.requestComponents(String.valueOf(pageType));
	}


	float getScrollOffset() {
		return scrollOffset;
	}

	@Override
	public String getPageName() {
		// A pageType of 0, from arguments that lack EXTRA_TYPE, matches no case and gives "未知".
		switch (pageType) {
			case TYPE_CHOSEN:
				return context.getString(R.string.title_category_chosen);
			case TYPE_BOY:
				return context.getString(R.string.title_category_boy);
			case TYPE_GIRL:
				return context.getString(R.string.title_category_girl);
			default:
				return "未知";
		}
	}

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this).statusBarDarkFont(false)
				.navigationBarColor(R.color.colorAccent)
				.navigationBarDarkIcon(false)
				.keyboardEnable(false)
				.init();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void initListener() {
		// One listener serves both sign-in entries. With a null presenter, a click is only
		// reported. A logged-out user goes to login with a flag to continue to the points center.
		View.OnClickListener listener = v -> {
			eventReporter.reportClickEvent("点击签到按钮", "精选页面", "");
			if (presenter != null) {
				if (!presenter.requestLoginStatus()) {
					Router.with(context).uri("mango://user.login?enter_points_center=true").go();
				} else {
					Router.with(context).uri("mango://point.center.page").go();
				}
			}
		};
		// Dereferences signContainer and searchEdit, which bindViews sets in initView, so initView
		// must run first.
		libraryFragment.signIv.setOnClickListener(listener);
		signContainer.setOnClickListener(listener);
		libraryFragment.searchIv.setOnClickListener(v -> Router.with(getContext()).uri("mango://book.search.page").go());
		searchEdit.setOnTouchListener((v, event) -> {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Router.with(getContext()).uri("mango://book.search.page").go();
				default:
					break;
			}
			// Returning false leaves the touch to the EditText itself. Only ACTION_UP opens the
			// search page.
			return false;
		});
	}

	@Override
	public void initView(View view) {

		setUnBinder(ButterKnife.bind(this, view));

		// The header is inflated and bound first, because the banner and search views set up below
		// live inside it.
		View header = inflateHeader(R.layout.header_library);
		bindViews(header);
		searchLayout.clearFocus();

		banner.setImages(new ArrayList<>())
				.setImageLoader(new BannerImageLoader())
				.setOnBannerListener(this)
				.setBannerAnimation(DepthPageTransformer.class)
				.setOnPageChangeListener(new BannerPageChangeListener(this, header))
				.start();

		// The list's adapter is this ComponentAdapter. The ModuleAdapter kept in the field holds
		// the header and the modules and is plugged into it.
		BaseRecyclerAdapter adapter = new ComponentAdapter();
		this.adapter = new ModuleAdapter(this);
		// Forwards load-more results so the pull view can stop its footer and learn whether more
		// data remains.
		this.adapter.setLoadMoreCompletedListener(hasMoreData -> pullLoadRecyclerView.loadCompleted(hasMoreData));
		this.adapter.setHeader(header);
		adapter.setSeizeAdapters(this.adapter);
		pullLoadRecyclerView.getHeader().setOnHeaderDragListener(new PullChangeListener(this));
		pullLoadRecyclerView.addRecyclerViewScrollListener(new RecyclerScrollListener(this, header));
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setInitialPrefetchItemCount(10);
		pullLoadRecyclerView.setLayoutManager(layoutManager);
		pullLoadRecyclerView.setAdapter(adapter);
		pullLoadRecyclerView.setOnPullLoadListener(new PullRefreshListener(this));
		pullLoadRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
		pullLoadRecyclerView.getRecyclerView().setBackgroundColor(context.getResources().getColor(R.color.book_detail_bg_color));
	}

	@Override
	public void onBusEvent(BusEvent event) {
		// 6: 热搜词变更
		if (6 == event.getEventType()) {
			// Event 6 only changes the search hint. A null bookName keeps the current hint.
			String search = event.getData().getString("bookName");
			if (search != null) {
				searchEdit.setHint(search);
			}
			return;
		}
		// 3: 登录状态变更
		if (3 == event.getEventType()) {
			Bundle data = event.getData();
			if (data == null) {
				return;
			}
			// After login the sign-in state is requested again rather than guessed. After logout
			// the sign-in entry is shown.
			boolean isLogin = data.getBoolean("isLogin");
			if (isLogin) {
				if (presenter != null) {
					presenter.requestSignState();
				}
				return;
			}
			setSignVisible(true);
			return;
		}
		// Event 9 hides the sign-in entries.
		if (9 == event.getEventType()) {
			setSignVisible(false);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a system restore the no-argument constructor leaves libraryFragment null, so it is
		// taken from the parent fragment here.
		if (libraryFragment == null) {
			libraryFragment = (LibraryFragment) getParentFragment();
		}
		if (getArguments() != null) {
			pageType = getArguments().getInt(EXTRA_TYPE);
		}
		presenter = new LibraryPresenterImpl<>(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching and nulling the presenter means the next loadData builds a fresh one.
		if (presenter != null) {
			presenter.onDetach();
			presenter = null;
		}
	}

	@Override
	public void onRequestBanner(List<BannerBean> beanList) {
		// A null or empty result leaves the banner's current images in place and only logs.
		if (beanList != null) {
			if (beanList.size() > 0) {
				banner.update(beanList);
				return;
			}
		}
		LogUtils.e("request banner = null");
	}

	@Override
	public void onRequestComponents(List<Module> moduleList) {
		//清空列表
		if (this.adapter.getList().size() > 0) {
			this.adapter.getList().clear();
			this.adapter.notifyDataSetChanged();
		}
		this.adapter.setList(moduleList);
		this.adapter.notifyDataSetChanged();
		pullLoadRecyclerView.loadCompleted();

		// The search bar appears only once the modules have arrived.
		searchLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRequestSignState(boolean isSigned) {
		if (isSigned) {
			setSignVisible(false);
		} else {
			setSignVisible(true);
		}
	}

	/**
	 * 对可见的视频组件设置暂停或者开始
	 */
	public void setVideoPlayerPaused(boolean paused) {
		VideoViewHolder holder = findVisibleVideoHolder();
		if (holder == null) {
			return;
		}
		if (paused) {
			// The status is stored before pausing, so restorePlayStatus has the earlier state to
			// return to.
			holder.storePlayStatus();
			if (holder.isPlaying()) {
				holder.pause();
			}
		} else {
			holder.restorePlayStatus();
		}
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError();
		// The parent's toolbar stays hidden until a network retry shows it again.
		libraryFragment.getToolbar().setVisibility(View.GONE);
	}

}
