package com.dravara.feilang.data.network.model;

/**
 * 排行榜模块的一个标签
 */
public class LeaderBoardParam {
    /** 榜单id，"7" 好评 "8" 人气 "9" 在读 "10" 完结 */
    private String type;
    private String gender;
    private String title;

    public String getType() {
        return type;
    }

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }
}
