package com.dravara.feilang.ui.display;

import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class BookPresenterImpl<V extends BookView> extends BasePresenter<V> implements BookPresenter<V> {

    public BookPresenterImpl(V view) {
        super(view);
    }

    @Override
    public void requestBooks(String url) {
        // The request runs on the io scheduler and results arrive on the ui scheduler. The
        // subscription is added to the composite disposable.
        getCompositeDisposable().add(
                getDataManager()
                        .requestModuleData(url)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(bookDatas -> {
                            getMvpView().hideLoading();
                            // Status 1 means success. Other statuses go to onErrorStatus first,
                            // and the generic error shows only if that returns false; the view
                            // then gets a null list, as for a failed request.
                            if (bookDatas.getStatus() == 1) {
                                getMvpView().onRequestBooks(bookDatas.getData(), bookDatas.getPages());
                            } else {
                                if (!onErrorStatus(bookDatas.getStatus())) {
                                    getMvpView().onError(R.string.request_data_error_text);
                                }
                                getMvpView().onRequestBooks(null, 0);
                            }
                        }, throwable -> {
                            // On failure the view gets a null list and zero pages.
                            getMvpView().onRequestBooks(null, 0);
                            LogUtils.e(throwable.getMessage());
                        })
        );
    }
}
