/*
 * Shows a summary screen with one row for system messages and one for reward reminders, each with
 * an unread marker, time and latest content. requestData creates the presenter once, reads the
 * session id and requests both summaries. The response fills or hides each row, or shows the empty
 * layout when both summaries are missing. Tapping a row opens MessageDetailActivity with the
 * matching title string, which that screen compares to decide what to load.
 */
package com.dravara.feilang.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.MessageNotification;
import com.dravara.feilang.data.network.model.NotificationInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;

public class MsgNotificationActivity extends BaseReportActivity implements MsgNotificationView{

    /**
     * Null until the first requestData call.
     */
    private MsgNotificationPresenterImpl<MsgNotificationActivity> presenter;

    /**
     * Views of the system-message row: unread marker, time, content and the clickable row itself.
     */
    @BindView(R.id.iv_unread_prompt1)
    ImageView systemMsgPrompt;
    @BindView(R.id.tv_message_time1)
    TextView systemMsgTime;
    @BindView(R.id.tv_message_system)
    TextView systemMsgDesc;
    @BindView(R.id.rl_message_system)
    RelativeLayout systemMsgLayout;

    /**
     * Views of the reward-reminder row, laid out the same way as the system row.
     */
    @BindView(R.id.rl_message_special)
    RelativeLayout rewardMsgLayout;
    @BindView(R.id.iv_unread_prompt2)
    ImageView rewardMsgPrompt;
    @BindView(R.id.tv_message_time2)
    TextView rewardMsgTime;
    @BindView(R.id.tv_message_special)
    TextView rewardMsgDesc;

    /**
     * Refreshed from the presenter on every requestData call.
     */
    private String sessionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_message_notification);
    }

    @Override
    protected int getEmptyDataLayoutId() {
        // Empty-state layout handed to the base activity.
        return R.layout.item_message_notification_empty;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(getString(R.string.title_message_notification));
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
    }

    @Override
    protected void onRestart() {
        // Calls the base loadData each time the activity returns from the stopped state, but not
        // on first start.
        super.onRestart();
        loadData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Created once and reused, so repeated reloads share one presenter.
        if (presenter == null) {
            presenter = new MsgNotificationPresenterImpl<>(this);
        }
        sessionId = presenter.getSessionId();
        requestNotifications();
    }

    @Override
    public void onRequestMsgNotifications(MessageNotification response) {
        // The empty view appears only when both summaries are null. If one is present, content is
        // shown and only the missing row is hidden.
        if (response.getSystemNotification() == null && response.getRewardNotification() == null){
            showEmptyDataView();
        } else {
            showContent();
            NotificationInfo notificationInfo = response.getSystemNotification();
            if (notificationInfo != null){
                systemMsgLayout.setVisibility(View.VISIBLE);
                // An unread count above zero shows the marker; zero or a negative count hides it.
                if (notificationInfo.getNum() > 0){
                    systemMsgPrompt.setVisibility(View.VISIBLE);
                } else {
                    systemMsgPrompt.setVisibility(View.GONE);
                }
                systemMsgTime.setText(notificationInfo.getTime());
                systemMsgDesc.setText(notificationInfo.getContent());
            } else {
                systemMsgLayout.setVisibility(View.GONE);
            }

            // Reuses the local variable for the reward summary, with the same rules as the system
            // row.
            notificationInfo = response.getRewardNotification();
            if (notificationInfo != null){
                rewardMsgLayout.setVisibility(View.VISIBLE);
                if (notificationInfo.getNum() > 0){
                    rewardMsgPrompt.setVisibility(View.VISIBLE);
                } else {
                    rewardMsgPrompt.setVisibility(View.GONE);
                }
                rewardMsgTime.setText(notificationInfo.getTime());
                rewardMsgDesc.setText(notificationInfo.getContent());
            } else {
                rewardMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestRewardMessagePre(NotificationInfo response) {
        // Applies the same row rules as the reward half of onRequestMsgNotifications, but leaves
        // the empty or content state alone.
        if (response != null){
            rewardMsgLayout.setVisibility(View.VISIBLE);
            if (response.getNum() > 0){
                rewardMsgPrompt.setVisibility(View.VISIBLE);
            } else {
                rewardMsgPrompt.setVisibility(View.GONE);
            }
            rewardMsgTime.setText(response.getTime());
            rewardMsgDesc.setText(response.getContent());
        } else {
            rewardMsgLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSystemMessagePre(NotificationInfo response) {
        // Applies the same row rules as the system half of onRequestMsgNotifications, without
        // switching between empty and content views.
        if (response != null){
            systemMsgLayout.setVisibility(View.VISIBLE);
            if (response.getNum() > 0){
                systemMsgPrompt.setVisibility(View.VISIBLE);
            } else {
                systemMsgPrompt.setVisibility(View.GONE);
            }
            systemMsgTime.setText(response.getTime());
            systemMsgDesc.setText(response.getContent());
        } else {
            systemMsgLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_message_system, R.id.rl_message_special})
    public void onClick(View view){
        // The intent is built before the id check. An unknown id returns early, so nothing is
        // started.
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        int id = view.getId();
        switch (id){
            case R.id.rl_message_system:
                // This string must equal the one MessageDetailActivity compares against, or that
                // screen loads nothing.
                intent.putExtra(MessageDetailActivity.INTENT_TITLE, getString(R.string.name_system_msg));
                break;
            case R.id.rl_message_special:
                intent.putExtra(MessageDetailActivity.INTENT_TITLE, getString(R.string.name_reward_reminder));
                break;
            default:
                return;
        }
        // Started through mContext rather than through this activity directly.
        mContext.startActivity(intent);
    }

    private void requestNotifications(){
        presenter.requestMsgNotifications(sessionId);
    }

}
