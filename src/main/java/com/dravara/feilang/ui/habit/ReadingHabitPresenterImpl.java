/*
 * Fetches and saves the device's reading preferences through the data manager, running each
 * request on the io scheduler and delivering results to the view on the ui scheduler. Each
 * subscription is kept in the composite disposable.
 */
package com.dravara.feilang.ui.habit;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserPrefs;
import com.dravara.feilang.ui.base.BasePresenter;

public class ReadingHabitPresenterImpl<V extends ReadingHabitView> extends BasePresenter<V>
        implements ReadingHabitPresenter<V> {

    public ReadingHabitPresenterImpl(V mvpView) {
        super(mvpView);
    }


    @Override
    public void requestGetReadingPrefs() {
        getCompositeDisposable().add(
                getDataManager()
                        .requestGetUserPrefs(DeviceUtils.getIMEI(getMvpView().getContext()))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(users -> {
                            getMvpView().hideLoading();
                            // A null or empty list reaches the view as null; otherwise only the
                            // first UserPrefs is used.
                            if (users.getData() == null) {
                                getMvpView().onRequestGetReadPrefs(null);
                            } else {
                                if (users.getData().size() <= 0) {
                                    getMvpView().onRequestGetReadPrefs(null);
                                } else {
                                    getMvpView().onRequestGetReadPrefs(users.getData().get(0));
                                }
                            }
                        }, throwable -> {
                            // Errors report the default API error string and skip hideLoading.
                            getMvpView().onError(R.string.api_default_error);
                        })
        );
    }

    @Override
    public void requestSetReadingPrefs(String preferences) {
        // The saved record pairs the device serial number and IMEI with the comma list of ids.
        String uid = DeviceUtils.getSerialNo();
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        UserPrefs prefs = new UserPrefs(uid, imei, preferences);
        getCompositeDisposable().add(
                getDataManager().requestSetUserPrefs(prefs)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            // Only a status of 1 counts as success.
                            getMvpView().onRequestSetReadPrefs(response.getStatus() == 1);
                        }, throwable -> {
                            // A null throwable yields the fixed text meaning failed; otherwise its
                            // message is shown.
                            getMvpView().onError(throwable == null ? "失败" : throwable.getMessage());
                        }));
    }
}
