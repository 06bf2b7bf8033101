/*
 * Callback contract through which the presenter hands the fetched video list to the view.
 */
package com.dravara.feilang.ui.video;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

import java.util.List;

public interface VideoView extends MvpView {
    void onRequestVideoData(List<VideoListDetailModel> list);
}
