/*
 * Item of the weekly read list, filled from the response. Only beanType and joinBookshelf have
 * setters. The page uses the beanType setter to mark title rows it inserts, and can change
 * joinBookshelf in place without refetching the item.
 */
package com.dravara.feilang.data.network.model;

/**
 * Weekly read record item: beanType 1 is a book, 3 a title row (added by the page)
 */
public class WeeklyReadBook {
    private int beanType;
    private int bookId;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    /** "1" finished "0" ongoing */
    private String bookStatus;
    private String lastReadTime;
    private String chapterName;
    /** Chapter reached, from 0 */
    private int chapterPos;
    /** 1 already on the bookshelf */
    private int joinBookshelf;

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getJoinBookshelf() {
        return joinBookshelf;
    }

    public void setJoinBookshelf(int joinBookshelf) {
        this.joinBookshelf = joinBookshelf;
    }
}
