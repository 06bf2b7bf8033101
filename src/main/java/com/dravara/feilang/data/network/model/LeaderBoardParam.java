package com.dravara.feilang.data.network.model;

/**
 * A tab of the leaderboard module
 */
public class LeaderBoardParam {
    /** Board id, "7" top rated "8" popular "9" most read "10" finished */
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
