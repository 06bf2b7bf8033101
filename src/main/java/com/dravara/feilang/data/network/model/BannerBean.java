/*
 * Holds one banner from the banner request and has no setters, so only deserialization fills it.
 * type picks what a tap opens: bookId for type "0", and url for a web page or a route.
 */
package com.dravara.feilang.data.network.model;

/**
 * Library banner
 */
public class BannerBean {
    private int id;
    /** "0" book detail "1" web page "2" route */
    private String type;
    private int bookId;
    private String name;
    /** Image url */
    private String imgUrl;
    /** Web page url or route */
    private String url;
    private String bgColor;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getBgColor() {
        return bgColor;
    }
}
