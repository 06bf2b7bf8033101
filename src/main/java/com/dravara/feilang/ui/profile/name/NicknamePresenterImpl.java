/*
 * Sends an updated UserInfo to the data manager and reports the outcome to the nickname view. The
 * request runs on the io scheduler and its result is delivered on the ui scheduler.
 */
package com.dravara.feilang.ui.profile.name;

import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BasePresenter;
import com.way.x.reader.utils.NetworkChecker;

public class NicknamePresenterImpl<V extends NicknameView> extends BasePresenter<V> implements NicknamePresenter<V> {

    public NicknamePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSaveUserInfo(UserInfo userInfo) {

        // With no network the request is never made and the view gets a string-resource error
        // instead.
        if (! NetworkChecker.isAvailable()) {
            getMvpView().onError(R.string.hint_net_error);
            return;
        }

        // The subscription is added to the composite disposable, so clearing the composite cancels
        // a request still in flight.
        getCompositeDisposable()
                .add(getDataManager()
                        .requestModifyUserInfoEx(userInfo)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                                // Status 1 counts as success; any other status is reported as
                                // failure. Only this success path hides the loading state.
                                getMvpView().onRequestSaveNickName(response.getStatus() == 1);
                        }, throwable -> {
                            getMvpView().onError(throwable == null ? "修改昵称失败": throwable.getMessage());
                        }));
    }
}
