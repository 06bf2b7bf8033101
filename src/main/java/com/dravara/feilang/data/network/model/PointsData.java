package com.dravara.feilang.data.network.model;

/**
 * Points center data; the request signs in for the day on the server
 */
public class PointsData {
    private int points;
    /** Days signed in in a row */
    private int signDays;
    /** 1 means this request did today's sign-in */
    private int isDoSign;
    /** 1 newbie */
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
     * Newbie task state: 0 not done 1 done, to claim 2 claimed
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
     * Daily task progress
     */
    public static class DailyTask {
        /** Points earned today */
        private int dailyPoints;
        /** Shares today */
        private int dailyShares;

        public int getDailyPoints() {
            return dailyPoints;
        }

        public int getDailyShares() {
            return dailyShares;
        }
    }
}
