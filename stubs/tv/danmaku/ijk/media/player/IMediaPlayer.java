/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves:
 * the info listener and the first-frame info code the app uses.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** The first video frame has been rendered. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    void setOnInfoListener(OnInfoListener listener);
}
