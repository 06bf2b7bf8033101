package com.dravara.feilang.ui.feedback;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * Submits feedback.
 */
public class FeedbackPresenter<V extends FeedbackView> extends BasePresenter<V> {

    public FeedbackPresenter(V mvpView) {
        super(mvpView);
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    /**
     * @param type      feedback type 1/2/3
     * @param content   feedback text
     * @param contact   phone number or email
     * @param images    local image paths, each followed by a semicolon
     * @param sessionId login credential
     */
    public void submitFeedback(int type, String content, String contact, String images, String sessionId) {
        // The server status goes to the page as is; 1 means submitted
        getCompositeDisposable().add(getDataManager()
                .requestSubmitFeedback(type, content, contact, images, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestFeedback(response.getStatus());
                }, throwable -> getMvpView().onError(R.string.feedback_fail)));
    }
}
