package com.dravara.feilang.bean;

import com.dravara.feilang.data.network.model.BookShelfDataModel;

import java.util.List;

/**
 * 书架接口的数据
 */
public class BookshelfData {
    private List<BookShelfDataModel> dataModels;

    public List<BookShelfDataModel> getDataModels() {
        return dataModels;
    }
}
