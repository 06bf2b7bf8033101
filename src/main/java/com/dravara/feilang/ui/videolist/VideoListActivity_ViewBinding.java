/*
 * Connects VideoListActivity's two @BindView fields to views in its layout.
 * ButterKnife.bind(activity) in initView builds this object, and the Unbinder it returns clears
 * the fields again.
 */
package com.dravara.feilang.ui.videolist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // With no source view given, the lookup searches the activity's decor view, which covers
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // names the field in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.video_list_tab, "field 'mTabLayout'", TabLayout.class);
        target.mVideoListRv = Utils.findRequiredViewAsType(source, R.id.video_list_rv, "field 'mVideoListRv'", PullLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mVideoListRv = null;
    }
}
