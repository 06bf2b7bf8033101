/*
 * Binds full-screen video rows. Each VideoListDetailModel fills a cover image, a title, a summary
 * and up to three category tags. Every bound row is wired to listeners the host passes in through
 * the two setters. Clicks on the story, back and share views all go to one shared OnClickListener,
 * and the seek bar reports to one OnSeekBarChangeListener. A SeekBarTouchListener on the progress
 * container redirects touches near the bar into the bar, so it can be dragged without hitting it
 * exactly. Call the setters before rows are bound, because convert copies whatever listener the
 * fields hold at that moment.
 */
package com.dravara.feilang.ui.video.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerAdapter extends CommonAdapter<VideoListDetailModel> {

    /**
     * Uses item_player_list and a fresh empty list, so no rows appear until data is added through
     * the base adapter.
     */
    public VideoPlayerAdapter(Context context) {
        this(context, R.layout.item_player_list, new ArrayList<>());
    }

    public VideoPlayerAdapter(Context context, int layoutId, List<VideoListDetailModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoListDetailModel itemData, final int position) {
        // A null or empty cover URL hides the image with INVISIBLE, which keeps its space in the
        // layout, and nothing is loaded.
        if (TextUtils.isEmpty(itemData.getVideoDefaultImg())) {
            holder.getView(R.id.video_img_bg_iv).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.video_img_bg_iv).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(itemData.getVideoDefaultImg()).into((ImageView) holder.getView(R.id.video_img_bg_iv));
        }

        holder.setText(R.id.video_name_tv, itemData.getBookName());
        holder.setText(R.id.video_summary_tv, itemData.getBookSummary());
        // The category string is comma separated: "a,b" gives two tags. A null or empty string
        // leaves category null, and no tag is shown.
        String[] category = null;
        if (!TextUtils.isEmpty(itemData.getCategoryStr())) {
            category = itemData.getCategoryStr().split(",");
        }

        // All three tags are reset first because holders are reused. Without this, a row with one
        // category would still show the second and third tags of the row bound to that holder
        // before.
        holder.setVisibility(R.id.video_category_1_tv, View.INVISIBLE);
        holder.setVisibility(R.id.video_category_2_tv, View.INVISIBLE);
        holder.setVisibility(R.id.video_category_3_tv, View.INVISIBLE);
        if (category != null) {
            if (category.length > 0) {
                holder.setVisibility(R.id.video_category_1_tv, View.VISIBLE);
                holder.setText(R.id.video_category_1_tv, category[0]);
                // Alpha 150 out of 255 makes the tag background partly see-through.
                holder.getView(R.id.video_category_1_tv).getBackground().setAlpha(150);
            }

            if (category.length > 1) {
                holder.setVisibility(R.id.video_category_2_tv, View.VISIBLE);
                holder.setText(R.id.video_category_2_tv, category[1]);
                holder.getView(R.id.video_category_2_tv).getBackground().setAlpha(150);
            }

            if (category.length > 2) {
                holder.setVisibility(R.id.video_category_3_tv, View.VISIBLE);
                holder.setText(R.id.video_category_3_tv, category[2]);
                holder.getView(R.id.video_category_3_tv).getBackground().setAlpha(150);
            }
        }

        holder.setOnClickListener(R.id.ll_story, buttonClickListener);
        holder.setOnClickListener(R.id.iv_back, buttonClickListener);
        holder.setOnClickListener(R.id.iv_share, buttonClickListener);

        holder.setOnTouchListener(R.id.progress_parent_layout, new SeekBarTouchListener(holder));

        ((SeekBar) holder.getView(R.id.seek_bar)).setOnSeekBarChangeListener(seekBarChangeListener);
    }

    private OnClickListener buttonClickListener;

    public void setOnButtonClickedListener(OnClickListener onClickListener) {
        this.buttonClickListener = onClickListener;
    }

    private OnSeekBarChangeListener seekBarChangeListener;

    public void setSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * Widens the seek bar's touch area. A touch up to 500 pixels above or below the bar's hit rect
     * is rewritten and passed to the bar. Any other touch returns false, so the container does not
     * consume it.
     */
    private final class SeekBarTouchListener implements View.OnTouchListener {

        ViewHolder holder;

        public SeekBarTouchListener(ViewHolder holder) {
            this.holder = holder;
        }

        public void bindViewHolder(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Rect rect = new Rect();
            // 获取seekbar在父布局中的位置
            holder.getView(R.id.seek_bar).getHitRect(rect);
            if (event.getY() >= (rect.top - 500) && event.getY() <= (rect.bottom + 500)) {
                // 获取seekbar中心点的Y轴
                float y = rect.top + (rect.height() / 2);
                // X becomes an offset from the bar's left edge, clamped to 0..width. With left 40
                // and width 600, a touch at x 20 gives 0 and a touch at x 700 gives 600.
                float left = event.getX() - rect.left;
                if (left < 0) {
                    left = 0;
                } else if (left > rect.width()) {
                    left = rect.width();
                }

                // The copy keeps the original times, action and meta state but uses the clamped x
                // and the bar's middle y. A drag slightly off the bar therefore still moves the
                // thumb along it.
                MotionEvent changedEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                        left, y, event.getMetaState());
                return holder.getView(R.id.seek_bar).onTouchEvent(changedEvent);
            } else {
                return false;
            }
        }
    }
}
