package com.dravara.feilang.ui.answer;

import com.dravara.common.mvp.MvpView;

/**
 * 小问答
 */
public interface AnswerMvpView extends MvpView {

    /**
     * 发送小问答结果
     */
    void onRequestSendAnswerQuestion(Integer status);
}
