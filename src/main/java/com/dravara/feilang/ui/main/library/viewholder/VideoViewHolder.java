/*
 * Shows the video module. Binding requests video data, and the first returned item is loaded into
 * the player along with its cover, book logo, name and author. The buttons open the book, open the
 * reader, open the video list, or fetch another video. calPlayStates starts playback when more
 * than two thirds of the item is visible and pauses it otherwise; scroll-idle callbacks from the
 * outer adapter pause it. storePlayStatus records whether the player is playing, restorePlayStatus
 * returns the player to that state, and pendingPlay lets a refresh start the next video on
 * arrival.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.general.router.Router;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.player.VideoPlayerController;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频组件
 */
public class VideoViewHolder extends BaseComponentViewHolder implements ModuleAdapter.OnScrollIdleListener {

    /**
     * Created with the first video that arrives and kept afterwards. It is null until then, so
     * start and pause do nothing before any video has loaded.
     */
    private VideoPlayerController controller;
    private XVideoPlayer player;
    private VideoListDetailModel videoDetail;
    private VideoClickListener clickListener;

    /**
     * pendingPlay is set by the refresh button and cleared on each bind, so only a refresh makes
     * the arriving video start by itself.
     */
    private boolean pendingPlay = false;
    private boolean wasPlaying = false;

    /**
     * Cached threshold of two thirds of the measured height, computed on the first check that
     * finds it unset.
     */
    private int minVisibleHeight = -1;

