package com.dravara.feilang.data.network.model;

/**
 * 反馈里选中的一张图片
 */
public class FeedBackBean {
    private String path;

    public FeedBackBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
