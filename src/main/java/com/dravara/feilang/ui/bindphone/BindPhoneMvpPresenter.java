/*
 * Declares the three bind-phone actions a view can trigger: binding with a request bean,
 * requesting an SMS code for a mobile number, and sending an invite code with a session id.
 */
package com.dravara.feilang.ui.bindphone;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.BindPhoneBean;

public interface BindPhoneMvpPresenter<V extends BindPhoneMvpView> extends MvpPresenter<V> {
    void bind(BindPhoneBean params);

    void getSmsCode(String mobile);

    void sendInviteCode(String inviteCode, String sessionId);
}
