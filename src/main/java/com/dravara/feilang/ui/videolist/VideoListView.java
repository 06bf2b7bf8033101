/*
 * View callback that receives one page of video items together with the total page count reported
 * in the response.
 */
package com.dravara.feilang.ui.videolist;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

import java.util.List;

public interface VideoListView extends MvpView {
    void onRequestSearchVideoList(List<VideoListDetailModel> videoList, int totalPages);
}
