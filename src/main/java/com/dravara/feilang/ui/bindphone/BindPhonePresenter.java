/*
 * Each action starts one data-manager request on the io scheduler, moves the result to the ui
 * scheduler and then calls the matching view callback. Every subscription goes into the base
 * presenter's composite disposable, so disposing it cancels requests that are still pending. Every
 * failure reaches the view through onError, using either a string resource or a fixed message.
 */
package com.dravara.feilang.ui.bindphone;

import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BindPhoneBean;
import com.dravara.feilang.ui.base.BasePresenter;

public class BindPhonePresenter<V extends BindPhoneMvpView> extends BasePresenter<V> implements BindPhoneMvpPresenter<V> {
    public BindPhonePresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void getSmsCode(String mobile) {
        // The response status goes to the view unchecked, so the view decides what counts as
        // success; only a thrown error shows sms_send_fail.
        getCompositeDisposable().add(getDataManager().requestSmsCode(mobile).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(rsp -> getMvpView().onRequestGetSmsCode(rsp.getStatus()), throwable -> {
            getMvpView().onError(R.string.sms_send_fail);
        }));
    }

    @Override
    public void bind(BindPhoneBean bean) {
        getCompositeDisposable().add(getDataManager().requestBindPhone(bean).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(rsp -> {
            // Only status 1 counts as success. Any other status shows the server's own message,
            // and a thrown error shows the fixed bind-failure text instead.
            if (rsp.getStatus() == 1) {
                getMvpView().onBindResult(rsp.getData());
            } else {
                getMvpView().onError(rsp.getMessage());
            }
        }, throwable -> {
            getMvpView().onError("绑定手机号失败");
        }));
    }

    @Override
    public void sendInviteCode(String inviteCode, String sessionId) {
        getCompositeDisposable().add(getDataManager().requestSendInviteCode(inviteCode, sessionId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(rsp -> {
            // The response data string is passed to the view as it is, without a status check.
            getMvpView().onRequestSendInviteCode(rsp.getData());
        }, throwable -> {
            getMvpView().onError(R.string.invite_code_send_fail);
        }));
    }
}
