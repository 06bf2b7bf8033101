/*
 * Shows a paged list of messages of one kind, system messages or reward reminders, chosen by the
 * title string in the launching intent. requestData asks the presenter for page 1, and the scroll
 * listener asks for later pages. Each presenter callback turns response records into MessageItem
 * entries and appends them to the messages list, which the adapter reads directly. The adapter and
 * scroll listener read messageType, sessionId, pages, presenter and the list through package-level
 * fields.
 */
package com.dravara.feilang.ui.message;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.feilang.R;
import com.dravara.feilang.entity.MessageItem;
import com.dravara.feilang.data.network.model.MessageInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseReportActivity implements MessageDetailView{

    /**
     * Intent extra key. Its value must equal the name_system_msg or name_reward_reminder string,
     * or no request is ever made.
     */
    public static final String INTENT_TITLE = "title";
    @BindView(R.id.rv_message)
    RecyclerView mMessageRv;

    MessageDetailPresenterImpl<MessageDetailActivity> presenter;

    private CommonAdapter<MessageItem> adapter;
    /**
     * Shared by reference with the adapter. Pages are only appended here, never cleared, so the
     * list grows as more pages load.
     */
    List<MessageItem> messages;

    /**
     * Compared by equality with string resources to choose the request here, in the scroll
     * listener, and the row icon in the adapter.
     */
    String messageType;

    String sessionId;
    /**
     * Total page count from the latest response; it is 0 until one arrives. The scroll listener
     * skips any page number above it.
     */
    int pages;

    public MessageDetailActivity(){
        // Created in the constructor so that initView hands the adapter this same non-null list.
        messages = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_message_detail);
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();
        // An empty or null title keeps whatever title the base toolbar set up.
        if (!TextUtils.isEmpty(messageType)){
            mTitleTv.setText(messageType);
        }
    }

    @Override
    protected void initView() {
        // Binding must come before the RecyclerView field is used below.
        setUnBinder(ButterKnife.bind(this));
        presenter = new MessageDetailPresenterImpl<>(this);
        adapter = new MessageDetailAdapter(this, mContext, R.layout.item_message_twoline, messages);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        // The vertical gap is 15dp, converted to pixels for the screen density.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, DimenUtils.dp2px(15.0F));
        mMessageRv.addItemDecoration(decoration);
        mMessageRv.setLayoutManager(llm);
        mMessageRv.setAdapter(adapter);
        // The listener gets the same layout manager the list uses.
        mMessageRv.addOnScrollListener(new MessageDetailScrollListener(this, llm));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the title is already set for whatever the base class runs
        // during creation.
        messageType = getIntent().getStringExtra(INTENT_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestData() {
        super.requestData();
        requestMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestRewardMessages(MessageInfo<MessageInfo.RewardMsg> response) {
        // Overwritten by each response, so the last page received sets the limit.
        pages = response.getPages();
        // Null or empty data appends nothing, but the adapter is still refreshed.
        if (response.getData() != null && response.getData().size() > 0) {
            for (MessageInfo.RewardMsg rewardMsg : response.getData()) {
                MessageItem item = new MessageItem();
                item.setTime(rewardMsg.getTime());
                item.setContent(rewardMsg.getMsg());
                messages.add(item);
            }
        }
        // Redraws the whole list, not just the appended range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSystemMessages(MessageInfo<MessageInfo.SystemMsg> response) {
        pages = response.getPages();
        if (response.getData() != null && response.getData().size() > 0) {
            for (MessageInfo.SystemMsg systemMsg : response.getData()) {
                MessageItem item = new MessageItem();
                item.setTime(systemMsg.getTime());
                item.setContent(systemMsg.getMessageContent());
                // Logs each message body at verbose level.
                LogUtils.v("message content:" + systemMsg.getMessageContent());
                messages.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Loads the first page (4 messages per page) for the message type given by the title
    private void requestMessages(){
        // An empty session id means no request is made and the list stays empty.
        sessionId = presenter.getSessionId();
        if (!TextUtils.isEmpty(sessionId)){
            // A title that matches neither string makes no request.
            if (getString(R.string.name_system_msg).equals(messageType)) {
                presenter.requestSystemMessages(1, 4, sessionId);
            } else if (getString(R.string.name_reward_reminder).equals(messageType)){
                presenter.requestRewardMessages(1, 4, sessionId);
            }
        }
    }
}
