package com.dravara.feilang.ui.ranking;

import com.dravara.feilang.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class RankingPresenterImpl<V extends RankingView> extends BasePresenter<V> implements RankingPresenter<V> {

    public static final int RANK_DETAIL_PAGE_SIZE = 10;

    /** The books request of the last tab chosen, dropped when another tab is chosen. */
    private Disposable booksRequest;

    public RankingPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestRankingBooks(int rankId) {
        // This is a single request per tab. The list has no load-more, so this response is the
        // whole ranking. An earlier tab's request still in flight is dropped, so its books can't
        // land over this tab's.
        if (booksRequest != null) getCompositeDisposable().remove(booksRequest);
        getCompositeDisposable().add(booksRequest = (getDataManager().requestRankingDetail(rankId, 1, 30,0))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(rankingDetailDataModels -> {

                    getMvpView().hideLoading();
                    // Status 1 means success. Other statuses go to onErrorStatus first, and
                    // showError runs only when that returns false.
                    if (rankingDetailDataModels.getStatus() == 1) {
                        // The id is returned as text so the view can pick each row's extra field.
                        getMvpView().onRequestRankingBooks(rankingDetailDataModels.getData(), String.valueOf(rankId));
                    } else if (onErrorStatus(rankingDetailDataModels.getStatus())) {

                    } else {
                        getMvpView().showError();
                    }

                }, throwable -> getMvpView().onError(com.dravara.feilang.R.string.error_tip)));
    }

    @Override
    public void requestRankingInfo() {
        // Uses the same status handling as requestRankingBooks. A thrown error shows the generic
        // error tip.
        getCompositeDisposable().add((getDataManager().requestRanking())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(rankingDataModels -> {

                    getMvpView().hideLoading();
                    if (rankingDataModels.getStatus() == 1) {
                        getMvpView().onRequestRankingInfo(rankingDataModels.getData());
                    } else if (onErrorStatus(rankingDataModels.getStatus())) {

                    } else {
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().onError(com.dravara.feilang.R.string.error_tip)));
    }

}
