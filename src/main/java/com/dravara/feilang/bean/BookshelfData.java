/*
 * Wraps the bookshelf entries of a request; there is no setter here, so dataModels stays null
 * until it is filled elsewhere.
 */
package com.dravara.feilang.bean;

import com.dravara.feilang.data.network.model.BookShelfDataModel;

import java.util.List;

/**
 * Data of the bookshelf request
 */
public class BookshelfData {
    private List<BookShelfDataModel> dataModels;

    public List<BookShelfDataModel> getDataModels() {
        return dataModels;
    }
}
