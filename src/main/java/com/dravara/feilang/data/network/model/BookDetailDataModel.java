package com.dravara.feilang.data.network.model;

import com.dravara.feilang.data.db.model.Chapter;

import java.util.List;

/**
 * Data of the book detail / catalog requests
 */
public class BookDetailDataModel {
    private BookDetailInfoModel bookInfoDTO;
    /** Latest chapter number (from 1, so the chapter count), e.g. "120" */
    private String newChapterPos;
    /** Chapters returned by the catalog request */
    private List<Chapter> chapters;

    public BookDetailInfoModel getBookInfoDTO() {
        return bookInfoDTO;
    }

    public String getNewChapterPos() {
        return newChapterPos;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
