package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.common.mvp.MvpView;

/**
 * Points center requests. Each result is reported back through the view type V, not returned to
 * the caller.
 */
public interface PointsCenterPresenter<V extends MvpView> extends MvpPresenter<V> {

  /**
   * 绑定邀请码
   * @param invitationCode    邀请码
   * @param readerNo          阅读号
   */
  void bindInviteCode(String invitationCode, String readerNo);

  /**
   * 请求获得积分
   * sessionId     令牌
   * taskNumber    任务编号
   */
  void requestEarnPoints(String sessionId, int taskNumber);

  /**
   * 请求积分数据
   * sessionId    令牌
   */
  void requestPointsData(String sessionId);

  /**
   * 请求发送分享
   * sessionId   令牌
   */
  void requestSendShare(String sessionId);

}
