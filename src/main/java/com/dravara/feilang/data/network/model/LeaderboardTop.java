package com.dravara.feilang.data.network.model;

/**
 * 书籍在榜单中的名次
 */
public class LeaderboardTop {
    private String leaderboardName;
    private int order;

    public String getLeaderboardName() {
        return leaderboardName;
    }

    public int getOrder() {
        return order;
    }
}
