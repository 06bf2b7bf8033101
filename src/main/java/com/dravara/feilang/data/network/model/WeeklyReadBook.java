package com.dravara.feilang.data.network.model;

/**
 * 本周阅读记录条目：beanType 1 为书籍，3 为标题行（页面自己加）
 */
public class WeeklyReadBook {
    private int beanType;
    private int bookId;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    /** "1" 完结 "0" 连载 */
    private String bookStatus;
    private String lastReadTime;
    private String chapterName;
    /** 读到的章节序号，从 0 开始 */
    private int chapterPos;
    /** 1 已在书架 */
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
