/*
 * Book detail page: reads a book id from the launching intent, asks the presenter for the book's
 * details and its top-10 leaderboard entry, and fills the page from the replies. A detail reply
 * decides between the plain header and the video header, binds score and hotness, sets the shelf
 * button and builds a two-tab pager. Scroll behaviors are wired only after the header has been
 * laid out, because they use its measured height. The shelf state is updated from detail data,
 * from add-to-shelf replies and from type-20 bus events. Video playback pauses on stop, resumes on
 * restart, and its saved position is reset to 0 on destroy.
 */
package com.dravara.feilang.ui.bookdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ShareContent;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.ForegroundImageView;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.feilang.R;
import com.dravara.feilang.constant.BookCategories;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.BookDetailInfoModel;
import com.dravara.feilang.data.network.model.LeaderboardTop;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.video.VideoController;
import com.dravara.feilang.widget.FixedViewPager;
import com.dravara.feilang.widget.behavior.ContentBehavior;
import com.dravara.feilang.widget.behavior.HeaderBehavior;
import com.dravara.feilang.widget.behavior.NavigationBehavior;
import com.dravara.feilang.widget.behavior.NestedRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookDetailActivity extends BaseReportActivity implements BookDetailView {
    /**
     * The initial 17 is always replaced in onCreate by the intent extra; -1 marks an invalid id,
     * and requestData then sends nothing.
     */
    int bookId = 17;
    /**
     * Set from detail data (joinBookshelf == 1) and from add-to-shelf replies; passed to the
     * reader, the catalog fragment and the video controller.
     */
    private boolean joinedBookshelf;
    /**
     * 0 means serial and any other value means finished, as the state strings are chosen in
     * bindBookInfo and bindVideoInfo.
     */
    private int bookFinish;
    private String bookName;
    private String bookLogoUrl;
    private String bookSummary;
    private String newChapterPos;
    /**
     * Created lazily in requestData. onClick, the share dialog and bindVideoInfo all call it, so
     * they rely on requestData having run first.
     */
    private BookDetailPresenterImpl<BookDetailActivity> presenter;
    private String videoUrl;
    /**
     * Saved in onStop and read in onRestart, so playback resumes only if it was playing or
     * buffering when the page stopped.
     */
    private boolean videoPlaying;

    @BindView(R.id.mRanking)
    TextView mBookRanking;
    @BindView(R.id.mHotness)
    TextView mBookHotness;
    @BindView(R.id.mHotComment)
    TextView mHotComment;


    /**
     * Built in setupTabsAndPager in tab order: introduction at index 0 and catalog at index 1,
     * which is why the catalog click selects page 1.
     */
    List<Fragment> mFragments;

    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mAddBookshelfAc)
    TextView mAddBookshelfAc;
    @BindView(R.id.mLeaderboardTop)
    TextView mLeaderboardTop;

    /**
     * header
     */
    @BindView(R.id.mHeader)
    View mHeader;
    @BindView(R.id.mHeaderBg)
    ForegroundImageView mHeaderBg;
    @BindView(R.id.mHeaderContainer)
    NestedRelativeLayout mHeaderContainer;
    @BindView(R.id.mBookCover)
    ImageView mBookCover;
    @BindView(R.id.mBookName)
    TextView mBookName;
    @BindView(R.id.mBookASD)
    TextView mBookASD;
    @BindView(R.id.mCategoryTv)
    TextView mCategoryTv;

    /**
     * 视频
     */
    @BindView(R.id.mVideoHeader)
    View mVideoHeader;
    @BindView(R.id.mVideoView)
    XVideoPlayer mVideoView;
    @BindView(R.id.mVideoCover)
    ImageView mVideoCover;
    @BindView(R.id.mVideoName)
    TextView mVideoName;
    @BindView(R.id.mVideoAuthor)
    TextView mVideoAuthor;
    @BindView(R.id.mVideoState)
    TextView mVideoState;

    /**
     * tab
     */
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    FixedViewPager mViewPager;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "书籍详情页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The id may arrive as an int extra or a string extra. A missing int gives -1, and the
        // string extra is tried next: "42" becomes 42, while "abc" makes parsing fail quietly,
        // leaves -1, and the page closes.
        bookId = getIntent().getIntExtra("bookId", -1);
        if (bookId == -1) {
            String bid = getIntent().getStringExtra("bookId");
            if (TextUtils.isEmpty(bid)) {
                ToastUtils.makeToast("无效的书籍ID").show();
                // super.onCreate must run even on the early-exit path, because Android throws if
                // an activity's onCreate returns without calling it.
                super.onCreate(savedInstanceState);
                finish();
                return;
            } else {
                try {
                    bookId = Integer.valueOf(bid);
                } catch (Exception e) {

                }
                if (bookId == -1) {
                    ToastUtils.makeToast("无效的书籍ID").show();
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
                }
            }
        }
        // Reached only with a valid id, so the base class's setup runs with bookId already known.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Views must be bound before anything touches them; setupTabListener below already uses
        // mTabLayout.
        setUnBinder(ButterKnife.bind(this));

        // Pads the navigation layout for the status bar, so the content sits below it.
        ImmersionBar.with(this).titleBar(R.id.navigationLayout).init();

        setupTabListener();
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        super.onBusEvent(event);
        Bundle data = event.getData();
        switch (event.getEventType()) {
            //加入或移除书架
            case 20:
                // Event 20 carries the shelf result as the boolean "addShelfResult" in its data
                // bundle.
                updateAddShelfButton(data.getBoolean("addShelfResult"));
                break;
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // an invalid id has already closed the page (onCreate): nothing to request
        if (bookId == -1) return;
        // Reusing one presenter keeps later requestData calls from creating new presenters.
        if (presenter == null) {
            presenter = new BookDetailPresenterImpl<>(this);
        }
        presenter.requestBookDetail(bookId);
        presenter.requestLeaderboardTop10(bookId);
    }

    @OnClick({R.id.mBack, R.id.mShare, R.id.mAddBookshelfAc, R.id.mStartRead})
    public void onClick(View view) {
        // Branches on the clicked view's id; the catalog case jumps the pager to index 1, the
        // catalog fragment.
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.share_ac:
                showShareDialog();
                break;
            case R.id.add_bookshelf_ac:
                // The click is reported before the request, so the report is sent even if adding
                // to the shelf then fails.
                reportPresenter.reportClickEvent("点击加入书架", String.valueOf(bookId), getPageName());
                presenter.requestAddToShelf(bookId);
                break;
            case R.id.start_read_ac://开始阅读
                reportPresenter.reportClickEvent("点击开始阅读", String.valueOf(bookId), getPageName());
                XReaderProxyActivity.startActivity(BookDetailActivity.this, bookId, joinedBookshelf, -1);
                break;
            case R.id.catalog_ac:// catalog
                mViewPager.setCurrentItem(1);
                break;

        }
    }

    /**
     * Runs only from the post in onRequestBookDetail, after layout, so
     * mHeaderContainer.getHeight() returns the real height and not 0.
     */
    private void setupBehaviors() {
        View navigationLayout = findViewById(R.id.navigationLayout);
        NavigationBehavior navigationBehavior = (NavigationBehavior) ((CoordinatorLayout.LayoutParams)
                navigationLayout.getLayoutParams()).getBehavior();
        navigationBehavior.setDependsLayoutId(R.id.header_container);//关联

        HeaderBehavior headerBehavior = (HeaderBehavior) ((CoordinatorLayout.LayoutParams)
                mHeaderContainer.getLayoutParams()).getBehavior();
        // A negative range equal to the header height lets the header scroll fully out of view; a
        // 600px header gives -600.
        headerBehavior.setHeaderOffsetRange(-mHeaderContainer.getHeight());
        headerBehavior.setCouldScrollOpen(true);
        headerBehavior.setPagerStateListener(new BookDetailPagerStateListener(this));

        View contentLayout = findViewById(R.id.contentLayout);
        ContentBehavior contentBehavior = (ContentBehavior) ((CoordinatorLayout.LayoutParams)
                contentLayout.getLayoutParams()).getBehavior();
        contentBehavior.setDependsLayoutId(R.id.header_container);//关联
        // The content's final Y is the navigation bar height plus the status bar height, so the
        // content stops just below the navigation bar.
        contentBehavior.setFinalY(getResources().getDimensionPixelOffset(R.dimen.book_detail_nav_height) + DimenUtils.getStatusBarHeight(mContext));
    }

    private void setupTabListener() {
        mTabLayout.addOnTabSelectedListener(new BookDetailTabSelectedListener(this));
    }

    /**
     * Reads bookSummary, bookId, newChapterPos, bookFinish and joinedBookshelf, so it must run
     * after onRequestBookDetail has set them.
     */
    private void setupTabsAndPager() {
        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
        mTabLayout.addTab(mTabLayout.newTab().setText("目录"));

        mFragments = new ArrayList<>();
        mFragments.add(IntroductionFragment.newInstance(bookSummary));
        mFragments.add(CatalogFragment.newInstance(bookId, newChapterPos, bookFinish, joinedBookshelf));

        // Keeps the selected tab in step with the pager when the user swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setAdapter(new BookDetailPagerAdapter(this, getSupportFragmentManager()));
    }

    private void showShareDialog() {
        ShareContent shareContent = new ShareContent();
        shareContent.setActivity(this);
        shareContent.setImgUrl(bookLogoUrl);
        shareContent.setLinkUrl("http://books.example/#/details?id=" + bookId + "&share=1");
        shareContent.setTitle(bookName);
        shareContent.setContent(bookSummary);

        ShareDialog shareDialog = new ShareDialog(this, shareContent);
        // The share is reported to the server only when a non-empty sessionId is stored; the
        // analytics and click reports below are sent every time.
        shareDialog.setShareItemClickListener(position -> {
            String sessionId = AccountManager.getInstance().getString("sessionId", "");
            if (!TextUtils.isEmpty(sessionId)) {
                // 上报用户分享
                presenter.requestSendShare(sessionId);
            }
            String platformName;
            // Position 0 maps to wx_friend, 1 to wx_circle and 2 to qq_friend; any other position
            // falls back to qq_zone.
            switch (position) {
                case 2:
                    platformName = getString(R.string.qq_friend);
                    break;
                case 0:
                    platformName = getString(R.string.wx_friend);
                    break;
                case 1:
                    platformName = getString(R.string.wx_circle);
                    break;
                default:
                    platformName = getString(R.string.qq_zone);
                    break;
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("bookId", String.valueOf(bookId));
            map.put("sharePlatform", platformName);
            // Sends the "book_share" analytics event with the book id and the chosen platform
            // name.
            MobclickAgent.onEvent(mContext, "book_share", map);

            reportPresenter.reportBookShare(bookId, bookName);
            reportPresenter.reportClickEvent("分享", platformName, "书籍详情页");
        });
        shareDialog.showDialog();
    }

    /**
     * 加入书架按钮变化
     */
    private void updateAddShelfButton(boolean status) {
        boolean enable;
        // Once the book is on the shelf the button is disabled and shows the in-shelf icon and
        // text, so this page can only add a book, never remove it.
        if (status) {
            enable = false;
            mAddBookshelfAc.setEnabled(false);
            setLeftDrawable(mAddBookshelfAc, R.mipmap.ic_detail_in_shelf);
            mAddBookshelfAc.setText(R.string.detail_in_bookshelf);
            mAddBookshelfAc.setTextColor(getResources().getColor(R.color.detail_shelf_added_text));
        } else {
            enable = true;
            findViewById(R.id.add_bookshelf_ac).setEnabled(true);
            setLeftDrawable(mAddBookshelfAc, R.mipmap.ic_detail_add_shelf);
            mAddBookshelfAc.setText(R.string.detail_add_bookshelf);
            mAddBookshelfAc.setTextColor(getResources().getColor(R.color.detail_shelf_add_text));
        }
        mAddBookshelfAc.setEnabled(enable);
    }

    /**
     * The drawable goes on the left side only; any top, right or bottom compound drawables are
     * cleared.
     */
    private void setLeftDrawable(TextView view, int source) {
        Drawable drawable = getResources().getDrawable(source);
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set here to
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onRequestBookDetail(BookDetailDataModel data) {
        // A null reply leaves the loading state on screen.
        if (data != null) {
            hideLoading();
            showContent();
            // Every field must be set before bindBookDetail and setupTabsAndPager run, because
            // both read them.
            bookId = data.getBookInfoDTO().getId();
            joinedBookshelf = (data.getBookInfoDTO().getJoinBookshelf() == 1);
            bookFinish = data.getBookInfoDTO().getBookFinish();
            bookName = data.getBookInfoDTO().getBookName();
            bookLogoUrl = data.getBookInfoDTO().getBookLogoUrl();
            bookSummary = data.getBookInfoDTO().getBookSummary();
            newChapterPos = data.getNewChapterPos();

            mTitleTv.setText(bookName);
            // 是否有视频
            bindBookDetail(data);

            if (data.getBookInfoDTO().getJoinBookshelf() == 1) {
                updateAddShelfButton(true);
            } else {
                updateAddShelfButton(false);
            }

            // The pager is built only after a detail reply, so tabs and fragments exist only for a
            // book that has loaded.
            setupTabsAndPager();

            //重置behaviors
            mHeaderContainer.post(new Runnable() {
                @Override
                public void run() {
                    // setupBehaviors runs here rather than inline, so the header's measured height
                    // is ready when it is read.
                    setupBehaviors();
                }
            });
        }
    }

    @Override
    public void onRequestAddToShelf(boolean addToShelf) {
        // The local flag is updated first, so later reader launches use the new shelf state.
        joinedBookshelf = addToShelf;
        updateAddShelfButton(addToShelf);
        // Broadcasts a type-1 BusEvent after each add-to-shelf reply, so subscribers can react to
        // the shelf change.
        EventBus.getDefault().post(new BusEvent(1));
    }

    @Override
    public void onRequestVideoDetail(VideoListDetailModel data) {
        mVideoView.setPlayerType(111);
        // The URL is kept so onDestroy can reset this video's saved play position.
        videoUrl = data.getVideoUrl();
        mVideoView.setUp(data.getVideoUrl(), null);
        // By the time this reply arrives, onRequestBookDetail has already set joinedBookshelf, so
        // the controller gets the shelf state from the detail data.
        VideoController controller = new VideoController(mContext, bookId, data.getVideoUrl(), joinedBookshelf);
        Glide.with(mContext).load(data.getVideoDefaultImg())
                .placeholder(R.drawable.bg_video_placeholder)
                .into(controller.imageView());
        // The cover image is loaded into the controller's image view before the controller is
        // attached and started.
        mVideoView.setController(controller);
        controller.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving 0 makes the next playback of this URL start from the beginning.
        if (!TextUtils.isEmpty(videoUrl)) {
            XVideoUtil.savePlayPosition(mContext, videoUrl, 0L);
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Buffering counts as playing, so a video that stops mid-buffer also resumes in onRestart;
        // only a video actually playing needs pausing.
        videoPlaying = mVideoView.isPlaying() || mVideoView.isBufferingPlaying();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlaying) {
            mVideoView.restart();
        }
    }

    @Override
    public void onRequestLeaderboardTop10(LeaderboardTop data) {
        // A null result hides the leaderboard line completely.
        if (data == null) {
            mLeaderboardTop.setVisibility(View.GONE);
        } else {
            mLeaderboardTop.setVisibility(View.VISIBLE);
            String text = String.format(getString(R.string.detail_leaderboard_top),
                    data.getLeaderboardName(), data.getOrder());
            int beginIndex;
            // Assumes the formatted text ends with the order number and then one more character.
            // With text of length 20, order 7 gives a highlight over [18, 19), and order 12 gives
            // [17, 19).
            if (data.getOrder() >= 10) {
                beginIndex = text.length() - 3;
            } else {
                beginIndex = text.length() - 2;
            }
            SpannableString leaderboardSpan = new SpannableString(text);
            leaderboardSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_highlight)), beginIndex, leaderboardSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLeaderboardTop.setText(leaderboardSpan);
        }
    }

    void bindBookDetail(BookDetailDataModel bookDetail) {
        // hasVideo 0 shows the plain header; any other value shows the video header and starts a
        // video-detail request. Score and hotness are bound in both cases.
        if (bookDetail.getBookInfoDTO().getHasVideo() == 0) {
            mHeader.setVisibility(View.VISIBLE);
            mVideoHeader.setVisibility(View.GONE);
            bindBookInfo(bookDetail.getBookInfoDTO());
        } else {
            mHeader.setVisibility(View.GONE);
            mVideoHeader.setVisibility(View.VISIBLE);
            bindVideoInfo(bookDetail.getBookInfoDTO());
        }
        bindScoreAndHotness(bookDetail.getBookInfoDTO());
    }

    /**
     * 绑定书籍信息
     */
    void bindBookInfo(BookDetailInfoModel book) {
        if (book == null) {
            return;
        }
        // The same logo URL is loaded twice: once as a bitmap into BookDetailLogoTarget, and once
        // into the cover with 5dp rounded corners.
        Glide.with(mContext)
                .asBitmap()
                .load(book.getBookLogoUrl())
                .into(new BookDetailLogoTarget(this));

        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0f)));

        Glide.with(mContext)
                .load(book.getBookLogoUrl())
                .apply(options)
                .into(mBookCover);

        mBookName.setText(book.getBookName());//名字
        String authorStateNum = getString(R.string.detail_author_state_num);
        String author;
        // Author names longer than 10 characters are cut. A 12-character name shows its first 10
        // characters followed by "...".
        if (book.getBookAuthor().length() > 10) {
            author = book.getBookAuthor().substring(0, 10) + "...";
        } else {
            author = book.getBookAuthor();
        }
        // The format arguments are, in order, the author, the serial or finished state string and
        // the chapter count.
        if (book.getBookFinish() == 0) {
            authorStateNum = String.format(authorStateNum,
                    author,
                    getString(R.string.book_state_serial),
                    book.getBookNum());//连载，多少章
        } else {
            authorStateNum = String.format(authorStateNum,
                    author,
                    getString(R.string.book_state_finish),
                    book.getBookNum());//完成，多少章
        }
        mBookASD.setText(authorStateNum);//作者、完成、多少章

        String category = book.getCategory();
        if (!TextUtils.isEmpty(category)) {
            // Category is a comma-separated list of indexes into BookCategories.CATETORIES. One to
            // three entries are joined with "·", so "3,7" shows CATETORIES[3]·CATETORIES[7]. With
            // more than three entries the text is left as it was.
            String[] categoryArr = category.split(",");
            if (categoryArr.length == 1) {
                mCategoryTv.setText(BookCategories.CATETORIES[Integer.parseInt(categoryArr[0])]);
            } else if (categoryArr.length == 2) {
                mCategoryTv.setText(BookCategories.CATETORIES[Integer.parseInt(categoryArr[0])]
                        + "·" + BookCategories.CATETORIES[Integer.parseInt(categoryArr[1])]);
            } else if (categoryArr.length == 3) {
                mCategoryTv.setText(BookCategories.CATETORIES[Integer.parseInt(categoryArr[0])]
                        + "·" + BookCategories.CATETORIES[Integer.parseInt(categoryArr[1])]
                        + "·" + BookCategories.CATETORIES[Integer.parseInt(categoryArr[2])]);
            }
        }
    }

    /**
     * 绑定视频书籍
     */
    void bindVideoInfo(BookDetailInfoModel book) {
        if (book == null) {
            return;
        }
        int videoId = book.getVideoId();
        // The reply comes back through onRequestVideoDetail, which sets up the player. The
        // presenter must already exist here, which requestData ensures.
        presenter.requestVideoDetail(videoId);

        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0f)));

        Glide.with(mContext).load(book.getBookLogoUrl())
                .apply(options)
                .into(mVideoCover);

        mVideoName.setText(book.getBookName());

        String author;
        if (book.getBookAuthor().length() > 10) {
            author = book.getBookAuthor().substring(0, 10) + "...";
        } else {
            author = book.getBookAuthor();
        }
        // The author is shown on its own line with a suffix, so the state line below uses the
        // category in the author's place.
        mVideoAuthor.setText(author + getString(R.string.detail_video_author_suffix));

        String category = book.getCategory();
        String bookCategory = "";
        String bookStatus = getString(book.getBookFinish() == 0 ? R.string.book_state_serial : R.string.book_state_finish);
        if (!TextUtils.isEmpty(category)) {
            String[] categoryArr = category.split(",");
            // Only the first category index is used in the video header, so "3,7" shows
            // CATETORIES[3] alone.
            int index = Integer.parseInt(categoryArr[0]);
            bookCategory = BookCategories.CATETORIES[index];
        }
        String format = getString(R.string.detail_author_state_num);
        // Same format string as the plain header, with arguments category, state and chapter
        // count; an empty category gives an empty first argument.
        String finalFormat = String.format(format, bookCategory, bookStatus, book.getBookNum());
        mVideoState.setText(finalFormat);
    }

    /**
     * 绑定评分和热度
     */
    void bindScoreAndHotness(BookDetailInfoModel book) {
        String bookScore = String.format(getString(R.string.detail_score), book.getBookScore());
        // Hotness is cast to float to fit the float placeholder in detail_hotness.
        String hotness = String.format(getString(R.string.detail_hotness), (float) book.getHotness());

        //设置字体大小
        SpannableString mRankSpan = new SpannableString(bookScore);
        // In the score text, everything except the last 2 characters is highlighted and set to
        // 22dp (the true flag means dip units); the last 2 characters are only highlighted. A
        // 6-character text gives [0, 4) large and [4, 6) normal size.
        mRankSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_highlight)),
                0, bookScore.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRankSpan.setSpan(new AbsoluteSizeSpan(22, true),
                0, bookScore.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRankSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_highlight)),
                bookScore.length() - 2, bookScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookRanking.setText(mRankSpan);

        SpannableString mHotnessSpan = new SpannableString(hotness);
        // Hotness uses the same scheme with a 3-character tail, so a 7-character text gives [0, 4)
        // large and [4, 7) normal size.
        mHotnessSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_highlight)),
                0, hotness.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHotnessSpan.setSpan(new AbsoluteSizeSpan(22, true),
                0, hotness.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHotnessSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_highlight)),
                hotness.length() - 3, hotness.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookHotness.setText(mHotnessSpan);

        // An empty or null hot comment hides the view rather than leaving an empty line.
        if (!TextUtils.isEmpty(book.getHotComment())) {
            mHotComment.setVisibility(View.VISIBLE);
            mHotComment.setText(book.getHotComment());
        } else {
            mHotComment.setVisibility(View.GONE);
        }
    }
}
