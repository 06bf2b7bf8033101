package com.dravara.feilang.ui.feedback;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

/**
 * 提交意见反馈。
 */
public class FeedbackPresenter<V extends FeedbackView> extends BasePresenter<V> {

    public FeedbackPresenter(V mvpView) {
        super(mvpView);
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    /**
     * @param type      反馈类型 1/2/3
     * @param content   反馈内容
     * @param contact   手机号或邮箱
     * @param images    本地图片路径，每个路径后跟一个分号
     * @param sessionId 登录凭证
     */
    public void submitFeedback(int type, String content, String contact, String images, String sessionId) {
        // 服务端状态原样交给页面，1 表示提交成功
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
