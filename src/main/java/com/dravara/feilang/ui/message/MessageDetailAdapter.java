/*
 * Fills a two-line row for each MessageItem. It picks the row icon from the activity's current
 * message kind and sets the time and content text from the item.
 */
package com.dravara.feilang.ui.message;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.entity.MessageItem;

import java.util.List;

class MessageDetailAdapter extends CommonAdapter<MessageItem> {

    final MessageDetailActivity activity;

    MessageDetailAdapter(MessageDetailActivity activity, Context context, int layoutId, List<MessageItem> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, MessageItem item, int position) {
        ImageView messageIv = holder.getView(R.id.iv_message);
        // The icon depends only on activity.messageType, not on the item, so every row gets the
        // same icon. An unmatched type leaves the image view as it was.
        if (activity.getString(R.string.name_system_msg).equals(activity.messageType)) {
            Glide.with(mContext)
                    .load(ContextCompat.getDrawable(mContext, R.drawable.icon_system_message))
                    .into(messageIv);
        } else if (activity.getString(R.string.name_reward_reminder).equals(activity.messageType)){
            Glide.with(mContext)
                    .load(ContextCompat.getDrawable(mContext, R.drawable.icon_reward_reminder))
                    .into(messageIv);
        }
        holder.setText(R.id.tv_time_msgtwo, item.getTime());
        holder.setText(R.id.tv_msg_name, item.getContent());
    }

    @Override
    public int getItemCount() {
        // The count is read from the activity's list rather than from the list given to the
        // constructor. When MessageDetailActivity builds the adapter, both are the same object.
        return activity.messages.size();
    }
}
