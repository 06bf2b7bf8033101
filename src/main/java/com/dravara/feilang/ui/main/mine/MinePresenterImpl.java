/*
 * Serves the mine screen: each network request runs on the io scheduler, delivers on the ui
 * scheduler and joins the shared composite disposable, and most send the current session id from
 * AccountManager. Login status needs no request, because it is derived from that session id. Error
 * handling differs per call: points can show a message or just log, message counts and upgrade
 * info show get_data_error, user info calls showError, and avatar updates only log.
 */
package com.dravara.feilang.ui.main.mine;

import android.text.TextUtils;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class MinePresenterImpl<V extends MineMvpView> extends BasePresenter<V> implements MineMvpPresenter<V> {

    public MinePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestCurrentPoints(boolean isShowError) {
        // Points data goes to the view without any status check.
        getCompositeDisposable().add(getDataManager().requestCurrentPoints(AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        result -> getMvpView().onRequestCurrentPoints(result.getData()),
                        error -> {
                            // isShowError chooses between a visible message, "获取积分失败!" (failed to
                            // get points), and a log entry; the shown case is not logged.
                            if (isShowError) {
                                getMvpView().onError("获取积分失败!");
                            } else {
                                LogUtils.e(error);
                            }
                        }
                )
        );
    }

    @Override
    public void requestLoginStatus() {
        // A null or empty session id counts as logged out and any other value as logged in;
        // nothing is fetched.
        getMvpView().onRequestLoginStatus(!TextUtils.isEmpty(AccountManager.getInstance().getSessionId()));
    }

    @Override
    public void requestMsgCounts() {
        getCompositeDisposable().add(getDataManager()
                .requestMsgCounts(AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        result -> {
                            // A status other than 1 is dropped silently: the view gets neither
                            // data nor an error.
                            if (result.getStatus() == 1) {
                                getMvpView().onRequestMsgCounts(result.getData());
                            }
                        },
                        error -> getMvpView().onError(R.string.get_data_error)
                )
        );
    }

    @Override
    public void requestUpdateAvatarUrl(String avatarUrl) {
        // Neither a result nor an error reaches the view; an error is only logged.
        getCompositeDisposable().add(getDataManager()
                .requestUpdateAvatar(AccountManager.getInstance().getSessionId(), avatarUrl)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> { }, LogUtils::e)
        );
    }

    @Override
    public void requestUpgradeInfo(String channel, String versionName) {
        // Upgrade info is keyed by channel and version name rather than the session, and its data
        // reaches the view without a status check.
        getCompositeDisposable().add(getDataManager()
                .requestUpgradeInfo(channel, versionName)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        result -> getMvpView().onRequestUpgradeInfo(result.getData()),
                        e -> getMvpView().onError(R.string.get_data_error)
                )
        );
    }

    @Override
    public void requestUserInfo() {
        getCompositeDisposable().add(getDataManager()
                .requestUserInfor(AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        result -> {
                            // Loading is hidden before the data is passed on, with no status
                            // check; the error path calls showError and leaves loading as it was.
                            getMvpView().hideLoading();
                            getMvpView().onRequestUserInfo(result.getData());
                        },
                        error -> getMvpView().showError()
                )
        );
    }
}
