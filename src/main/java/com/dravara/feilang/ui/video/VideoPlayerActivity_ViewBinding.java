/*
 * Binds the activity's mVideoPlayerRv field to the rv_vedio_player view and clears it again on
 * unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType fails when the view is missing or of another type. unbind may run
 * only once: a second call throws IllegalStateException because the activity reference has already
 * been cleared.
 */
package com.dravara.feilang.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
	private VideoPlayerActivity activity;

	@UiThread public VideoPlayerActivity_ViewBinding(VideoPlayerActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread public VideoPlayerActivity_ViewBinding(VideoPlayerActivity activity, View view) {
		this.activity = activity;
		activity.mVideoPlayerRv = Utils.findRequiredViewAsType(view, R.id.rv_vedio_player, "field 'mVideoPlayerRv'", RecyclerView.class);
	}

	@Override
	@CallSuper public void unbind() {
		VideoPlayerActivity target = activity;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.mVideoPlayerRv = null;
	}
}
