/*
 * Turns the bind-phone screen's three actions into DataManager calls: requesting an SMS code,
 * binding a phone number to a WeChat profile, and logging in with the WeChat profile alone. Each
 * call is subscribed on the io scheduler, observed on the ui scheduler and added to the composite
 * disposable from BasePresenter. Results return to the view through BindPhoneView callbacks or
 * onError. Bind and login also send the device IMEI, serial number and app version name.
 */
package com.dravara.feilang.ui.login;

import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class BindPhonePresenterImpl<V extends BindPhoneView> extends BasePresenter<V> implements BindPhonePresenter<V> {
    public BindPhonePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void getSmsCode(String phone) {
        // The raw response status is passed through unchanged, and the view decides that 1 means
        // sent; a failed call reports the sms_send_fail string resource instead.
        getCompositeDisposable().add(
                getDataManager()
                        .requestSmsCode(phone)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(basicResponse -> getMvpView().onRequestGetSmsCode(basicResponse.getStatus()),
                                throwable -> getMvpView().onError(R.string.sms_send_fail))
        );
    }

    @Override
    public void requestBindPhone(String code, String phone, String nickName, String photo, int gender, String unionid) {
        // The IMEI is read through the view's Context while the request is being built, before
        // anything is subscribed.
        getCompositeDisposable().add(
                getDataManager()
                        .requestBindwechatLogin(code, DeviceUtils.getIMEI(getMvpView().getContext()), phone, nickName, photo, gender, unionid,DeviceUtils.getSerialNo(), AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(basicResponse -> {
                            // Only status 1 counts as success; any other status shows the server's
                            // message through onError, which FreshBindPhoneActivity also uses to
                            // clear its in-progress flag.
                            if (basicResponse.getStatus() == 1) {
                                getMvpView().onRequestBindPhone(basicResponse.getData());
                            }else{
                                getMvpView().onError(basicResponse.getMessage());
                            }
                        }, throwable -> getMvpView().onError("绑定手机号失败"))
        );
    }

    @Override
    public void requestWeChatLogin(String nickName, String photo, String gender, String unionid) {
        getCompositeDisposable().add(
                getDataManager()
                        .requestLoginByWechat(nickName, photo, gender, unionid, DeviceUtils.getIMEI(getMvpView().getContext()),DeviceUtils.getSerialNo(), AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(basicResponse -> {
                            // Loading is hidden for every response that arrives, but a failed call
                            // goes straight to onError instead.
                            getMvpView().hideLoading();
                            if (basicResponse.getStatus() == 1) {
                                getMvpView().onRequestWeChatLogin(basicResponse.getData());
                            } else {
                                // A non-1 status is reported as a null user, which the view treats
                                // as a login failure.
                                getMvpView().onRequestWeChatLogin(null);
                            }
                        }, throwable -> getMvpView().onError("登录失败"))
        );
    }
}
