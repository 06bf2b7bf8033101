/*
 * Mutable pair of display strings, time and content, for one message row; both stay null until
 * set.
 */
package com.dravara.feilang.entity;

/**
 * A row of the message list
 */
public class MessageItem {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
