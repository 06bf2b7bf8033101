package com.dravara.feilang.ui.profile;

import com.dravara.common.AccountManager;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * Profile page requests: load and save the profile, bind WeChat and change the avatar.
 */
public class ProfilePresenter<V extends ProfileView> extends BasePresenter<V> {

    public ProfilePresenter(V mvpView) {
        super(mvpView);
    }

    /**
     * Loads the logged-in user's profile; a status other than 1 gives the page null (treated as logged out)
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
     * Saves the whole profile (gender etc.)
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
     * Binds a WeChat account to the current user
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
     * Saves the new avatar and gives its url to the page on success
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
