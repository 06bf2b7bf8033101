package com.dravara.feilang.ui.reader;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.db.model.Chapter;
import com.dravara.feilang.data.network.model.BookDetailDataModel;

import java.util.List;

/**
 * 阅读页view
 */
public interface ReaderView extends MvpView {

    // 书籍信息（书名、封面）
    void onRequestBookDetail(BookDetailDataModel data);

    // 目录（章节标题）
    void onRequestChapters(List<Chapter> chapters);

    // 章节正文
    void onRequestChapterContent(String content, int chapterPos);
}
