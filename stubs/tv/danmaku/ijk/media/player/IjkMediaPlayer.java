/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves:
 * a video device with no decoding. It keeps the player's state (prepared, playing, looping) and a
 * position that advances with SystemClock.uptimeMillis() while playing; the duration is read from
 * the source's metadata (MediaMetadataRetriever) when it can be, else it stays 0 (unknown) and the
 * position just runs on. Callbacks arrive on the main looper, as a real player's do.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private String dataSource;
    private Map<String, String> headers;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean looping;
    private boolean released;
    private long duration;
    private long position;
    private long playingSince;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public void setDataSource(String path, Map<String, String> headers) {
        this.dataSource = path;
        this.headers = headers;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Reads the duration off the main thread and reports "prepared" on the main looper. */
    public void prepareAsync() {
        if (preparing || prepared || dataSource == null) {
            return;
        }
        preparing = true;
        String source = dataSource;
        Map<String, String> sourceHeaders = headers != null ? headers : new HashMap<>();
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(source, sourceHeaders);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    long probed = Long.parseLong(value);
                    handler.post(() -> {
                        if (!released) {
                            duration = probed;
                            scheduleCompletion();
                        }
                    });
                }
            } catch (RuntimeException ignored) {
                // An unreadable source keeps an unknown duration.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }, "ijk-probe").start();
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
        scheduleCompletion();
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
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        long target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        position = target;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long current = position + SystemClock.uptimeMillis() - playingSince;
        long total = duration;
        if (total > 0 && current >= total) {
            return looping ? current % total : total;
        }
        return current;
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        released = true;
        playing = false;
        prepared = false;
        startWhenPrepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && !looping && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void complete() {
        position = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }
}
