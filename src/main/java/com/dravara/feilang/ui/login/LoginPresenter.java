/*
 * Each method builds one data manager request, runs it on the io scheduler, delivers the outcome
 * on the ui scheduler and adds the subscription to the base presenter's composite disposable. Most
 * results reach the view with data only when the status is 1, otherwise null or false; getSmsCode
 * passes the raw status instead. Thrown errors end either in onError with a fixed string resource
 * or in the same null or false result. The calls share no state here, so they may run in any
 * order.
 */
package com.dravara.feilang.ui.login;

import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.request.LoginModel;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * Login page requests: code, phone login, invite code, WeChat check, sign-in; results come on the ui thread.
 */
public class LoginPresenter<V extends LoginView> extends BasePresenter<V> implements LoginPresenterContract<V> {

    public LoginPresenter(V mvpView) {
        super(mvpView);
    }

    /**
     * Any response reaches the page, whatever its status; only a thrown error shows the
     * send_sms_failed text.
     */
    @Override
    public void getSmsCode(String phone) {
        // Passes the server status to the page as is; 1 means sent
        getCompositeDisposable().add(
                getDataManager()
                        .requestSmsCode(phone)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> getMvpView().onRequestGetSmsCode(response.getStatus()),
                                throwable -> getMvpView().onError(R.string.send_sms_failed))
        );
    }

    @Override
    public void login(LoginModel loginModel) {
        // null when the status is not 1 or the request fails; the page shows login failed
        getCompositeDisposable().add(
                getDataManager()
                        .requestLogin(loginModel)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            getMvpView().onRequestLogin(response.getStatus() == 1 ? response.getData() : null);
                        }, throwable -> getMvpView().onRequestLogin(null))
        );
    }

    @Override
    public void sendInviteCode(String inviteCode, String sessionId) {
        // On success passes the server's "1"/"0" to the page; other statuses show the server's message
        getCompositeDisposable().add(
                getDataManager()
                        .requestSendInviteCode(inviteCode, sessionId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            // A thrown error shows the fixed invite_code_send_fail text, not a
                            // server message.
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestSendInviteCode(response.getData());
                            } else {
                                getMvpView().onError(response.getMessage());
                            }
                        }, throwable -> getMvpView().onError(R.string.invite_code_send_fail))
        );
    }

    /**
     * The view's context is read at once to get the IMEI while the request is built, so the view
     * must be present when this is called.
     */
    @Override
    public void thirdLogin(String openId, String accessToken, String nickname, String photo) {
        // Third-party accounts log in directly; unknown gender is sent as 3
        getCompositeDisposable().add(
                getDataManager()
                        .requestLoginByWechat(nickname, photo, "3", openId, DeviceUtils.getIMEI(getMvpView().getContext()), DeviceUtils.getSerialNo(), AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> getMvpView().onThirdLoginResult(response.getStatus() == 1 ? response.getData() : null),
                                throwable -> getMvpView().onThirdLoginResult(null))
        );
    }

    /**
     * WechatAuthListener passes nickname, avatar, gender and openid by position; the page gets them in that order.
     */
    @Override
    public void requestCheckWechatLoginStatus(String nickName, String photo, int gender, String unionid) {
        // The data manager takes unionid first while this method takes it last; the callback
        // echoes the four captured inputs, so the page can continue with them even when the data
        // is null after a failed check.
        getCompositeDisposable().add(
                getDataManager()
                        .requestCheckWechatLoginStatus(unionid, nickName, photo, gender)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> getMvpView().onRequestCheckWechatLoginStatus(
                                response.getStatus() == 1 ? response.getData() : null, nickName, photo, gender, unionid),
                                throwable -> getMvpView().onRequestCheckWechatLoginStatus(null, nickName, photo, gender, unionid))
        );
    }

    /**
     * The session id is read when the request is built. Only status 1 with data "1" gives true:
     * status 1 with "0", any other status, or an error gives false.
     */
    @Override
    public void requestSign() {
        // The server returns "1" if already signed in today
        getCompositeDisposable().add(
                getDataManager()
                        .requestSign(getDataManager().getSessionId())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> getMvpView().onRequestSign(response.getStatus() == 1 && "1".equals(response.getData())),
                                throwable -> getMvpView().onRequestSign(false))
        );
    }
}
