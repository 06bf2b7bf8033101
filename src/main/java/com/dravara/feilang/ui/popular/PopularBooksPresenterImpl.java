/*
 * Fetches one page of chosen books on the io scheduler and handles the reply on the ui scheduler.
 * Status 1 passes the data and its page count to the view. Any other status goes first to
 * onErrorStatus. A thrown error reports the network tip through onError.
 */
package com.dravara.feilang.ui.popular;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class PopularBooksPresenterImpl<V extends PopularBooksView> extends BasePresenter<V> implements PopularBooksPresenter<V> {

    public PopularBooksPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestPopularBooks(int folderId, int page, int pageSize, int type) {
        // Adding the subscription to the composite disposable keeps it with the presenter's other
        // subscriptions.
        getCompositeDisposable().add(
                getDataManager().requestChosenBooks(folderId, page, pageSize, type)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(bookDatas -> {
                            // Loading is hidden before the status check, so it hides for status 1
                            // and every other status alike, but not in the throwable branch.
                            getMvpView().hideLoading();

                            if (bookDatas.getStatus() == 1) {
                                getMvpView().onRequestPopularBooks(bookDatas, bookDatas.getPages());
                                return;
                            }

                            // The request error tip is shown only when onErrorStatus returns false
                            // for this status.
                            if(!onErrorStatus(bookDatas.getStatus())) {
                                getMvpView().onError(R.string.request_error_tip);
                            }
                        }, throwable -> {
                            getMvpView().onError(R.string.network_error_tip);

                        }));
    }
}
