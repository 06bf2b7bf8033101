/*
 * Callbacks the bind-phone presenter uses to hand results back to its view: the bound user info,
 * the SMS request status, and the invite-code reply.
 */
package com.dravara.feilang.ui.bindphone;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UserInfo;

public interface BindPhoneMvpView extends MvpView {
    void onBindResult(UserInfo userInfo);

    void onRequestGetSmsCode(int status);

    void onRequestSendInviteCode(String result);
}
