package com.dravara.feilang.ui.reader;

import com.dravara.common.mvp.MvpPresenter;

/**
 * 阅读页presenter
 */
public interface ReaderPresenter<V extends ReaderView> extends MvpPresenter<V> {

    // 书籍信息和目录
    void requestBookInfo(int bookId);

    // 章节正文
    void requestChapterContent(int bookId, int chapterPos);
}
