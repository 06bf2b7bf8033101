/*
 * Stand-in for the sibling module's XVideoPlayer (com.qb.mango.ijkplayer.custom), which is nowhere
 * to be had; its API follows NiceVideoPlayer (setPlayerType(111), setUp(url, headers),
 * setController, start, restart, pause, release, isPlaying, isBufferingPlaying, isIdle,
 * getCurrentPosition). It plays on the IjkMediaPlayer video device (no decoding, both player types
 * use it, and it never buffers or completes, so those states never come), keeps its state and
 * position, continues from the position XVideoUtil saved for the url, and tells its controller of
 * every state change.
 */
package com.qb.mango.ijkplayer.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class XVideoPlayer extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;

    private String url;
    private XVideoController controller;
    private IjkMediaPlayer mediaPlayer;
    private int playState = STATE_IDLE;

    public XVideoPlayer(Context context) {
        this(context, null);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** ijk (111) or the platform player (222); the stand-in's device plays both the same way. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    /** Replaces the controller; it is laid over the whole player. */
    public void setController(XVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.reset();
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** From idle: opens the url and plays it from its saved position. Other states are left alone. */
    public void start() {
        if (playState != STATE_IDLE || url == null) {
            return;
        }
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.seekTo(XVideoUtil.getSavedPlayPosition(getContext(), url));
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
    }

    /** Resumes after a pause. */
    public void restart() {
        if (playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Frees the device and goes back to idle. The saved position is left as it is. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setPlayState(STATE_IDLE);
        if (controller != null) {
            controller.reset();
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return playState == STATE_BUFFERING_PLAYING;
    }

    public boolean isIdle() {
        return playState == STATE_IDLE;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
