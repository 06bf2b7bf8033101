/*
 * Shows videos in a two-column pull-to-refresh grid with three sort tabs, and opens the player
 * when an item is tapped. Paging state lives in the package-visible fields page, totalPages,
 * sortType, adapter and presenter. TabSwitchListener and PullLoadListener change these fields
 * before asking the presenter for a page. The presenter is created in requestData and sends each
 * result back to onRequestSearchVideoList or onError; both end the pull, and onError also steps
 * page back. initView binds the views, adds the tabs, attaches the tab listener and then builds
 * the grid.
 */
package com.dravara.feilang.ui.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dravara.common.event.BusEvent;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.video.VideoPlayerActivity;
import com.dravara.feilang.ui.videolist.adapter.VideoListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseReportActivity implements VideoListView, MultiItemTypeAdapter.OnItemClickListener<VideoListDetailModel> {

    public static final String EXTRA_FINISHED = "extra_finished";
    private boolean finishAfterPlay = false; // 从列表页播放视频之后，是否立即关闭列表页
    @BindView(R.id.video_list_tab)
    TabLayout mTabLayout;
    @BindView(R.id.video_list_rv)
    PullLoadRecyclerView mVideoListRv;
    /**
     * page is 1-based (a failed request steps it back). totalPages starts at 1, so load-more does
     * nothing until a response sets it.
     */
    int page = 1;
    VideoListAdapter adapter;
    VideoListPresenterImpl presenter;
    /**
     * sortType holds "0", "1" or "2" as set by TabSwitchListener. The default "0" matches the
     * first tab, which initView selects.
     */
    String sortType = "0";
    int totalPages = page;

    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabSwitchListener(this));
    }

    private void initRecyclerView() {
        mVideoListRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is built only once, so a second call to this method keeps the items already
        // loaded.
        if (adapter == null) {
            adapter = new VideoListAdapter(this, new ArrayList<>());
        }
        adapter.setOnItemClickListener(this);
        mVideoListRv.setAdapter(adapter);

        // Passes a spacing value of 12; VideoListItemDecoration decides which sides of each item
        // receive it.
        mVideoListRv.addItemDecoration(new VideoListItemDecoration(this, getContext(), 12));

        mVideoListRv.setOnPullLoadListener(new PullLoadListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public String getPageName() {
        return getString(R.string.video_list);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(getString(R.string.video));
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.recommend_text));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.hot));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.latest));

        initTabListener();
        mTabLayout.getTabAt(0).select();

        initRecyclerView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read before super.onCreate, so it is already set during whatever the base
        // onCreate runs.
        finishAfterPlay = getIntent().getBooleanExtra(EXTRA_FINISHED, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and then clearing the presenter ties its lifetime to this activity.
        if (null != presenter) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, VideoListDetailModel itemData) {
        // The player receives the item's id and a flag marking that it was opened from this list.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("videoId", itemData.getId());
        intent.putExtra("entrance_from_video_list", true);
        startActivity(intent);
        if (finishAfterPlay) {
            finish();
        }
        // BusEvent(4) is posted on the default EventBus after the player starts, whether or not
        // this screen finishes.
        EventBus.getDefault().post(new BusEvent(4));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onRequestSearchVideoList(List<VideoListDetailModel> videoList, int totalPages) {
        // A null list shows the empty view and returns early. totalPages and the pull state stay
        // unchanged.
        if (null == videoList) {
            showEmptyDataView();
            return;
        }
        if (adapter == null) {
            return;
        }
        // totalPages comes from the response, so PullLoadListener can stop asking once page
        // reaches it.
        this.totalPages = totalPages;
        adapter.setData(videoList);
        adapter.notifyDataSetChanged();
        if (mVideoListRv != null) {
            mVideoListRv.loadCompleted();
        }
    }

    /**
     * The presenter reports a failed request here: the pull ends and page goes back to the last
     * page shown (0 when none), so the next pull asks for the failed page again.
     */
    @Override
    public void onError(int resId) {
        page--;
        if (mVideoListRv != null) {
            mVideoListRv.loadCompleted();
        }
        super.onError(resId);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A new presenter is made on each requestData call. The first request uses sortType "0"
        // and page 1 unless a listener has already changed them.
        presenter = new VideoListPresenterImpl(this);
        presenter.requestSearchVideoList(sortType, page);
    }

}
