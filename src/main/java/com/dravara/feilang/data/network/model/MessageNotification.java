/*
 * Pairs the system and reward NotificationInfo summaries that msgNotifications returns in one
 * reply.
 */
package com.dravara.feilang.data.network.model;

/**
 * Message center overview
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
