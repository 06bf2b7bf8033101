package com.dravara.feilang.data.network.model;

/**
 * 一类消息的概览：未读数、最新一条的时间和内容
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
