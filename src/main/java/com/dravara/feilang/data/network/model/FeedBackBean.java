package com.dravara.feilang.data.network.model;

/**
 * An image picked for feedback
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
