package com.dravara.feilang.ui.login;

import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.request.LoginModel;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * 登录页的请求：验证码、手机号登录、邀请码、微信登录检查和签到。结果都在 ui 线程回到 LoginView。
 */
public class LoginPresenter<V extends LoginView> extends BasePresenter<V> implements LoginPresenterContract<V> {

    public LoginPresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void getSmsCode(String phone) {
        // 把服务端的状态原样交给页面，1 表示已发送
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
        // 状态不是1或请求出错时返回null，页面提示登录失败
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
        // 成功时把服务端给的 "1"/"0" 交给页面，其他状态显示服务端的提示
        getCompositeDisposable().add(
                getDataManager()
                        .requestSendInviteCode(inviteCode, sessionId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestSendInviteCode(response.getData());
                            } else {
                                getMvpView().onError(response.getMessage());
                            }
                        }, throwable -> getMvpView().onError(R.string.invite_code_send_fail))
        );
    }

    @Override
    public void thirdLogin(String openId, String accessToken, String nickname, String photo) {
        // 第三方账号直接登录，性别未知按3传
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
     * WechatAuthListener 按位置传入微信昵称、头像、性别和 openid，这里按同样的顺序交回页面。
     */
    @Override
    public void requestCheckWechatLoginStatus(String nickName, String photo, int gender, String unionid) {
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

    @Override
    public void requestSign() {
        // 服务端返回 "1" 表示今天已签到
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
