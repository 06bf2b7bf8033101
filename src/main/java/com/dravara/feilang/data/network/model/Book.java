package com.dravara.feilang.data.network.model;

/**
 * Book list item (shared by library modules, categories, search, rankings and recommendations)
 */
public class Book {
    private int id;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    private String bookSummary;
    /** Category names, comma separated, e.g. "都市,青春" */
    private String categoryStr;
    /** Popularity */
    private int hotVolume;
    /** Score, e.g. "9.1" */
    private String bookScore;
    /** Number of readers */
    private int studyingVolume;
    /** Word count, in units of 10,000 */
    private double bookNum;
    private String commentRemark;
    /** 0 finished 1 ongoing */
    private int bookFinish;
    private int bookStatus;
    /** List item type, 1 book */
    private int beanType;

    public int getId() {
        return id;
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

    public String getBookSummary() {
        return bookSummary;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public int getHotVolume() {
        return hotVolume;
    }

    public String getBookScore() {
        return bookScore;
    }

    public int getStudyingVolume() {
        return studyingVolume;
    }

    public double getBookNum() {
        return bookNum;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public int getBookFinish() {
        return bookFinish;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public int getBeanType() {
        return beanType;
    }
}
