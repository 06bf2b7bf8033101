/*
 * Serves the library list: each request subscribes on the io scheduler, delivers on the ui
 * scheduler and is added to the shared composite disposable. Load-more, module data and refresh
 * all call the same requestModuleData endpoint and differ only in which view callback gets the
 * list; video data uses its own endpoint. Status 1 counts as success. A thrown error skips
 * hideLoading and onError, and instead hands the matching callback null and logs the message.
 */
package com.dravara.feilang.ui.main.library.viewholder.presenter;

import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.ui.base.BasePresenter;
import com.dravara.feilang.ui.main.library.viewholder.contract.LibraryPresenter;
import com.dravara.feilang.ui.main.library.viewholder.contract.LibraryView;

public class LibraryPresenterImpl<V extends LibraryView> extends BasePresenter<V> implements LibraryPresenter<V> {

    public LibraryPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestLoadMore(String url) {
        getCompositeDisposable().add(getDataManager()
                .requestModuleData(url)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        (BookDatas datas) -> {
                            // hideLoading runs for every delivered response, whatever its status.
                            getMvpView().hideLoading();
                            // Status 1 means success. For other codes, onErrorStatus gets the
                            // first chance, and the generic error shows only if it returns false;
                            // the page has failed, as on a network error.
                            if (datas.getStatus() == 1) {
                                getMvpView().onRequestLoadMore(datas.getData(), datas.getPages());
                            } else if (!onErrorStatus(datas.getStatus())) {
                                getMvpView().onError(R.string.some_error);
                            }
                            // This runs after the error handling above, so for status 0 the view
                            // first gets onErrorStatus and possibly some_error, then
                            // onRequestLoadMore(null, 0).
                            if (datas.getStatus() != 1) getMvpView().onRequestLoadMore(null, 0);
                        },
                        e -> {
                            // Unlike a delivered response, a thrown error leaves the loading
                            // indicator alone and shows no message.
                            getMvpView().onRequestLoadMore(null, 0);
                            LogUtils.e(e.getMessage());
                        }
                )
        );
    }

    @Override
    public void requestModuleData(String url) {
        getCompositeDisposable().add(getDataManager()
                .requestModuleData(url)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        (BookDatas result) -> {
                            getMvpView().hideLoading();
                            // A status other than 1 never reaches onRequestModuleData; the view
                            // hears of it only through onErrorStatus or some_error.
                            if (result.getStatus() == 1) {
                                getMvpView().onRequestModuleData(result.getData());
                            } else if (!onErrorStatus(result.getStatus())) {
                                getMvpView().onError(R.string.some_error);
                            }
                        },
                        e -> {
                            // Only a thrown error gives onRequestModuleData a null list.
                            getMvpView().onRequestModuleData(null);
                            LogUtils.e(e.getMessage());
                        }
                )
        );
    }

    @Override
    public void requestRefresh(String url) {
        getCompositeDisposable().add(getDataManager()
                .requestModuleData(url)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        (BookDatas datas) -> {
                            getMvpView().hideLoading();
                            // As in requestModuleData, a failed status leaves onRequestRefresh
                            // uncalled.
                            if (datas.getStatus() == 1) {
                                getMvpView().onRequestRefresh(datas.getData());
                            } else if (!onErrorStatus(datas.getStatus())) {
                                getMvpView().onError(R.string.some_error);
                            }
                        },
                        e -> {
                            // A thrown error reaches onRequestRefresh as null, without
                            // hideLoading.
                            getMvpView().onRequestRefresh(null);
                            LogUtils.e(e.getMessage());
                        }
                )
        );
    }

    @Override
    public void requestVideoModuleData(String url) {
        getCompositeDisposable().add(getDataManager()
                .requestVideoModuleData(url)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        result -> {
                            getMvpView().hideLoading();
                            // The same status rule as the book requests applies here, to the video
                            // response's status.
                            if (result.getStatus() == 1) {
                                getMvpView().onRequestVideoModuleData(result.getData());
                            } else if (!onErrorStatus(result.getStatus())) {
                                getMvpView().onError(R.string.some_error);
                            }
                        },
                        e -> {
                            // Null here marks a thrown error; a failed status skips this callback.
                            getMvpView().onRequestVideoModuleData(null);
                            LogUtils.e(e.getMessage());
                        }
                )
        );
    }
}
