package com.dravara.feilang.data.network.model;

/**
 * 搜索联想结果
 */
public class SearchResultBean {
    /** 联想出的文字（书名或作者名） */
    private String contValue;
    /** 1 表示对应一本书，可直接打开 */
    private int bookOwn;
    private int bookId;

    public String getContValue() {
        return contValue;
    }

    public int getBookOwn() {
        return bookOwn;
    }

    public int getBookId() {
        return bookId;
    }
}
