/*
 * Binds the points text and record list of PointsDetailActivity to their layout views, throwing
 * IllegalStateException if either id is missing or has the wrong type. unbind nulls both fields
 * and throws if called a second time.
 */
package com.dravara.feilang.ui.pointcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class PointsDetailActivity_ViewBinding implements Unbinder {
  private PointsDetailActivity activity;

  @UiThread
  public PointsDetailActivity_ViewBinding(PointsDetailActivity activity) {
    // Uses the window's decor view as the lookup root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PointsDetailActivity_ViewBinding(PointsDetailActivity activity, View source) {
    this.activity = activity;

    activity.mPointsTv = Utils.findRequiredViewAsType(source, R.id.mPointsTv, "field 'mPointsTv'", TextView.class);
    activity.mPointsDetailRv = Utils.findRequiredViewAsType(source, R.id.mPointsDetailRv, "field 'mPointsDetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mPointsTv = null;
    activity.mPointsDetailRv = null;
  }
}
