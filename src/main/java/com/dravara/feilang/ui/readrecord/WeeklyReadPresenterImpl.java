/*
 * Runs the weekly read record requests through DataManager on the io scheduler, reports to
 * WeeklyReadView on the ui scheduler, and adds each subscription to the composite disposable.
 */
package com.dravara.feilang.ui.readrecord;

import android.text.TextUtils;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.WeeklyReadBook;
import com.dravara.feilang.ui.base.BasePresenter;

public class WeeklyReadPresenterImpl<V extends WeeklyReadView> extends BasePresenter<V> implements WeeklyReadPresenter<V> {

    public WeeklyReadPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestWeeklyReadBooks() {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().requestWeeklyReadBooks(getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // Status 1 passes the data on as it is, even when null or empty, and the view
                    // then shows its empty page. Other statuses reach showError only if
                    // onErrorStatus returns false.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestWeeklyReadBooks(response.getData());
                    } else if (!onErrorStatus(response.getStatus())) {
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().showError()));
    }

    @Override
    public void requestAddToShelf(WeeklyReadBook item, int position) {
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        // An empty session id is sent as null instead of an empty string.
        String sessionId = TextUtils.isEmpty(getDataManager().getSessionId()) ? null : getDataManager().getSessionId();
        getCompositeDisposable().add(getDataManager().requestAddToShelf(item.getBookId(), imei, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        // added is true only when the data equals 1. The item and position come
                        // back unchanged so the view can update that row.
                        getMvpView().onRequestAddToShelf(item, position, response.getData() == 1);
                    } else if (!onErrorStatus(response.getStatus())) {
                        getMvpView().onError(R.string.toast_request_failed);
                    }
                }, throwable -> getMvpView().onError(R.string.toast_net_error)));
    }
}
