/*
 * Callbacks through which the points-detail presenter delivers the current total and each page of
 * point records.
 */
package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.PointsDetail;

public interface PointsDetailView extends MvpView {

  void onRequestCurrentPoints(Integer points);

  /**
   * 请求到积分详情
   * @param pointsDetail   积分详情
   */
  void onRequestPointsDetail(PointsDetail pointsDetail);

}
