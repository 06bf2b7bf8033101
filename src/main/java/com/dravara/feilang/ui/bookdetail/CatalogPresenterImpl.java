/*
 * Fetches a book's chapter list with the device and session ids, on the io scheduler, and delivers
 * it to the view on the ui scheduler. The subscription goes into the shared composite disposable
 * so it can be cancelled with the presenter's other requests.
 */
package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.CatalogData;
import com.dravara.feilang.ui.base.BasePresenter;

public class CatalogPresenterImpl<V extends CatalogView> extends BasePresenter<V> implements CatalogPresenter<V> {

    public CatalogPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestCatalogInfo(int bookId) {
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());

        getCompositeDisposable().add(getDataManager().requestChapterInfo(bookId, imei, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(chapterInfoHttpResponse -> {
                    if (chapterInfoHttpResponse.getStatus() == 1) {
                        // Only the chapters are taken from the response and wrapped in a new
                        // CatalogData; with status 1, a CatalogData is always built and passed to
                        // the view.
                        CatalogData catalogData = new CatalogData(chapterInfoHttpResponse.getData()
                                .getChapters());
                        getMvpView().onRequestCatalogInfo(catalogData);
                    } else if (!onErrorStatus(chapterInfoHttpResponse.getStatus())) {
                        getMvpView().onError(R.string.toast_request_failed);
                    }

                }, throwable -> {
                    // A throwable is reported to the view as a network error.
                    getMvpView().onError(R.string.toast_net_error);
                }));
    }
}
