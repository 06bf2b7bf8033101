/*
 * Fetches bookshelf data, sign state, deletions and recommendations through the data manager. Each
 * network call runs on the io scheduler, and its result reaches the view on the ui scheduler.
 * Every subscription is added to the composite disposable from BasePresenter, so disposing it
 * drops any pending result. In most handlers, status 1 means success; any other status goes to
 * onErrorStatus first, and the presenter reports the failure itself only when that returns false.
 * getShelfData is the combined entry point: with a session it merges the sign-state and shelf
 * requests, and without one it falls back to requestBookShelfData alone.
 */
package com.dravara.feilang.ui.main.shelf;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.dravara.common.AccountManager;
import com.dravara.common.bean.ProtocolResult;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.BookshelfData;
import com.dravara.feilang.ui.base.BasePresenter;

import java.util.List;

public class BookshelfPresenter<V extends BookshelfMvpView> extends BasePresenter<V>
        implements BookshelfMvpPresenter<V> {
    public static final int INVALID_BOOK_ID = -1;

    public BookshelfPresenter(V mvpView) {
        super(mvpView);
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    /**
     * Loading is shown once here. On the logged-in path, each merged response hides it, so it
     * disappears as soon as the first of the two results arrives.
     */
    public void getShelfData() {
        getMvpView().showLoading();
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        String sessionId = getDataManager().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            requestBookShelfData();
        } else {
            // Logged in: sign state and shelf are fetched together; results are told apart by their data type
            Observable<? extends ProtocolResult<?>> signObservable = getDataManager()
                    .requestSignState(sessionId);
            Observable<? extends ProtocolResult<?>> shelfObservable = getDataManager()
                    .requestBookShelf(imei, TextUtils.isEmpty(sessionId) ? null : sessionId);
            // merge emits responses in arrival order, not request order, and an error from either
            // source ends the stream for both.
            getCompositeDisposable().add(Observable.<ProtocolResult<?>>merge(signObservable, shelfObservable)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> {
                        // Loading is hidden on every response, whichever request it belongs to.
                        getMvpView().hideLoading();
                        if (response.getStatus() == 1) {
                            getMvpView().showContent();
                            // Data of any type other than String or BookshelfData gets only the
                            // showContent call.
                            if (response.getData() instanceof String) {
                                // Only the exact string "1" means signed; "0" or any other text
                                // reports false.
                                if ("1".equals(response.getData())) {
                                    getMvpView().onRequestSignState(true);
                                } else {
                                    getMvpView().onRequestSignState(false);
                                }
                            } else if (response.getData() instanceof BookshelfData) {
                                getMvpView().onRequestBookShelfData((BookshelfData) response.getData());
                            }
                        } else if (!onErrorStatus(response.getStatus())) {
                            // A failure that onErrorStatus does not handle is logged and the view
                            // shows its error state.
                            LogUtils.e("error:" + response.getMessage());
                            getMvpView().showError();
                        }
                    }, throwable -> {
                        // Unlike requestBookShelfData, this shows a fixed network message resource
                        // rather than the throwable's own message.
                        getMvpView().onError(R.string.error_network_default);
                        getMvpView().hideLoading();
                        getMvpView().showError();
                    }));
        }
    }

    @Override
    public void requestSignState() {
        String sessionId = getDataManager().getSessionId();
        // Without a session, it reports unsigned at once and makes no request.
        if (TextUtils.isEmpty(sessionId)) {
            getMvpView().onRequestSignState(false);
            return;
        }
        getCompositeDisposable().add(getDataManager().requestSignState(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // hideLoading runs here even though this method never shows loading itself.
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        if ("1".equals(response.getData())) {
                            getMvpView().onRequestSignState(true);
                        } else {
                            getMvpView().onRequestSignState(false);
                        }
                    } else if (!onErrorStatus(response.getStatus())) {
                        // A non-1 status that onErrorStatus does not handle shows the sign error
                        // text, which is the same text a network failure shows.
                        getMvpView().onError(R.string.error_sign);
                    }
                }, throwable -> getMvpView().onError(R.string.error_sign)));
    }

    @Override
    public void requestBookShelfData() {
        getMvpView().showLoading();
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        String sessionId = getDataManager().getSessionId();
        getCompositeDisposable().add(getDataManager()
                .requestBookShelf(imei, TextUtils.isEmpty(sessionId) ? null : sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestBookShelfData(response.getData());
                    } else if (!onErrorStatus(response.getStatus())) {
                        getMvpView().showError();
                    }
                }, throwable -> {
                    getMvpView().onError(throwable.getMessage());
                    getMvpView().hideLoading();
                    getMvpView().showError();
                }));
    }

    @Override
    public void requestDeleteBookshelf(List<Integer> deleteBookIds) {
        // With no connection, it toasts and returns without calling onRequestDeleteBookshelf, so
        // the view gets no result callback.
        if (!NetworkUtils.isConnected()) {
            getMvpView().toast("网络未连接，删除失败！");
        } else {
            // A null or empty list sends nothing and gives the view no callback.
            if (deleteBookIds != null && deleteBookIds.size() > 0) {
                int size = deleteBookIds.size();
                // The ids are unboxed into an int array for the request; for example, [12, 40]
                // becomes int[]{12, 40}. A null element would throw NullPointerException during
                // unboxing.
                int[] itemIds = new int[size];
                Integer[] itemIdArray = deleteBookIds.toArray(new Integer[0]);
                for (int i = 0; i < size; i++) {
                    itemIds[i] = itemIdArray[i];
                }
                getCompositeDisposable().add(getDataManager()
                        .requestDeleteBookFromShelf(DeviceUtils.getIMEI(getMvpView().getContext()),
                                getDataManager().getSessionId(), itemIds)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestDeleteBookshelf(true);
                            } else if (!onErrorStatus(response.getStatus())) {
                                // The view gets false only for a non-1 status that onErrorStatus
                                // leaves unhandled; a handled status produces no callback.
                                getMvpView().onRequestDeleteBookshelf(false);
                            }
                        }, throwable -> getMvpView().onError(R.string.error_network_default)));
            }
        }
    }

    @Override
    public void requestRecommendBooks(int type, int currentPage, int pageSize, int categoryId) {
        // Here the session id comes from AccountManager, not from the data manager that the other
        // requests use.
        getCompositeDisposable().add(getDataManager()
                .requestHotRecommend(DeviceUtils.getIMEI(getMvpView().getContext()), currentPage,
                        pageSize, AccountManager.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(bookDataProtocolResult -> {
                    // Any non-1 status shows the same message as a network failure, with no
                    // onErrorStatus check.
                    if (bookDataProtocolResult.getStatus() == 1) {
                        getMvpView().onRequestRecommendBooks(bookDataProtocolResult);
                    } else {
                        getMvpView().onError("获取热门推荐书籍失败！");
                    }
                }, throwable -> getMvpView().onError("获取热门推荐书籍失败！")));
    }
}
