package com.dravara.feilang.ui.feedback;

import com.dravara.common.mvp.MvpView;

public interface FeedbackView extends MvpView {
    /**
     * Receives the server status of the submit request; 1 means the feedback was saved.
     */
    void onRequestFeedback(int code);
}
