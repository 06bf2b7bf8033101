/*
 * Holds a book's chapter list by reference: getChapters returns the same list object that was
 * passed to the constructor.
 */
package com.dravara.feilang.bean;

import com.dravara.feilang.data.db.model.Chapter;

import java.util.List;

/**
 * Catalog
 */
public class CatalogData {
    private final List<Chapter> chapters;

    public CatalogData(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
