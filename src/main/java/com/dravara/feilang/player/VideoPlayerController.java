/*
 * Sits on top of an XVideoPlayer as its controller. The constructor stacks a full-size cover
 * ImageView and a centered 56dp play TextView, and the controller is its own click listener. Taps
 * go through onClick to start or pause, and the player reports back through onPlayStateChanged.
 * reset and setVideoModel both restore the cover and the button, so a reused controller can be
 * pointed at a new video. A play tap is reported to StatisticsReporter only after both the video
 * model and the module have been set.
 */
package com.dravara.feilang.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.rx.StatisticsReporter;
import com.qb.mango.ijkplayer.custom.XVideoController;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;

/**
 * Control layer of the home video module: cover and play button over the player, a tap toggles play / pause.
 * The cover hides once playback starts and comes back when the player is reset; the play button
 * shows whenever the video is not playing.
 */
public class VideoPlayerController extends XVideoController implements View.OnClickListener {

    private VideoListDetailModel videoModel;
    private Module module;
    private final ImageView coverIv;
    private final TextView playTv;

    public VideoPlayerController(Context context, VideoListDetailModel videoModel) {
        super(context);
        this.videoModel = videoModel;

        coverIv = new ImageView(context);
        coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        playTv = new TextView(context);
        playTv.setText(R.string.video_play);
        playTv.setTextColor(getResources().getColor(R.color.white));
        playTv.setBackgroundResource(R.drawable.bg_video_play);
        playTv.setGravity(Gravity.CENTER);
        // Converts 56dp to pixels; at density 3.0 this gives a 168 px square.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(playTv, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        setOnClickListener(this);
    }

    /**
     * Cover image; the caller loads the default image
     */
    public ImageView imageView() {
        return coverIv;
    }

    public void setVideoModel(VideoListDetailModel videoModel) {
        this.videoModel = videoModel;
        // The cover and button come back for the new video, because playback of the previous one
        // may have hidden them.
        coverIv.setVisibility(View.VISIBLE);
        playTv.setVisibility(View.VISIBLE);
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public void start() {
        // Does nothing without an attached player or while it is already playing, so repeated taps
        // never restart playback.
        if (player == null || player.isPlaying()) {
            return;
        }
        // Idle prepares playback from the start; paused or completed resumes
        if (player.isIdle()) {
            player.start();
        } else {
            player.restart();
        }
    }

    public void pause() {
        if (player == null || !player.isPlaying()) {
            return;
        }
        player.pause();
    }

    @Override
    public void onPlayStateChanged(int state) {
        if (state == XVideoPlayer.STATE_PLAYING || state == XVideoPlayer.STATE_BUFFERING_PLAYING) {
            coverIv.setVisibility(View.GONE);
            playTv.setVisibility(View.GONE);
        } else if (state != XVideoPlayer.STATE_PREPARING && state != XVideoPlayer.STATE_PREPARED) {
            playTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reset() {
        coverIv.setVisibility(View.VISIBLE);
        playTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (player != null && player.isPlaying()) {
            pause();
        } else {
            start();
            // The click is counted whenever the model and module are set, whether or not start()
            // actually began playback.
            if (videoModel != null && module != null) {
                StatisticsReporter.getInstance().reportClickEvent("点击播放视频", String.valueOf(videoModel.getBookId()),
                        String.valueOf(module.getModelType()), module.getTitle());
            }
        }
    }
}
