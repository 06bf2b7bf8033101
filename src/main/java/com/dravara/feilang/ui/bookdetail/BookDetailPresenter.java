/*
 * Contract through which the book detail view requests detail, shelf, ranking, share and video
 * data.
 */
package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.mvp.MvpPresenter;

/**
 * 书籍详情presenter
 */
public interface BookDetailPresenter<V extends BookDetailView> extends MvpPresenter<V> {

    // 请求书籍详情信息
    void requestBookDetail(int bookId);

    // 加入书架
    void requestAddToShelf(int bookId);

    /**
     * Requests the ranking list for the given book.
     */
    void requestLeaderboardTop10(int bookId);

    // 发送分享
    void requestSendShare(String actionTime);

    void requestVideoDetail(int id);
}
