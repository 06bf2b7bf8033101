/*
 * Fetches pages of ten videos through the data manager and passes each result to the view.
 */
package com.dravara.feilang.ui.videolist;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class VideoListPresenterImpl<V extends VideoListView> extends BasePresenter<V> implements VideoListPresenter<V> {

    private final int pageSize = 10;

    public VideoListPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSearchVideoList(String sortType, int page) {
        requestSearchVideoList("", sortType, page);
    }

    @Override
    public void requestSearchVideoList(String searchKey, String sortType, int page) {
        // The request runs on the io scheduler, and its result is handled on the ui scheduler. The
        // subscription is added to the composite disposable of the base class.
        getCompositeDisposable().add(getDataManager().requestSearchVideoList(searchKey, sortType, page, pageSize)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // Status 1 passes the data and page count to the view. Any other status goes
                    // to onErrorStatus first, and onError is called only when that returns false.
                    // A thrown error always reaches onError, without hideLoading.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestSearchVideoList(response.getData(), response.getPages());
                    } else if (!onErrorStatus(response.getStatus())){
                        getMvpView().onError(R.string.toast_request_failed);
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.toast_request_failed);
        }));
    }
}
