package com.dravara.feilang.data.network.model;

/**
 * Search suggestion
 */
public class SearchResultBean {
    /** Suggested text (book name or author name) */
    private String contValue;
    /** 1 means it is a book that can be opened directly */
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
