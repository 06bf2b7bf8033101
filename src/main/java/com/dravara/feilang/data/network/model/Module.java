package com.dravara.feilang.data.network.model;

/**
 * 书城模块
 */
public class Module {
    private int id;
    private String title;
    /** 1 书籍样式(看styleType) 2 高分线性 3 排行榜 4 视频 5 阅读偏好 6 猜你喜欢 */
    private int modelType;
    private int styleType;
    /** 1 更多 2 换一换 */
    private int actType;
    /** 1 热度 2 评分 3 在读 */
    private int showType;
    /** 相对地址参数，拼在 "book"/"video" 之后 */
    private String param;
    private boolean showComments;
    /** 排行榜模块的标签，JSON 数组 [{type, gender, title}] */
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
