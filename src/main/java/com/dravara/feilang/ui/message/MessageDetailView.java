/*
 * Callbacks through which the presenter hands a successful system-message or reward-reminder page
 * to the view.
 */
package com.dravara.feilang.ui.message;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.MessageInfo;

public interface MessageDetailView extends MvpView{

    void onRequestSystemMessages(MessageInfo<MessageInfo.SystemMsg> response);
    void onRequestRewardMessages(MessageInfo<MessageInfo.RewardMsg> response);
}
