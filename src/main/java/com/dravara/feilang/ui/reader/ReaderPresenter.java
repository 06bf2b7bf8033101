package com.dravara.feilang.ui.reader;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Reader presenter
 */
public interface ReaderPresenter<V extends ReaderView> extends MvpPresenter<V> {

    // Book info and catalog
    void requestBookInfo(int bookId);

    // Chapter text
    void requestChapterContent(int bookId, int chapterPos);
}
