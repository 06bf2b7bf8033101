/*
 * Declares the paged system-message and reward-reminder requests, plus the session id lookup, that
 * a MessageDetailView presenter offers.
 */
package com.dravara.feilang.ui.message;

import com.dravara.common.mvp.MvpPresenter;

public interface MessageDetailPresenter<V extends MessageDetailView> extends MvpPresenter<V>{

    void requestSystemMessages(int page, int size, String sessionId);
    void requestRewardMessages(int page, int size, String sessionId);

    String getSessionId();
}
