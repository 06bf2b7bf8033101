package com.dravara.feilang.data.network.model;

/**
 * 书籍详情里的书籍信息
 */
public class BookDetailInfoModel {
    private int id;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    private String bookSummary;
    /** 分类序号，逗号分隔，对应 BookCategories.CATETORIES，如 "3,7" */
    private String category;
    /** 0 连载 1 完结 */
    private int bookFinish;
    /** 字数，单位万字 */
    private double bookNum;
    private String bookScore;
    /** 热度，单位万 */
    private double hotness;
    private String hotComment;
    /** 1 已在书架 */
    private int joinBookshelf;
    /** 0 无视频 */
    private int hasVideo;
    private int videoId;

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

    public String getCategory() {
        return category;
    }

    public int getBookFinish() {
        return bookFinish;
    }

    public double getBookNum() {
        return bookNum;
    }

    public String getBookScore() {
        return bookScore;
    }

    public double getHotness() {
        return hotness;
    }

    public String getHotComment() {
        return hotComment;
    }

    public int getJoinBookshelf() {
        return joinBookshelf;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public int getVideoId() {
        return videoId;
    }
}
