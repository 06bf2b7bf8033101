package com.dravara.feilang.data.db.model;

/**
 * One chapter of a catalog
 */
public class Chapter {
    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }
}
