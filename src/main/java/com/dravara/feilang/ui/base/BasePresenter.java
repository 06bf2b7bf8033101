package com.dravara.feilang.ui.base;

import android.content.Context;

import com.dravara.common.AccountManager;
import com.dravara.common.data.SchedulerProvider;
import com.dravara.common.mvp.MvpPresenter;
import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.login.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base presenter: holds the view, data manager, schedulers and the requests' subscriptions.
 * {@link #onDetach()}, called when the view is destroyed, cancels all pending requests.
 *
 * @param <V> the bound view
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Status the server returns when the login is no longer valid (not logged in or expired credentials)
     */
    public static final int STATUS_LOGIN_INVALID = -1;

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;

    private V mvpView;

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
        this.dataManager = DataManager.getInstance();
        this.schedulerProvider = new SchedulerProvider();
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetach() {
        compositeDisposable.dispose();
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Handles a non-success status of a request.
     * An invalid login clears the local login and opens the login page (which broadcasts the logout).
     *
     * @param status status returned by the server
     * @return true if handled here and the caller need not show an error; false if the caller handles it
     */
    public boolean onErrorStatus(int status) {
        if (status != STATUS_LOGIN_INVALID) {
            return false;
        }
        AccountManager.getInstance().updateSessionId("");
        AccountManager.getInstance().setUserBindPhone(false);
        Context context = mvpView == null ? null : mvpView.getContext();
        if (context != null) {
            LoginActivity.start(context);
        }
        return true;
    }
}
