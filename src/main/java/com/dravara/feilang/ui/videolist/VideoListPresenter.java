/*
 * Presenter contract for fetching one page of the video list by sort type, optionally with a
 * search key.
 */
package com.dravara.feilang.ui.videolist;

import com.dravara.common.mvp.MvpPresenter;

public interface VideoListPresenter<V extends VideoListView> extends MvpPresenter<V> {
    void requestSearchVideoList(String sortType, int page);
    void requestSearchVideoList(String searchKey, String sortType, int page);
}
