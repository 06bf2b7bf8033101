/*
 * Stand-in for the sibling module's IjkVideoView (com.qb.mango.ijkplayer), which is nowhere to be
 * had: a view over the IjkMediaPlayer video device (no decoding; the view stays black and the
 * app's cover hides on the first-frame info). After prepareAsync it plays on its own, and while
 * playing it reports (percent, position, duration) to the progress listener every second.
 */
package com.qb.mango.ijkplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    public interface OnVideoProgressUpdateListener {
        void onProgressUpdate(int percent, long progress, long total);
    }

    private static final long PROGRESS_INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IjkMediaPlayer mediaPlayer;
    private OnVideoProgressUpdateListener progressListener;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            if (progressListener != null) {
                long progress = mediaPlayer.getCurrentPosition();
                long total = mediaPlayer.getDuration();
                progressListener.onProgressUpdate(total > 0 ? (int) (progress * 100 / total) : 0, progress, total);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Opens a new source; the previous one is released. */
    public void setVideoPath(String path) {
        stopPlayback();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnPreparedListener(mp -> start());
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressUpdateListener listener) {
        this.progressListener = listener;
    }

    /** The device never completes, so looping changes nothing. */
    public void setLooping(boolean looping) {
    }

    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            handler.removeCallbacks(progressTicker);
            handler.post(progressTicker);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTicker);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops and frees the source; a later setVideoPath opens a new one. */
    public void stopPlayback() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void mySeekto(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int myGetcurrentpos() {
        return mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : 0;
    }
}