    public VideoViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_video, parent, false), adapter);
        player = itemView.findViewById(R.id.player);
        if (clickListener == null) clickListener = new VideoClickListener(this);
        itemView.findViewById(R.id.iv_read).setOnClickListener(clickListener);
        itemView.findViewById(R.id.tv_more).setOnClickListener(clickListener);
        itemView.findViewById(R.id.tv_refresh).setOnClickListener(clickListener);
        itemView.findViewById(R.id.ll_edit).setOnClickListener(clickListener);
        itemView.findViewById(R.id.iv_logo).setOnClickListener(clickListener);

        // set onScrollIdleListener
        adapter.setCallback(this);
    }

    private void bindVideo(VideoListDetailModel detail) {
        player.release();
        player.setPlayerType(111);
        player.setUp(detail.getVideoUrl(), null);

        // The controller is created on the first bind and reused afterwards. Later binds only pass
        // it the new model; every bind passes the module.
        if (controller == null) {
            controller = new VideoPlayerController(itemView.getContext(), detail);
            player.setController(controller);
        } else {
            controller.setVideoModel(detail);
        }
        controller.setModule(module);
        // The cover image goes into the controller's own image view, which exists because the
        // branch above has just ensured a controller.
        Glide.with(itemView.getContext()).load(detail.getVideoDefaultImg()).placeholder(R.mipmap.ic_def_book_cover).into(controller.imageView());
        Glide.with(itemView.getContext()).load(detail.getBookLogoUrl()).placeholder(R.mipmap.ic_def_book_cover).into((ImageView) itemView.findViewById(R.id.iv_book_logo));
        ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(detail.getBookName());
        ((TextView) itemView.findViewById(R.id.tv_author)).setText(String.format("%s 著", detail.getBookAuthor()));
    }

    /**
     * 条目视图可见部分的高度是否超过其测量高度的2/3
     *
     * @return true - 超过, false - 未超过
     */
    private boolean isMostlyVisible() {
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect); // 获取条目视图的可见矩形
        if (minVisibleHeight <= 0) {
            // The division runs first: a measured height of 300 gives 300 / 3 * 2 = 200, and 301
            // also gives 200. An unmeasured item (height 0) leaves the threshold at 0, so it is
            // computed again on the next check, and any visible height above 0 counts as mostly
            // visible.
            minVisibleHeight = itemView.getMeasuredHeight() / 3 * 2;
        }
        int height = rect.bottom - rect.top;
        return height > minVisibleHeight;
    }

    /**
     * The idle argument is not read; the decision rests only on how much of the item is visible
     * now.
     */
    public void calPlayStates(boolean idle) {
        if (isMostlyVisible()) {
            start();
        } else {
            pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        // Cleared so that a refresh left pending under the previous module does not auto-start
        // this module's video.
        pendingPlay = false;
        int subSourcePosition = bindInfo.getSubSourcePosition();
        module = (Module) adapter.getList().get(subSourcePosition);
        // The "video" prefix plus the module parameter forms the url that the refresh button later
        // edits. The answer arrives in onRequestVideoModuleData.
        url = "video" + module.getParam();

        presenter.requestVideoModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        // unnecessary
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        // unnecessary
    }

    @Override
    public void onRequestVideoModuleData(List<VideoListDetailModel> details) {
        // A null or empty answer leaves the current video and player untouched.
        if (details != null && details.size() > 0) {
            videoDetail = details.get(0);
            bindVideo(videoDetail);

            // pendingPlay is not reset here, so after a refresh every later answer also starts
            // playback until the next bind clears it.
            if (pendingPlay && controller != null) controller.start();
        }
    }

    @Override
    public void onScrollIdle() {
        // Scroll-idle only pauses; playback starts again only through calPlayStates, start or
        // restorePlayStatus.
        pause();
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    /**
     * Start or pause is issued only when the player's current state differs from the stored one.
     * Nothing happens before a controller exists.
     */
    public void restorePlayStatus() {
        if (wasPlaying) {
            if (controller != null && player != null && !player.isPlaying()) {
                controller.start();
            }
        } else {
            if (controller != null && player != null && player.isPlaying()) {
                controller.pause();
            }
        }
    }

    public void start() {
        if (controller != null) {
            controller.start();
        }
    }

    public void storePlayStatus() {
        wasPlaying = isPlaying();
    }

    private class VideoClickListener implements View.OnClickListener {

        private VideoViewHolder holder;

        VideoClickListener(VideoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The detail and reader actions return early until a video has arrived. The more and
            // refresh actions do not check videoDetail but read holder.module, which a bind sets.
            switch (view.getId()) {
                case R.id.ll_edit:
                case R.id.iv_logo:
                    if (holder.videoDetail == null) return;
                    // The current position is saved under the video url only while the player is
                    // playing.
                    if (player != null && player.isPlaying())
                        XVideoUtil.savePlayPosition(view.getContext(), holder.videoDetail.getVideoUrl(), player.getCurrentPosition());
                    Router.with(holder.itemView.getContext())
                            .uri("mango://book.detail.page?bookId=" + holder.videoDetail.getBookId())
                            .go();
                    StatisticsReporter.getInstance().reportModuleBookClickEvent(holder.videoDetail.getBookId(), holder.module);
                    break;
                case R.id.iv_read:
                    if (holder.videoDetail == null) return;
                    Router.with(holder.itemView.getContext())
                            .uri("mango://book.reader?bookId=" + holder.videoDetail.getBookId())
                            .go();
                    Map<String, String> params = new HashMap<>(16);
                    params.put("bookId", String.valueOf(holder.videoDetail.getBookId()));
                    MobclickAgent.onEvent(holder.itemView.getContext(), "free_reading", params);
                    StatisticsReporter.getInstance().reportClickEvent("点击免费阅读按钮", String.valueOf(holder.videoDetail.getBookId()),
                            String.valueOf(holder.module.getModelType()), holder.module.getTitle());
                    break;
                case R.id.tv_more:
                    Map<String, String> moreParams = new HashMap<>(16);
                    moreParams.put("component_name", holder.module.getTitle());
                    MobclickAgent.onEvent(holder.itemView.getContext(), "more_button_click", moreParams);
                    StatisticsReporter.getInstance().reportClickEvent("点击更多", "视频列表页", holder.module.getId() + "", "视频组件");
                    Router.with(holder.itemView.getContext())
                            .uri("mango://video.list.page")
                            .go();
                    break;
                case R.id.tv_refresh:
                    if (holder.presenter != null) {
                        holder.pendingPlay = true;
                        // Every "pageNo=1" in the url becomes "pageNo=" with no number. Once that
                        // text is gone, later refreshes send the url unchanged.
                        holder.url = holder.url.replace("pageNo=1", "pageNo=");
                        // An earlier bind's answer still in flight would replace (and play) the next
                        // video: it is dropped.
                        holder.dropPendingAnswers();
                        holder.presenter.requestVideoModuleData(holder.url);
                        StatisticsReporter.getInstance().reportModuleRefreshClickEvent(holder.module);
                    }
                    break;
            }
        }
    }
}
