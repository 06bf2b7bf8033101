/*
 * Drives the video in the book detail header: it inflates a cover image, a play button and a read
 * button over the player, and shows or hides the cover and play button as playback starts and
 * stops. Taps either toggle playback or, on the read button, store the current position through
 * XVideoUtil under the video URL and then open the reader for this book. The player field comes
 * from the XVideoController base and may be null, so every use checks it first.
 */
package com.dravara.feilang.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.qb.mango.ijkplayer.custom.XVideoController;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;

/**
 * Controller of the book detail header video: cover, play/pause, go to reading
 */
public class VideoController extends XVideoController implements View.OnClickListener {

    /**
     * Book opened by the read button; passed on to the reader together with joinedBookshelf.
     */
    private final int bookId;
    /**
     * Key under which the play position is saved when leaving for the reader.
     */
    private final String videoUrl;
    private final boolean joinedBookshelf;
    private ImageView coverIv;
    private View playIv;

    public VideoController(Context context, int bookId, String videoUrl, boolean joinedBookshelf) {
        super(context);
        this.bookId = bookId;
        this.videoUrl = videoUrl;
        this.joinedBookshelf = joinedBookshelf;
        // Attached to this controller itself, so the cover, play and read views are found as
        // children of it.
        LayoutInflater.from(context).inflate(R.layout.view_detail_video_controller, this, true);
        coverIv = findViewById(R.id.video_controller_cover);
        playIv = findViewById(R.id.video_controller_play);
        playIv.setOnClickListener(this);
        findViewById(R.id.video_controller_read).setOnClickListener(this);
        // A tap on the controller outside the read button also reaches onClick, and since its id
        // is not the read button's it takes the play/pause branch.
        setOnClickListener(this);
    }

    /**
     * Cover image, shown before the video starts
     */
    public ImageView imageView() {
        return coverIv;
    }

    /**
     * Starts playing
     */
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Visibility follows isPlaying rather than the state code, so any state that is not
        // playing shows the cover and play button again.
        boolean playing = player != null && player.isPlaying();
        coverIv.setVisibility(playing ? View.GONE : View.VISIBLE);
        playIv.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void reset() {
        coverIv.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_controller_read) {
            // Saves the play position before reading, playback resumes from it on return
            if (player != null) {
                XVideoUtil.savePlayPosition(getContext(), videoUrl, player.getCurrentPosition());
            }
            XReaderProxyActivity.startActivity(getContext(), bookId, joinedBookshelf, -1);
        } else if (player != null) {
            // Three cases: playing pauses, idle starts, and any other state, such as paused, calls
            // restart.
            if (player.isPlaying()) {
                player.pause();
            } else if (player.isIdle()) {
                player.start();
            } else {
                player.restart();
            }
        }
    }
}
