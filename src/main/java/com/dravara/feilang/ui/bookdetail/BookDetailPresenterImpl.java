/*
 * Presenter that fetches book detail data for the view and passes the results back to it. Each
 * request runs on the io scheduler and delivers its callbacks on the ui scheduler. Each
 * subscription is added to the shared composite disposable so that it can be cancelled together
 * with the presenter's other requests. A status of 1 marks success; any other status goes to
 * onErrorStatus first, and the view is told of the failure only when that call returns false.
 */
package com.dravara.feilang.ui.bookdetail;

import android.text.TextUtils;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * 书籍详情presenter
 */
public class BookDetailPresenterImpl<V extends BookDetailView> extends BasePresenter<V>
        implements BookDetailPresenter<V> {

    public BookDetailPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBookDetail(int bookId) {
        // Only this request shows a loading state; the success callback hides it, and the
        // throwable callback calls showError.
        getMvpView().showLoading();
        // Device id and session id are sent with the request.
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        String sessionId = getDataManager().getSessionId();

        // Status 1 forwards the data to the view. For any other status, onErrorStatus may handle
        // it itself by returning true; otherwise a generic error is shown.
        getCompositeDisposable().add(getDataManager().requestBookDetail(bookId, imei, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(bookDetailInfoHttpResponse -> {
                    // 隐藏loading框
                    getMvpView().hideLoading();
                    if (bookDetailInfoHttpResponse.getStatus() == 1) {// 请求成功
                        getMvpView().onRequestBookDetail(bookDetailInfoHttpResponse.getData());
                    } else if (!onErrorStatus(bookDetailInfoHttpResponse.getStatus())) {// 请求失败
                        getMvpView().showError();
                    }
                }, throwable -> {
                    LogUtils.e("request bookdetail error" + throwable.getMessage());
                    getMvpView().showError();
                }));
    }

    @Override
    public void requestAddToShelf(int bookId) {
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        // An empty session id is sent as null rather than as an empty string.
        String sessionId = TextUtils.isEmpty(getDataManager().getSessionId()) ? null : getDataManager().getSessionId();

        getCompositeDisposable().add(getDataManager().requestAddToShelf(bookId, imei, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(addToShelfInfoHttpResponse -> {
                    if (addToShelfInfoHttpResponse.getStatus() == 1) {
                        // The numeric result becomes a boolean: a value of 1 gives true and any
                        // other value gives false.
                        getMvpView().onRequestAddToShelf(addToShelfInfoHttpResponse.getData() == 1);
                    } else if (!onErrorStatus(addToShelfInfoHttpResponse.getStatus())) {
                        getMvpView().onError(R.string.toast_request_failed);
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.toast_net_error);
                }));
    }

    @Override
    public void requestLeaderboardTop10(int bookId) {
        // Sends no device or session id, unlike the detail and shelf requests.
        getCompositeDisposable().add(getDataManager().requestLeaderboardTop10(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(leaderboardTop10InfoHttpResponse -> {
                    if (leaderboardTop10InfoHttpResponse.getStatus() == 1) {
                        getMvpView().onRequestLeaderboardTop10(leaderboardTop10InfoHttpResponse.getData());
                    } else if (!onErrorStatus(leaderboardTop10InfoHttpResponse.getStatus())) {
                        getMvpView().onError(R.string.toast_request_failed);
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.toast_net_error);
                }));
    }

    @Override
    public void requestSendShare(String actionTime) {
        getCompositeDisposable().add(getDataManager().requestSendShare(actionTime)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(sendShareInfoHttpResponse -> {
                    // Neither outcome reaches the view: a non-success status goes only to
                    // onErrorStatus, and a throwable is only logged.
                    onErrorStatus(sendShareInfoHttpResponse.getStatus());
                }, throwable -> {
                    LogUtils.e("requestSendShare error:" + throwable.getMessage());
                }));
    }

    @Override
    public void requestVideoDetail(int bookId) {
        getCompositeDisposable().add(getDataManager().requestVideoDetail(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videoDetailInfoHttpResponse -> {
                    if (videoDetailInfoHttpResponse.getStatus() == 1) {
                        getMvpView().onRequestVideoDetail(videoDetailInfoHttpResponse.getData());
                    } else if (!onErrorStatus(videoDetailInfoHttpResponse.getStatus())) {
                        getMvpView().onError(R.string.toast_request_failed);
                    }
                }, throwable -> {
                    LogUtils.e("requestVideoDetail error:" + throwable.getMessage());
                    getMvpView().onError(R.string.toast_net_error);
                }));
    }
}
