package com.dravara.feilang.data.network.model;

/**
 * 消息中心概览
 */
public class MessageNotification {
    private NotificationInfo systemNotification;
    private NotificationInfo rewardNotification;

    public NotificationInfo getSystemNotification() {
        return systemNotification;
    }

    public NotificationInfo getRewardNotification() {
        return rewardNotification;
    }
}
