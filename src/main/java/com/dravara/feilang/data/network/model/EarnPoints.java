package com.dravara.feilang.data.network.model;

/**
 * 领取任务奖励的结果
 */
public class EarnPoints {
    /** "1" 领取成功 */
    private String status;
    private String currentPoints;

    public String getStatus() {
        return status;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }
}
