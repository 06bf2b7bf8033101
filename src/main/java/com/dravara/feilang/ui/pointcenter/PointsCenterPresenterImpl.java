/*
 * Runs the points-center requests for a PointsCenterView. Each call subscribes to a data-manager
 * request on the io scheduler, handles the result on the ui scheduler and adds the subscription to
 * the base presenter's composite disposable. A status of 1 counts as success.
 */
package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class PointsCenterPresenterImpl<V extends PointsCenterView>
    extends BasePresenter<V>
    implements PointsCenterPresenter<V> {

  public PointsCenterPresenterImpl(V mvpView) {
    super(mvpView);
  }

  @Override
  public void bindInviteCode(String invitationCode, String readerNo) {
    // The response reaches the view whatever its status; only a thrown error becomes the
    // server_error message.
    getCompositeDisposable().add(getDataManager().requestBindInviteCode(invitationCode, readerNo)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> getMvpView().onRequestBindInviteCode(response), throwable -> {
          getMvpView().onError(R.string.server_error);
        }));
  }

  public String getSessionId() {
    return getDataManager().getSessionId();
  }

  @Override
  public void requestEarnPoints(String sessionId, int taskNumber) {
    getCompositeDisposable().add(getDataManager().requestEarnPoints(sessionId, taskNumber)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          // On any status other than 1, only onErrorStatus runs, and the view gets no earn-points
          // callback.
          if (response.getStatus() == 1) {
            getMvpView().onRequestEarnPoints(response.getData());
          } else {
            onErrorStatus(response.getStatus());
          }
        }, throwable -> {
          getMvpView().onError(R.string.request_error);
        }));
  }

  @Override
  public void requestPointsData(String sessionId) {
    getCompositeDisposable().add(getDataManager().requestPointsData(sessionId)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          // Loading is hidden on every response but not on a thrown error. On failure,
          // onErrorStatus returning false shows the server's message, and returning true calls
          // onLoginStatusError.
          getMvpView().hideLoading();
          if (response.getStatus() == 1) {
            getMvpView().onRequestPointsData(response.getData());
          } else if (!onErrorStatus(response.getStatus())) {
            getMvpView().onError(response.getMessage());
          } else {
            getMvpView().onLoginStatusError();
          }
        }, throwable -> {
          getMvpView().onError(R.string.request_error);
        }));
  }

  @Override
  public void requestSendShare(String sessionId) {
    getCompositeDisposable().add(getDataManager().requestSendShare(sessionId)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> {
          // Only onErrorStatus sees the share response, and a failure is just logged, so the view
          // hears nothing from this call.
          onErrorStatus(response.getStatus());
        }, throwable -> LogUtils.e("requestSendShare error:" + throwable.getMessage())));
  }

}
