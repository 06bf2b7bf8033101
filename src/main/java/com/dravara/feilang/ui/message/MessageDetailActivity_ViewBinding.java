/*
 * Looks up the RecyclerView of MessageDetailActivity and stores it in the activity's field; unbind
 * clears it. The one-argument form searches the activity's decor view.
 */
package com.dravara.feilang.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_message view, or if that view is not a RecyclerView.
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mMessageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRv = null;
  }
}
