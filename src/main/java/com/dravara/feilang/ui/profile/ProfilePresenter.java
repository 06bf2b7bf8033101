package com.dravara.feilang.ui.profile;

import com.dravara.common.AccountManager;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * 个人信息页的请求：读取资料、修改资料、绑定微信和修改头像。
 */
public class ProfilePresenter<V extends ProfileView> extends BasePresenter<V> {

    public ProfilePresenter(V mvpView) {
        super(mvpView);
    }

    /**
     * 读取当前登录用户的资料，状态不是1时交给页面null（按未登录处理）
     */
    public void requestUserInfor() {
        getCompositeDisposable().add(getDataManager()
                .requestUserInfor(AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestUserInfor(response.getStatus() == 1 ? response.getData() : null);
                }, throwable -> getMvpView().showError()));
    }

    /**
     * 保存整份资料（性别等）
     */
    public void requestModifyUserInfo(UserInfo userInfo) {
        getCompositeDisposable().add(getDataManager()
                .requestModifyUserInfoEx(userInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestModifyUserInfoResult(response.getStatus() == 1),
                        throwable -> getMvpView().onRequestModifyUserInfoResult(false)));
    }

    /**
     * 把微信账号绑定到当前用户
     */
    public void requestBindWechat(String unionid, String nickName, String photo, int gender) {
        getCompositeDisposable().add(getDataManager()
                .requestBindWechat(AccountManager.getInstance().getSessionId(), unionid, nickName, photo, gender)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestBindWechatResult(response.getStatus() == 1),
                        throwable -> getMvpView().onRequestBindWechatResult(false)));
    }

    /**
     * 保存新头像，成功后把头像地址交给页面
     */
    public void requestUpdateUserAvatar(String photoPath) {
        getCompositeDisposable().add(getDataManager()
                .requestUpdateAvatar(AccountManager.getInstance().getSessionId(), photoPath)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestUpdateUserAvatar(photoPath);
                    } else {
                        getMvpView().onError("头像修改失败");
                    }
                }, throwable -> getMvpView().onError("头像修改失败")));
    }
}
