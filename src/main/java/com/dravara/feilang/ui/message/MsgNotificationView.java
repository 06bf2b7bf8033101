/*
 * Callbacks that carry, from the presenter to the summary screen, either the combined summary of
 * both message kinds or the latest summary of one kind.
 */
package com.dravara.feilang.ui.message;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.MessageNotification;
import com.dravara.feilang.data.network.model.NotificationInfo;

public interface MsgNotificationView extends MvpView{

    void onRequestMsgNotifications(MessageNotification response);
    void onRequestSystemMessagePre(NotificationInfo response);
    void onRequestRewardMessagePre(NotificationInfo response);
}
