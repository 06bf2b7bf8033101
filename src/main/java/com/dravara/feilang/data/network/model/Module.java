package com.dravara.feilang.data.network.model;

/**
 * Library module
 */
public class Module {
    private int id;
    private String title;
    /** 1 books (see styleType) 2 high score 3 leaderboard 4 video 5 preferences 6 you may like */
    private int modelType;
    private int styleType;
    /** 1 more 2 shuffle */
    private int actType;
    /** 1 popularity 2 score 3 readers */
    private int showType;
    /** Relative url part, appended after "book"/"video" */
    private String param;
    private boolean showComments;
    /** Tabs of a leaderboard module, a JSON array [{type, gender, title}] */
    private String leaderboardParam;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getModelType() {
        return modelType;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getActType() {
        return actType;
    }

    public int getShowType() {
        return showType;
    }

    public String getParam() {
        return param;
    }

    public boolean isShowComments() {
        return showComments;
    }

    public String getLeaderboardParam() {
        return leaderboardParam;
    }
}
