package com.dravara.feilang.ui.reader;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.db.model.Chapter;
import com.dravara.feilang.data.network.model.BookDetailDataModel;

import java.util.List;

/**
 * Reader view
 */
public interface ReaderView extends MvpView {

    // Book info (name, cover)
    void onRequestBookDetail(BookDetailDataModel data);

    // Catalog (chapter titles)
    void onRequestChapters(List<Chapter> chapters);

    // Chapter text
    void onRequestChapterContent(String content, int chapterPos);
}
