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
 * 书籍详情页头部视频的控制器：封面图、播放/暂停、进入阅读
 */
public class VideoController extends XVideoController implements View.OnClickListener {

    private final int bookId;
    private final String videoUrl;
    private final boolean joinedBookshelf;
    private ImageView coverIv;
    private View playIv;

    public VideoController(Context context, int bookId, String videoUrl, boolean joinedBookshelf) {
        super(context);
        this.bookId = bookId;
        this.videoUrl = videoUrl;
        this.joinedBookshelf = joinedBookshelf;
        LayoutInflater.from(context).inflate(R.layout.view_detail_video_controller, this, true);
        coverIv = findViewById(R.id.video_controller_cover);
        playIv = findViewById(R.id.video_controller_play);
        playIv.setOnClickListener(this);
        findViewById(R.id.video_controller_read).setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * 封面图，视频开始前显示
     */
    public ImageView imageView() {
        return coverIv;
    }

    /**
     * 开始播放
     */
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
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
            // 记下播放位置再去阅读，回来时从这里继续
            if (player != null) {
                XVideoUtil.savePlayPosition(getContext(), videoUrl, player.getCurrentPosition());
            }
            XReaderProxyActivity.startActivity(getContext(), bookId, joinedBookshelf, -1);
        } else if (player != null) {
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
