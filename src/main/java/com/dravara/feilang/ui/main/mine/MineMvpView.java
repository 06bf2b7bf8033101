/*
 * Callbacks through which the presenter returns results to the page. In MineFragment, null user
 * info draws the guest card, null upgrade info hides upgrade markers, and null points are ignored.
 */
package com.dravara.feilang.ui.main.mine;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UpgradeInfo;
import com.dravara.feilang.data.network.model.UserInfo;

public interface MineMvpView extends MvpView {

    /**
     * 返回登录状态
     */
    void onRequestLoginStatus(boolean loggedIn);

    /**
     * 返回是否有新的消息
     * @param msgCounts 新的消息条数
     */
    void onRequestMsgCounts(String msgCounts);

    /**
     * 返回用户信息
     */
    void onRequestUserInfo(UserInfo userInfo);

    /**
     * 返回当前积分
     */
    void onRequestCurrentPoints(Integer totalPoints);

    /**
     * 返回升级信息
     */
    void onRequestUpgradeInfo(UpgradeInfo upgradeInfo);

}
