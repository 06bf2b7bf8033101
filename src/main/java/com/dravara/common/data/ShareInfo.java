/*
 * Mutable holder of what a share needs: the Activity that shares, a title, a description text, an
 * image URL and a link URL. Every field starts null and has a plain getter and setter; ShareParams
 * and ShareContent extend it without adding fields.
 */
package com.dravara.common.data;

import android.app.Activity;

/**
 * What to share: the page that shares, title, description, image and link.
 */
public class ShareInfo {

    private Activity activity;
    private String title;
    private String content;
    private String imgUrl;
    private String linkUrl;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
