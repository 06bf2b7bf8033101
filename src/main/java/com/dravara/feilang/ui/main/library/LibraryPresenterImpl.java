/*
 * Runs the library screen's requests through the data manager as RxJava streams that work on the
 * io scheduler and deliver on the ui scheduler. Each subscription is added to the presenter's
 * composite disposable. A response with status 1 hands its data to the view. Other statuses go
 * first to onErrorStatus, and the view gets a string-resource error only when that returns false.
 * requestLoginStatus, and requestSignState when offline or logged out, answer at once without a
 * request.
 */
package com.dravara.feilang.ui.main.library;

import android.text.TextUtils;

import com.dravara.feilang.R;
import com.dravara.common.AccountManager;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.ui.base.BasePresenter;
import com.way.x.reader.utils.NetworkChecker;

public class LibraryPresenterImpl<V extends LibraryView> extends BasePresenter<V> implements LibraryPresenter<V> {
    /**
     * 带参构造方法，创建Presenter时调用
     *
     * @param mvpView The MvpView that for communication between MvpPresenter and MvpView.
     */
    public LibraryPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBanner(int sex) {
        // Stream failures here pass the exception's localized message to the view rather than a
        // string resource.
        getCompositeDisposable().add(getDataManager().requestBanner(sex)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response ->
                {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1)
                    {
                        getMvpView().onRequestBanner(response.getData());
                    } else if (!onErrorStatus(response.getStatus()))
                    {
                        getMvpView().onError(R.string.bad_service);
                    }
                }, e ->
                {
                    getMvpView().onError(e.getLocalizedMessage());
                }));
    }

    @Override
    public void requestComponents(String sex) {
        // The sex value, the session id and the IMEI read from the view's context are all
        // evaluated when this method is called, not when the response arrives.
        getCompositeDisposable().add(getDataManager().requestModuleIndex(sex, AccountManager.getInstance().getSessionId(), DeviceUtils.getIMEI(getMvpView().getContext()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response ->
                {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        // Logs the module list through LogUtils.e before handing it to the view.
                        LogUtils.e("dev_tag","Module:" + response.getData().toString());
                        getMvpView().onRequestComponents(response.getData());
                    } else if (!onErrorStatus(response.getStatus())) {
                        getMvpView().onError(R.string.bad_service);
                    }
                }, e ->
                {
                    getMvpView().onError(R.string.error_http);
                }));
    }

    /**
     * A null or empty session id counts as logged out.
     */
    @Override
    public boolean requestLoginStatus()
    {
        String session = getDataManager().getSessionId();
        if (TextUtils.isEmpty(session))
        {
            return false;
        }
        return true;
    }

    /**
     * With no network or no session, the view is told false at once and no request goes out. A
     * status-1 response counts as signed only when its data equals the string "1"; any other
     * value, including null, gives false. A stream error reports error_http and also reports
     * false. An unhandled non-1 status reports only error_sign.
     */
    @Override
    public void requestSignState() {
        String session = getDataManager().getSessionId();
        if (!NetworkChecker.isAvailable() || TextUtils.isEmpty(session)) {
            getMvpView().onRequestSignState(false);
        }
        else
        {
            getCompositeDisposable().add(getDataManager().requestSignState(session)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response ->
                    {
                        getMvpView().hideLoading();
                        if (response.getStatus() == 1)
                        {
                            getMvpView().onRequestSignState("1".equals(response.getData()));
                        } else if (!onErrorStatus(response.getStatus()))
                        {
                            getMvpView().onError(R.string.error_sign);
                        }
                    }, e ->
                    {
                        getMvpView().onError(R.string.error_http);
                        getMvpView().onRequestSignState(false);
                    }));
        }
    }
}
