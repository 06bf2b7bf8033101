package com.dravara.common.widget.rv.listener;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.ui.message.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 滑动分页：系统消息每页 4 条，滑到底部才请求下一页，直到服务端给的总页数，每页只加载一次。
 */
public class LoadMoreOnScrollListenerTest extends BackendTestBase {

    @Test
    public void systemMessagesPageByScrolling() {
        String session = login("13800000031");
        // 新用户有 3 条系统消息，每次意见反馈再多 1 条：共 9 条，3 页
        for (int i = 0; i < 6; i++) {
            DataManager.getInstance().requestSubmitFeedback(1, "反馈" + i, "", "", session).blockingFirst();
        }
        Intent intent = new Intent(app, MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.INTENT_TITLE, app.getString(R.string.name_system_msg));
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        idleUntil(() -> rv.getAdapter().getItemCount() >= 4);

        // 一直往下滑，直到三页都到
        idleUntil(() -> {
            rv.scrollBy(0, 100000);
            return rv.getAdapter().getItemCount() == 9;
        });

        // 最后一页之后再滑也不会重复加载
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(9, rv.getAdapter().getItemCount());
    }
}
