/*
 * Fetches book details, the chapter catalog and a chapter's text through DataManager on the io
 * scheduler and delivers them to ReaderView on the ui scheduler, adding each subscription to the
 * composite disposable. requestBookInfo starts two independent requests whose answers may arrive
 * in either order. requestChapterContent wraps one request in the loading state.
 */
package com.dravara.feilang.ui.reader;

import com.dravara.common.utils.DeviceUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * Reader presenter: book info, catalog and chapter text all come from DataManager
 */
public class ReaderPresenterImpl<V extends ReaderView> extends BasePresenter<V> implements ReaderPresenter<V> {

    public ReaderPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBookInfo(int bookId) {
        // The device id is read once and sent with both requests.
        String imei = DeviceUtils.getIMEI(getMvpView().getContext());
        getCompositeDisposable().add(getDataManager().requestBookDetail(bookId, imei, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestBookDetail(response.getData());
                    } else {
                        // Other statuses go to onErrorStatus, and nothing else is shown for the
                        // details.
                        onErrorStatus(response.getStatus());
                    }
                }, throwable -> getMvpView().onError(R.string.toast_net_error)));
        getCompositeDisposable().add(getDataManager().requestChapterInfo(bookId, imei, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // A failed or empty catalog is dropped silently, so the view may never get
                    // chapters.
                    if (response.getStatus() == 1 && response.getData() != null
                            && response.getData().getChapters() != null) {
                        getMvpView().onRequestChapters(response.getData().getChapters());
                    }
                }, throwable -> getMvpView().onError(R.string.toast_net_error)));
    }

    @Override
    public void requestChapterContent(int bookId, int chapterPos) {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().requestChapterContent(bookId, chapterPos, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // The requested position is handed back so the view adopts it only when the
                    // text arrives. A status other than 1 shows the error page only if
                    // onErrorStatus returns false.
                    if (response.getStatus() == 1 && response.getData() != null) {
                        getMvpView().onRequestChapterContent(response.getData(), chapterPos);
                    } else if (!onErrorStatus(response.getStatus())) {
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().showError()));
    }
}
