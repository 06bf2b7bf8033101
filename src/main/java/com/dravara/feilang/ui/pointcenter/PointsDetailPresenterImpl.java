/*
 * Loads the current points total and pages of point records for a PointsDetailView. Each call
 * subscribes on the io scheduler, delivers on the ui scheduler and tracks the subscription in the
 * base presenter's composite disposable.
 */
package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.AccountManager;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class PointsDetailPresenterImpl<V extends PointsDetailView>
    extends BasePresenter<V>
    implements PointsDetailPresenter<V> {

  public PointsDetailPresenterImpl(V mvpView) {
    super(mvpView);
  }

  public String getSessionId() {
    return getDataManager().getSessionId();
  }

  @Override
  public void requestCurrentPoints() {
    // Loading is hidden as soon as the call starts, not when the total arrives. The response's
    // data goes to the view without any status check.
    getMvpView().hideLoading();
    getCompositeDisposable().add(getDataManager()
        .requestCurrentPoints(AccountManager.getInstance().getSessionId())
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          getMvpView().onRequestCurrentPoints(response.getData());
        }, throwable -> {
          getMvpView().onError("获取积分失败!");
        }));
  }

  @Override
  public void requestPointsDetail(int pageNo, int size, String sessionId) {
    getCompositeDisposable().add(getDataManager().requestPointsDetail(pageNo, size, sessionId)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          getMvpView().hideLoading();
          if (response.getStatus() == 1) {
            getMvpView().onRequestPointsDetail(response);
          } else {
            // When onErrorStatus returns true, this call shows no error message of its own.
            if (!onErrorStatus(response.getStatus())) {
              getMvpView().onError(R.string.get_data_error);
            }
          }
        }, throwable -> {
          getMvpView().onError(R.string.request_error);
        }));
  }
}
