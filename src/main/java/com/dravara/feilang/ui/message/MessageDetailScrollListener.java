/*
 * Loads the next page of the current message kind when the base load-more listener calls
 * onLoadMore. It uses page size 4 and the session id the activity stored.
 */
package com.dravara.feilang.ui.message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravara.common.widget.rv.listener.LoadMoreOnScrollListener;
import com.dravara.feilang.R;

class MessageDetailScrollListener extends LoadMoreOnScrollListener {

    final MessageDetailActivity activity;

    MessageDetailScrollListener(MessageDetailActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Skips any page above the total from the last response. For example, with pages at 3,
        // page 4 makes no request.
        if (currentPage <= activity.pages) {
            if (activity.getString(R.string.name_system_msg).equals(activity.messageType)) {
                activity.presenter.requestSystemMessages(currentPage, 4, activity.sessionId);
            } else if (activity.getString(R.string.name_reward_reminder).equals(activity.messageType)) {
                activity.presenter.requestRewardMessages(currentPage, 4, activity.sessionId);
            }
        }
    }
}
