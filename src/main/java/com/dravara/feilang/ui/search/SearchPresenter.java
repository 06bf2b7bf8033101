/*
 * Presenter for the search screen. History and popular-name reads, and the history write, go
 * straight to the data manager. Each of the four request methods runs an RxJava call on the io
 * scheduler, delivers on the ui scheduler, and adds its subscription to the base presenter's
 * composite disposable. A response counts as successful only when its status is 1. Any other
 * status goes to onErrorStatus first and reaches the view's error path only when that returns
 * false, while a thrown error always reaches it.
 */
package com.dravara.feilang.ui.search;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;
import com.dravara.feilang.ui.base.BasePresenter;

import java.util.List;
import java.util.Set;

/**
 * Generic in V so any view implementing SearchViewContract can be driven; the view is handed to
 * the base presenter and read back through getMvpView().
 */
public class SearchPresenter<V extends SearchViewContract> extends BasePresenter<V> implements SearchPresenterContract<V> {

    public SearchPresenter(V v) {
        super(v);
    }

    @Override
    public List<LocalSearchHistoryItemBean> getHistorySearchNames() {
        return getDataManager().getHistorySearchNames();
    }

    @Override
    public Set<String> getPopularSearchNames() {
        return getDataManager().getPopularSearchNames();
    }

    @Override
    public void putHistorySearchName(List<LocalSearchHistoryItemBean> list) {
        getDataManager().putHistorySearchNames(list);
    }

    /**
     * Sends the device id from DeviceUtils.getIMEI, the page and size, and AccountManager's
     * session id. On status 1 the view receives the whole response plus its page count from
     * getPages().
     */
    @Override
    public void requestPopularBooks(int pageNo, int pageSize) {
        getCompositeDisposable().add(getDataManager()
                .requestHotRecommend(DeviceUtils.getIMEI(getMvpView().getContext()), pageNo, pageSize, AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(datas -> {
                    // hideLoading runs before the status check, so the loading state ends for a
                    // successful status and a failing one alike.
                    getMvpView().hideLoading();

                    if (datas.getStatus() == 1) {
                        getMvpView().onRequestPopularBooks(datas, datas.getPages());
                    } else {
                        if (!onErrorStatus(datas.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, throwable -> getMvpView().showError()));
    }

    /**
     * Unlike requestPopularBooks, this reports failures with message ids: error_request_failed for
     * an unconsumed non-1 status, error_server_error for a thrown error.
     */
    @Override
    public void requestPopularSearchBooks(int pageNo, int pageSize, int categoryId, int sortType) {
        getCompositeDisposable().add(getDataManager()
                .requestChosenBooks(pageNo, pageSize, categoryId, sortType)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();

                    if (response.getStatus() == 1) {
                        getMvpView().onRequestPopularSearchBooks(response.getData());
                    } else {
                        if (!onErrorStatus(response.getStatus())) {
                            getMvpView().onError(R.string.error_request_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.error_server_error)));
    }

    /**
     * The search string given here is handed back with the response to onRequestSearchBooks.
     */
    @Override
    public void requestSearchBooks(int pageNo, int pageSize, String search) {
        getCompositeDisposable().add(getDataManager().requestSearchBooks(pageNo, pageSize, search)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();

                    if (response.getStatus() == 1) {
                        getMvpView().onRequestSearchBooks(response, search);
                    } else {
                        if (!onErrorStatus(response.getStatus())) {
                            getMvpView().onError(R.string.error_request_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.error_server_error)));
    }

    /**
     * Fetches suggestion entries for the text and passes only response.getData(), the list, to the
     * view.
     */
    @Override
    public void requestSearchContent(String search) {
        getCompositeDisposable().add(getDataManager().requestSearchContent_v1_5(search)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();

                    if (response.getStatus() == 1) {
                        getMvpView().onRequestSearchContent(response.getData());
                    } else {
                        if (!onErrorStatus(response.getStatus())) {
                            getMvpView().onError(R.string.error_request_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.error_server_error)));
    }
}
