/*
 * Fetches the patch url from the data manager on the io scheduler and delivers it to the view on
 * the ui scheduler. Only status 1 passes the data on; errors reach onError with their message. The
 * subscription joins the presenter's composite disposable.
 */
package com.dravara.feilang.ui.main;

import com.dravara.feilang.ui.base.BasePresenter;

public class MainPresenter<V extends MainMvpView> extends BasePresenter<V> implements MainPresenterContract<V> {
    public MainPresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestFixZipUrl(String channel, String versionName) {
        getCompositeDisposable().add(getDataManager().requestFixZipUrl(channel, versionName)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestFixZipUrl(response.getData());
                    }
                }, throwable -> {
                    getMvpView().onError(throwable.getLocalizedMessage());
                }));
    }
}
