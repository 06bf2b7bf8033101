/*
 * Fetches one page of filtered books through the data manager, doing the work on the io scheduler
 * and delivering it on the ui scheduler, with the subscription kept in the composite disposable.
 */
package com.dravara.feilang.ui.booksort;

import com.dravara.feilang.ui.base.BasePresenter;

public class SortDetailPresenterImpl<V extends SortDetailView> extends BasePresenter<V>
    implements SortDetailPresenter<V> {

  public SortDetailPresenterImpl(V mvpView) {
    super(mvpView);
  }

  @Override
  public void requestSortBooks(Integer finished, Integer wordCountLevel, String sort, Integer gender, int pageNo, int pageSize) {
    getCompositeDisposable().add(getDataManager()
        .requestFinishedBooks(finished, wordCountLevel, sort, gender, pageNo, pageSize)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          getMvpView().hideLoading();
          // Status 1 goes to the view with its page count; other statuses reach showError only
          // when onErrorStatus returns false, and a thrown error always shows it.
          if (response.getStatus() == 1) {
            getMvpView().onRequestSortBooks(response, response.getPages());
          } else if (!onErrorStatus(response.getStatus())) {
            getMvpView().showError();
          }
        }, throwable -> {
          getMvpView().showError();
        }));
  }

}
