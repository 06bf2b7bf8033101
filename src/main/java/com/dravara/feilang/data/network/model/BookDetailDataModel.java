package com.dravara.feilang.data.network.model;

import com.dravara.feilang.data.db.model.Chapter;

import java.util.List;

/**
 * 书籍详情 / 目录接口的数据
 */
public class BookDetailDataModel {
    private BookDetailInfoModel bookInfoDTO;
    /** 最新章节序号（从 1 起，即章节数），如 "120" */
    private String newChapterPos;
    /** 目录接口返回的章节列表 */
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
