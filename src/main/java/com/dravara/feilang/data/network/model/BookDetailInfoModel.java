/*
 * Carries the book info of a detail reply and has only getters, so deserialization alone fills it.
 * Some codes differ from Book: bookFinish here is 0 ongoing and 1 finished, the reverse of Book's.
 * hotness is a double in units of 10,000, where Book has an int hotVolume.
 */
package com.dravara.feilang.data.network.model;

/**
 * Book info in the book detail
 */
public class BookDetailInfoModel {
    private int id;
    private String bookName;
    private String bookAuthor;
    private String bookLogoUrl;
    private String bookSummary;
    /** Category numbers, comma separated, matching BookCategories.CATETORIES, e.g. "3,7" */
    private String category;
    /** 0 ongoing 1 finished */
    private int bookFinish;
    /** Word count, in units of 10,000 */
    private double bookNum;
    /**
     * Kept as a String, like Book's score, e.g. "9.1".
     */
    private String bookScore;
    /** Popularity, in units of 10,000 */
    private double hotness;
    private String hotComment;
    /** 1 already on the bookshelf */
    private int joinBookshelf;
    /** 0 no video */
    private int hasVideo;
    /**
     * Only meaningful together with hasVideo, which is 0 when the book has no video.
     */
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
