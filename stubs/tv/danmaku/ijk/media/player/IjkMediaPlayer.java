/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves:
 * a video device with no decoding. It keeps the player's state (prepared, playing) and a position
 * that advances with SystemClock.uptimeMillis() while playing; the duration stays 0 (unknown), so
 * the position just runs on and playback never completes. Callbacks arrive on the main looper, as a
 * real player's do.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean released;
    private long position;
    private long playingSince;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /** Reports "prepared" on the main looper. */
    public void prepareAsync() {
        if (preparing || prepared || dataSource == null) {
            return;
        }
        preparing = true;
        handler.post(() -> {
            if (released) {
                return;
            }
            preparing = false;
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (startWhenPrepared) {
                start();
            }
        });
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        if (playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (onInfoListener != null && !released) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return position + SystemClock.uptimeMillis() - playingSince;
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
        released = true;
        playing = false;
        prepared = false;
        startWhenPrepared = false;
        handler.removeCallbacksAndMessages(null);
    }
}
