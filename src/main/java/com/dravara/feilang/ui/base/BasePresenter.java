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
 * Presenter 的基类：持有视图、数据管理、线程调度与请求的订阅集合.
 * 视图销毁时调用 {@link #onDetach()} 取消所有未完成的请求.
 *
 * @param <V> 绑定的视图
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * 登录状态失效（未登录或凭证过期）时服务端返回的状态码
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
     * 处理请求返回的非成功状态.
     * 登录失效时清除本地登录状态并打开登录页（登录页会广播登出事件）.
     *
     * @param status 服务端返回的状态码
     * @return true 表示已在这里处理，调用方不必再提示错误；false 表示调用方自行处理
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
