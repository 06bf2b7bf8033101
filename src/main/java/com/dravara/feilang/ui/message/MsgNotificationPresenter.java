/*
 * Declares the summary request, the two per-kind latest-message requests and the session id lookup
 * for a MsgNotificationView.
 */
package com.dravara.feilang.ui.message;

import com.dravara.common.mvp.MvpPresenter;

public interface MsgNotificationPresenter<V extends MsgNotificationView> extends MvpPresenter<V>{
    void requestMsgNotifications(String sessionId);
    void requestSystemMessagePre(String sessionId);
    void requestRewardMessagePre(String sessionId);
}
