/*
 * Fetches notification summaries through the data manager on the I/O scheduler and delivers them
 * on the UI scheduler, adding each subscription to the base composite disposable. Only status 1
 * counts as success. For any other status, onErrorStatus is asked first, and the view's generic
 * error is shown only when it returns false.
 */
package com.dravara.feilang.ui.message;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class MsgNotificationPresenterImpl<V extends MsgNotificationView> extends BasePresenter<V> implements MsgNotificationPresenter<V>{

    public MsgNotificationPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestMsgNotifications(String sessionId) {
        getCompositeDisposable().add(getDataManager().requestMsgNotifications(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // On success the data is passed on as is; the view handles null summaries
                    // within it.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestMsgNotifications(response.getData());
                    } else {
                        if(!onErrorStatus(response.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, e -> getMvpView().showError()));
    }

    @Override
    public void requestSystemMessagePre(String sessionId) {
        getCompositeDisposable().add(getDataManager().requestSystemMessagePre(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // With a null response, nothing reaches the view: no callback and no error.
                    if (response != null){
                        if (response.getStatus() == 1){
                            getMvpView().onRequestSystemMessagePre(response.getData());
                        }else {
                            if(!onErrorStatus(response.getStatus())) {
                                getMvpView().showError();
                            }
                        }
                    }
                }, e -> getMvpView().onError(R.string.error_msg_network)));
    }

    @Override
    public void requestRewardMessagePre(String sessionId) {
        getCompositeDisposable().add(getDataManager().requestRewardMessagePre(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Same handling as the system request: a null response is ignored, and status
                    // 1 passes the data through.
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            getMvpView().onRequestRewardMessagePre(response.getData());
                        } else {
                            if(!onErrorStatus(response.getStatus())) {
                                getMvpView().showError();
                            }
                        }
                    }
                }, e-> getMvpView().onError(R.string.error_msg_network)));
    }

    public String getSessionId(){
        return getDataManager().getSessionId();
    }
}
