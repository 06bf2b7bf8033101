/*
 * Fetches one page of books that match the search parameters, runs the request on the io scheduler
 * and delivers the result on the ui scheduler. Each subscription is added to the base presenter's
 * composite disposable. Success is passed to the view through onRequestBooksOfCategories; other
 * results end in showError unless onErrorStatus handles the status.
 */
package com.dravara.feilang.ui.main.category;

import com.dravara.common.bean.CategorySearchParam;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.ui.base.BasePresenter;

public class CategoryPresenter <V extends CategoryView> extends BasePresenter<V> implements CategoryPresenterContract<V> {

    public CategoryPresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBooksOfCategories(CategorySearchParam searchParam, int page, int pageSize) {
        // The arguments are passed in this order: finish status, length, categories, gender, sort,
        // page, page size.
        getCompositeDisposable().add (
                getDataManager().requestBookListCommon(searchParam.getBookFinishStatus(), searchParam.getBookLength(),
                        searchParam.getCategories(), searchParam.getGender(),
                        searchParam.getSort(), page, pageSize)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                (BookDatas datas) -> {
                                    // Loading is hidden before the result is examined, so every
                                    // outcome clears the spinner.
                                    getMvpView().hideLoading();
                                    // Only status 1 counts as success. Any other status is first
                                    // offered to onErrorStatus, and showError is called only if
                                    // onErrorStatus returns false.
                                    if (datas.getStatus() == 1) {
                                        getMvpView().onRequestBooksOfCategories(datas.getData(), datas.getPages());
                                    } else if (!onErrorStatus(datas.getStatus())) {
                                        getMvpView().showError();
                                    }
                                },
                                (Throwable e) -> {
                                    // Any thrown failure ends the loading in the error state.
                                    getMvpView().hideLoading();
                                    getMvpView().showError();
                                }
                        )
        );
    }
}
