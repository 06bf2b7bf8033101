package com.dravara.feilang.data.network.model;

/**
 * Overview of one message kind: unread count, time and text of the latest
 */
public class NotificationInfo {
    private int num;
    private String time;
    private String content;

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
