package com.dravara.feilang.data.db.model;

/**
 * 目录里的一章
 */
public class Chapter {
    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }
}
