/*
 * Sends the quiz result for the stored session and hands the outcome to the view.
 */
package com.dravara.feilang.ui.answer;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * 小问答
 */
public class AnswerPresenter<V extends AnswerMvpView> extends BasePresenter<V> implements AnswerMvpPresenter<V> {

    public AnswerPresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSendAnswerQuestion() {
        String sessionId = getDataManager().getSessionId();
        // The request runs on the io scheduler and its reply is handled on the ui scheduler; the
        // subscription is added to the presenter's composite disposable.
        getCompositeDisposable().add(getDataManager().requestSendAnswerQuestion(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseRsp -> {
                    if (baseRsp.getStatus() == 1) {
                        getMvpView().onRequestSendAnswerQuestion(baseRsp.getData());
                    } else {
                        // A reply status other than 1 first goes to onErrorStatus; only when that
                        // returns false does the view get the generic failure message.
                        if (!onErrorStatus(baseRsp.getStatus())) {
                            getMvpView().onError(R.string.request_failed_hint);
                        }
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.network_error_hint);
                }));
    }

}
