/*
 * Runs the two paged message requests through the data manager on the I/O scheduler and delivers
 * results on the UI scheduler. Each subscription is added to the base composite disposable. Status
 * -1 and status 0 become view errors, and any other status passes the response to the view
 * callback.
 */
package com.dravara.feilang.ui.message;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class MessageDetailPresenterImpl<V extends MessageDetailView> extends BasePresenter<V> implements MessageDetailPresenter<V> {

    public MessageDetailPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSystemMessages(int page, int size, String sessionId) {
        getCompositeDisposable().add(getDataManager().requestSystemMessages(page, size, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Status -1 shows the message text supplied in the response.
                    if (response.getStatus() == -1) {
                        getMvpView().onError(response.getMessage());
                    } else if (response.getStatus() == 0) {
                        // Status 0 shows a fixed server-error string instead of the response text.
                        getMvpView().onError(R.string.error_msg_server);
                    } else {
                        getMvpView().onRequestSystemMessages(response);
                    }
                }, e -> getMvpView().onError(R.string.error_msg_network)));
    }

    @Override
    public void requestRewardMessages(int page, int size, String sessionId) {
        getCompositeDisposable().add(getDataManager().requestRewardMessages(page, size, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if(response.getStatus() == -1){
                        // Here status -1 goes to onErrorStatus first. The response message is
                        // shown only when that call returns false.
                        if(!onErrorStatus(response.getStatus())) {
                            getMvpView().onError(response.getMessage());
                        }
                    }else if(response.getStatus() == 0){
                        getMvpView().onError(R.string.error_msg_server);
                    }else{
                        getMvpView().onRequestRewardMessages(response);
                    }
                }, e -> getMvpView().onError(R.string.error_msg_network)));
    }

    @Override
    public String getSessionId(){
        return getDataManager().getSessionId();
    }
}
