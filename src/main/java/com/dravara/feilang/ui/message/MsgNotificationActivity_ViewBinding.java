/*
 * Looks up the eight views of MsgNotificationActivity by id and stores them in its fields. It also
 * attaches click listeners to the two row layouts, and those listeners forward to the activity's
 * onClick. Its own references to the two clickable views let unbind detach their listeners after
 * clearing the activity fields. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.dravara.feilang.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class MsgNotificationActivity_ViewBinding implements Unbinder {
  private MsgNotificationActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View systemMsgLayoutView;
  private View rewardMsgLayoutView;

  @UiThread
  public MsgNotificationActivity_ViewBinding(MsgNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNotificationActivity_ViewBinding(final MsgNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as both the layout field and the click source. The lookup and the cast
    // throw if the view is missing or is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_message_system, "field 'systemMsgLayout' and method 'onClick'");
    target.systemMsgLayout = Utils.castView(view, R.id.rl_message_system, "field 'systemMsgLayout'", RelativeLayout.class);
    systemMsgLayoutView = view;
    // The listener gets this binding and the activity; clicks reach activity.onClick.
    view.setOnClickListener(new SystemMsgClickListener(this, target));
    target.systemMsgPrompt = Utils.findRequiredViewAsType(source, R.id.iv_unread_prompt1, "field 'systemMsgPrompt'", ImageView.class);
    target.systemMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time1, "field 'systemMsgTime'", TextView.class);
    target.systemMsgDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_system, "field 'systemMsgDesc'", TextView.class);
    // Same pattern as the system row: one view is used as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_message_special, "field 'rewardMsgLayout' and method 'onClick'");
    target.rewardMsgLayout = Utils.castView(view, R.id.rl_message_special, "field 'rewardMsgLayout'", RelativeLayout.class);
    rewardMsgLayoutView = view;
    view.setOnClickListener(new RewardMsgClickListener(this, target));
    target.rewardMsgPrompt = Utils.findRequiredViewAsType(source, R.id.iv_unread_prompt2, "field 'rewardMsgPrompt'", ImageView.class);
    target.rewardMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time2, "field 'rewardMsgTime'", TextView.class);
    target.rewardMsgDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_special, "field 'rewardMsgDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNotificationActivity target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMsgLayout = null;
    target.systemMsgPrompt = null;
    target.systemMsgTime = null;
    target.systemMsgDesc = null;
    target.rewardMsgLayout = null;
    target.rewardMsgPrompt = null;
    target.rewardMsgTime = null;
    target.rewardMsgDesc = null;

    // Removing the listeners means the row views no longer reference the activity through them.
    systemMsgLayoutView.setOnClickListener(null);
    systemMsgLayoutView = null;
    rewardMsgLayoutView.setOnClickListener(null);
    rewardMsgLayoutView = null;
  }
}
