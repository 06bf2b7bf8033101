package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Requests for the points detail screen. Results go to the PointsDetailView callbacks.
 */
public interface PointsDetailPresenter<V extends PointsDetailView> extends MvpPresenter<V> {

  /**
   * 请求当前的积分
   */
  void requestCurrentPoints();

  /**
   * 请求积分详情列表
   * @param pageNo     页码
   * @param size       大小
   * @param sessionId  登录令牌
   */
  void requestPointsDetail(int pageNo, int size, String sessionId);
}
