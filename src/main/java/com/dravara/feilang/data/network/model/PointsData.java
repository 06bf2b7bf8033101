package com.dravara.feilang.data.network.model;

/**
 * 积分中心数据；请求时服务端完成当天签到
 */
public class PointsData {
    private int points;
    /** 连续签到天数 */
    private int signDays;
    /** 1 表示本次请求完成了今天的签到 */
    private int isDoSign;
    /** 1 新手 */
    private int isNewbie;
    private NewBieTask newBieTask;
    private DailyTask dailyTask;
    private InviteTask inviteTask;

    public int getPoints() {
        return points;
    }

    public int getSignDays() {
        return signDays;
    }

    public int getIsDoSign() {
        return isDoSign;
    }

    public int getIsNewbie() {
        return isNewbie;
    }

    public NewBieTask getNewBieTask() {
        return newBieTask;
    }

    public DailyTask getDailyTask() {
        return dailyTask;
    }

    public InviteTask getInviteTask() {
        return inviteTask;
    }

    /**
     * 新手任务状态：0 未完成 1 已完成待领取 2 已领取
     */
    public static class NewBieTask {
        private int invitationStatus;
        private int questionStatus;
        private int shareStatus;
        private int tenStatus;
        private int twentyStatus;
        private int thirtyStatus;

        public int getInvitationStatus() {
            return invitationStatus;
        }

        public int getQuestionStatus() {
            return questionStatus;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public int getTenStatus() {
            return tenStatus;
        }

        public int getTwentyStatus() {
            return twentyStatus;
        }

        public int getThirtyStatus() {
            return thirtyStatus;
        }
    }

    /**
     * 每日任务进度
     */
    public static class DailyTask {
        /** 今日获得积分 */
        private int dailyPoints;
        /** 今日分享次数 */
        private int dailyShares;

        public int getDailyPoints() {
            return dailyPoints;
        }

        public int getDailyShares() {
            return dailyShares;
        }
    }
}
