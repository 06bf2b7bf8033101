package com.dravara.feilang.data.network.model;

/**
 * A book's rank on a board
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
