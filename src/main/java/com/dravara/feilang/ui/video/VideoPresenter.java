/*
 * Presenter contract for the video page: fetch the list for a key and video id, and read and clear
 * a once-only first-view flag.
 */
package com.dravara.feilang.ui.video;

import com.dravara.common.mvp.MvpPresenter;

public interface VideoPresenter<V extends VideoView> extends MvpPresenter<V> {
    void requestVideoData(String listKey, int videoId);

    void disableFirstView();

    boolean firstView();
}
