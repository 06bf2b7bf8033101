/*
 * Read-only video item for the home video module, pairing the video's own id, urls and images with
 * the book it belongs to. VideoPlayerController keeps one item and reports its bookId with each
 * play click.
 */
package com.dravara.feilang.data.network.model;

/**
 * Video item
 */
public class VideoListDetailModel {
    private int id;
    private int bookId;
    private String bookName;
    private String bookAuthor;
    private String bookSummary;
    private String bookLogoUrl;
    private String categoryStr;
    private String videoUrl;
    private String videoDefaultImg;
    private String videoLogoUrl;
    private int beanType;

    public int getId() {
        return id;
    }

    /**
     * Book id, separate from the video's own id; this is the value the play-click report sends.
     */
    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDefaultImg() {
        return videoDefaultImg;
    }

    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    public int getBeanType() {
        return beanType;
    }
}
