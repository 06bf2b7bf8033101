package com.dravara.feilang.ui.answer;

import com.dravara.common.mvp.MvpPresenter;

/**
 * 小问答
 */
public interface AnswerMvpPresenter<V extends AnswerMvpView> extends MvpPresenter<V> {

    /**
     * 发送小问答结果
     */
    void requestSendAnswerQuestion();
}
