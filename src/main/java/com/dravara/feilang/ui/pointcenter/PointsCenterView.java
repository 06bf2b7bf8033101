package com.dravara.feilang.ui.pointcenter;

import com.dravara.common.model.BaseResponse;
import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.EarnPoints;
import com.dravara.feilang.data.network.model.PointsData;

/**
 * Callbacks for the points center screen. onLoginStatusError follows a points-data status that the
 * presenter's error check handles.
 */
public interface PointsCenterView extends MvpView {

  /**
   * 登录状态错误时回调
   */
  void onLoginStatusError();

  /**
   * 绑定邀请码返回
   * @param response    返回的结果数据
   */
  void onRequestBindInviteCode(BaseResponse response);

  /**
   * 请求获取积分返回的结果
   * @param earnPoints    积分数据
   */
  void onRequestEarnPoints(EarnPoints earnPoints);

  /**
   * 请求获取积分数据返回的结果
   * @param pointsData    数据
   */
  void onRequestPointsData(PointsData pointsData);

}
