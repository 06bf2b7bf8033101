package com.dravara.feilang.data.network.model;

/**
 * 书籍列表条目（书城模块、分类、搜索、排行、推荐共用）
 */
public class Book {
    private int id;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    private String bookSummary;
    /** 分类名，逗号分隔，如 "都市,青春" */
    private String categoryStr;
    /** 热度 */
    private int hotVolume;
    /** 评分，如 "9.1" */
    private String bookScore;
    /** 在读人数 */
    private int studyingVolume;
    /** 字数，单位万字 */
    private double bookNum;
    private String commentRemark;
    /** 0 完结 1 连载 */
    private int bookFinish;
    private int bookStatus;
    /** 列表条目类型，1 书籍 */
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
