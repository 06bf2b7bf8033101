package com.dravara.feilang.data.network.model;

/**
 * 书城轮播图
 */
public class BannerBean {
    private int id;
    /** "0" 书籍详情 "1" 网页 "2" 路由 */
    private String type;
    private int bookId;
    private String name;
    /** 图片地址 */
    private String imgUrl;
    /** 网页地址或路由 */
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
