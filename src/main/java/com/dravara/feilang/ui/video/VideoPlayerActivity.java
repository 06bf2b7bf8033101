/*
 * Full-screen vertical video pager: a RecyclerView with ViewPageLayoutManager shows one video per
 * page, and paging callbacks drive a single IjkVideoView reference through play, pause and stop.
 * onCreate reads the start video id and the entrance flag from the intent. requestData creates
 * VideoPresenterImpl, which fetches the list and returns it through onRequestVideoData to fill the
 * adapter. onInitComplete and onPageSelected start the visible item, and onPageRelease reports the
 * watch time and resets that item's views. Taps, sharing and onStop pause playback and report
 * elapsed seconds, all measured from mPlayStartTime, which only playVideo sets.
 */
package com.dravara.feilang.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.mango.ijkplayer.IjkVideoView;
import com.dravara.common.bean.ShareParams;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.video.dialog.VideoActionDialog;
import com.dravara.feilang.ui.video.adapter.VideoPlayerAdapter;
import com.dravara.feilang.ui.video.layoutmanager.ViewPageLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerActivity extends BaseReportActivity implements VideoView, ViewPageLayoutManager.PageScrollListener, MultiItemTypeAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.rv_vedio_player)
    RecyclerView mVideoPlayerRv;
    private VideoPlayerAdapter adapter;

    private String videoUrl;
    //是否来自视频播放列表
    private boolean fromVideoList = false;

    /**
     * Created lazily in requestData; detached and set to null in onDestroy.
     */
    private VideoPresenterImpl<VideoPlayerActivity> presenter;
    //要请求数据的key
    private String listKey = "";

    /**
     * Current video id. It is seeded from the intent (1 when absent), replaced by the first item
     * of a fetched list, then updated by each selected page.
     */
    private int videoId = 1;
    /**
     * Stays -1 until playVideo starts an idle player; the ll_story click passes it to the reader.
     */
    private int bookId = -1;

    public static final String KEY_VIDEO_ID = "videoId";
    public static final String EXTRA_ENTRANCE_FROM_VIDEO_LIST = "entrance_from_video_list";

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies full screen and restarts the last player each time the activity becomes
        // visible; resumePlayback does nothing while player is null.
        ScreenUtils.setFullScreen(this);
        resumePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Set only in playVideo, never on pause or resume, so every report measures from the last page
     * start.
     */
    private long mPlayStartTime = 0;//视频开始播放时间
    private long mPlayEndTime = 0;//视频结束播放时间
    private String mBookName;//视频名

    /**
     * View of the most recently played item; pause, resume, seek and destroy all act on this one
     * reference.
     */
    private IjkVideoView player;

    /**
     * 开始播放视频
     */
    private void playVideo(View view, int pos) {
        // Url, name and start time are refreshed even if the player is already playing; only an
        // idle player gets a new path, listeners and prepareAsync.
        player = view.findViewById(R.id.video);
        VideoListDetailModel model = adapter.getDatas().get(pos);
        videoUrl = model.getVideoUrl();
        mBookName = model.getBookName();
        mPlayStartTime = SystemClock.elapsedRealtime();
        if (!player.isPlaying()) {
            bookId = model.getBookId();
            player.setVideoPath(model.getVideoUrl());

            //设置渲染监听器
            player.getMediaPlayer().setOnInfoListener((iMediaPlayer, what, extra) -> {
                // The cover stays visible until the first frame renders.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//第一帧渲染开始，才设置封面view的可见性
                    view.findViewById(R.id.cover).setVisibility(View.INVISIBLE);
                }
                return false;
            });
            //设置进度的监听器
            player.setOnVideoProgressUpdateListener((percent, progress, total) -> {
                SeekBar seek_bar = view.findViewById(R.id.seek_bar);
                // total and progress are narrowed to int, and onProgressChanged feeds that same
                // scale back to mySeekto.
                seek_bar.setMax((int) total);
                seek_bar.setProgress((int) progress);
            });
            // With looping on, the video restarts instead of completing, so playback stops only
            // through pause, page release or destroy.
            player.setLooping(true);
            //准备视频
            player.prepareAsync();
        }
    }

    /**
     * 重置上一个播放的视频的view的状态
     */
    private void resetPlayerViews(View view) {
        // Hides the paused-state controls, stops this item's player and shows the cover again;
        // playVideo hides the cover only once a first frame renders.
        view.findViewById(R.id.iv_play_button).setVisibility(View.GONE);//播放按钮
        view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);//返回按钮
        view.findViewById(R.id.seek_bar).setVisibility(View.INVISIBLE);//进度条
        IjkVideoView currentPlayer = view.findViewById(R.id.video);
        currentPlayer.stopPlayback();
        //显示封面
        view.findViewById(R.id.cover).setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        adapter = new VideoPlayerAdapter(this);
        adapter.setOnItemClickListener(this);
        // Button clicks from item views are dispatched by view id in onClick below.
        adapter.setOnButtonClickedListener((View v) -> onClick(v));
        adapter.setSeekBarChangeListener(this);
        ViewPageLayoutManager manager = new ViewPageLayoutManager(this, OrientationHelper.VERTICAL);
        manager.setOnViewPagerListener(this);
        mVideoPlayerRv.setLayoutManager(manager);
        mVideoPlayerRv.setAdapter(adapter);
        // Returns false so the RecyclerView still handles every touch; this listener only adds a
        // stop when the finger is released.
        mVideoPlayerRv.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (mVideoPlayerRv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ViewPageLayoutManager layoutManager = (ViewPageLayoutManager) mVideoPlayerRv.getLayoutManager();
                    int firstSnap = layoutManager.findSnapPosition();
                    // Applies only when the snap position is the first page and the drag is
                    // released while the first child sits exactly at the top.
                    if (firstSnap == 0) {
                        //在第一页松手且仍可向下滚动时，立即停止滚动
                        if (mVideoPlayerRv.getChildAt(0).getY() == 0 && mVideoPlayerRv.canScrollVertically(1))
                            mVideoPlayerRv.stopScroll();
                    }
                }
            }
            return false;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        // Binding must come before initRecyclerView, which uses mVideoPlayerRv.
        setUnBinder(ButterKnife.bind(this));
        //设置视频播放显示的界面
        initRecyclerView();
    }

    /**
     * 加载视频播放需要的数据
     */
    private void loadVideoData() {
        // The request is asynchronous, and its result arrives in onRequestVideoData. The flag is
        // cleared before the intro dialog shows, so the dialog appears at most once.
        presenter.requestVideoData(listKey, videoId);
        if (presenter.firstView()) {
            presenter.disableFirstView();
            VideoActionDialog dialog = new VideoActionDialog(this);
            dialog.show();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String getPageName() {
        return getString(R.string.report_video_video_play);
    }

    /**
     * Left empty; the visit is reported from onRequestVideoData once a list has arrived.
     */
    @Override
    protected void reportPageVisit() {
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The existing presenter is reused when requestData runs again.
        if (presenter == null) {
            presenter = new VideoPresenterImpl<>(this);
        }
        loadVideoData();
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        // Event type 4 closes this page only when it was opened from the video list.
        if (event != null && event.getEventType() == 4 && fromVideoList) {
            finish();
        }
    }

    /**
     * RecyclerView 初始化了，播放第一个
     */
    @Override
    public void onInitComplete(View view) {
        playVideo(view, 0);
    }

    /**
     * 页面释放时上报播放时长并重置视图
     */
    @Override
    public void onPageRelease(View view, boolean isNext, int position) {
        // Out-of-range positions only reset the views and skip the report.
        if (position < 0 || position >= adapter.getItemCount()) {
            resetPlayerViews(view);
            return;
        }
        int vId = adapter.getDatas().get(position).getId();
        String bName = adapter.getDatas().get(position).getBookName();
        // Seconds since the last playVideo, truncated. For example, 12,900 ms becomes 12, which
        // lands in the "11-20s" bucket with the video id as its value.
        long playTime = SystemClock.elapsedRealtime() - mPlayStartTime;
        playTime = playTime / 1000;
        Map<String, String> map = new HashMap<>(16);
        map.put(playTime <= 5 ? "0-5s" : playTime <= 10 ? "6-10s" : playTime <= 20 ? "11-20s" : "21s及以上", String.valueOf(vId));
        MobclickAgent.onEvent(mContext, "video_playtime", map);
        reportPresenter.reportVideoPlayTime(vId, bName, playTime);
        resetPlayerViews(view);
    }

    /**
     * 播放当前的视频
     */
    @Override
    public void onPageSelected(View view, int position, boolean isBottom) {
        // Later clicks, shares and reports use this id.
        this.videoId = adapter.getDatas().get(position).getId();
        LogUtils.v("video id:" + this.videoId);
        playVideo(view, position);
    }

    /**
     * 点击视频
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder h, int position, Object t) {
        // Tapping a playing video pauses it and reports; tapping a paused one resumes it.
        if (player != null) {
            if (player.isPlaying()) {
                reportPlayTime();
            } else {
                resumePlayback();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder h, int position) {
        return false;
    }

    /**
     * Receives item button clicks forwarded by the adapter.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_story://阅读
                reportPresenter.reportReadBtnClickInVideoPage(videoId, mBookName);
                XReaderProxyActivity.startActivity(this, bookId, false, -1);
                break;
            case R.id.iv_share:
                // Pauses and reports before the share dialog opens.
                reportPlayTime();
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The id can arrive either as an int extra or as a string extra under the same key. A
        // non-empty string wins, and Integer.valueOf throws NumberFormatException on non-numeric
        // text.
        this.videoId = getIntent() != null ? getIntent().getIntExtra(KEY_VIDEO_ID, 1) : 1;
        String vid = getIntent().getStringExtra(KEY_VIDEO_ID);
        if (!TextUtils.isEmpty(vid)) {
            this.videoId = Integer.valueOf(vid);
        }
        this.fromVideoList = getIntent().getBooleanExtra(EXTRA_ENTRANCE_FROM_VIDEO_LIST, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //用户拖动进度条时跳转播放位置
        if (fromUser && player != null) {
            // fromUser filters out the setProgress calls that the progress listener makes.
            player.mySeekto(progress);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses and reports; onStart resumes playback later.
        reportPlayTime();
    }

    @Override
    public void onRequestVideoData(List<VideoListDetailModel> list) {
        // A null or empty list, or a missing adapter, shows the error state and leaves the current
        // data untouched.
        if (list == null || list.isEmpty() || adapter == null) {
            showError();
            return;
        }
        // The first item's id becomes current before the page visit is reported.
        videoId = list.get(0).getId();
        reportPresenter.reportVideoPageVisit(videoId);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // After a drag ends, the bar snaps to the player's actual position.
            seekBar.setProgress(player.myGetcurrentpos());
        }
    }

    private void showShareDialog() {
        ShareParams params = new ShareParams();
        params.setActivity(this);
        params.setImgUrl("https://assets.example/sd/bookLogo/y1564400841557M.png");
        params.setLinkUrl(videoUrl);
        params.setTitle(getResources().getString(R.string.share_title));
        params.setContent(getResources().getString(R.string.synopsis));
        ShareDialog dialog = new ShareDialog(this, params);
        // Positions 0, 1 and 2 map to friend_circle, wx_friend and wb; every other position maps
        // to qq_friend.
        dialog.setShareItemClickListener(position -> {
            String platform;
            if (0 == position) {
                platform = getString(R.string.friend_circle);
            } else if (1 == position) {
                platform = getString(R.string.wx_friend);
            } else if (2 == position) {
                platform = getString(R.string.wb);
            } else {
                platform = getString(R.string.qq_friend);
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("videoId", String.valueOf(videoId));
            map.put("sharePlatform", platform);
            MobclickAgent.onEvent(mContext, "video_share", map);
            reportPresenter.reportVideoShare(videoId, mBookName);
            reportPresenter.reportClickEvent("分享", platform, "视频播放页面");
        });
        dialog.showDialog();
    }

    private void reportPlayTime() {
        //暂停播放并上报播放时长
        if (player != null && player.isPlaying()) {
            player.pause();
            player.getRootView().findViewById(R.id.iv_play_button).setVisibility(View.VISIBLE);//播放按钮
            player.getRootView().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);//返回按钮
            player.getRootView().findViewById(R.id.seek_bar).setVisibility(View.VISIBLE);//进度条
            mPlayEndTime = SystemClock.elapsedRealtime();
            // Seconds since playVideo, including earlier paused periods, bucketed the same way as
            // in onPageRelease.
            long playTime = (mPlayEndTime - mPlayStartTime) / 1000;
            Map<String, String> map = new HashMap<>(16);
            map.put(playTime <= 5 ? "0-5s" : playTime <= 10 ? "6-10s" : playTime <= 20 ? "11-20s" : "21s及以上",
                    String.valueOf(videoId));
            MobclickAgent.onEvent(mContext, "video_playtime", map);
            reportPresenter.reportVideoPlayTime(videoId, mBookName, playTime);
        }
    }

    private void resumePlayback() {
        // Starts only a player that is not playing and hides the overlay controls that
        // reportPlayTime showed.
        if (player != null && !player.isPlaying()) {
            player.start();
            player.getRootView().findViewById(R.id.iv_play_button).setVisibility(View.GONE);//播放按钮
            player.getRootView().findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);//返回按钮
            player.getRootView().findViewById(R.id.seek_bar).setVisibility(View.INVISIBLE);//进度条
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last player, then detaches and drops the presenter.
        if (player != null) {
            player.stopPlayback();
        }
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }
}
