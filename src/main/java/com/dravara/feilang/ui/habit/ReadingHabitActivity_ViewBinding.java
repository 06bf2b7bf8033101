/*
 * Connects ReadingHabitActivity's grid and confirm fields to their views by id and routes confirm
 * clicks through ConfirmClickListener; unbind undoes this.
 */
package com.dravara.feilang.ui.habit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.XGrideView;
import com.dravara.feilang.R;

public class ReadingHabitActivity_ViewBinding implements Unbinder {
  private ReadingHabitActivity target;

  private View confirmView;

  @UiThread
  public ReadingHabitActivity_ViewBinding(ReadingHabitActivity target) {
    // Without a source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingHabitActivity_ViewBinding(final ReadingHabitActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or of the wrong type, so layout and ids must
    // agree.
    target.boyGridView = Utils.findRequiredViewAsType(source, R.id.activity_habit_boy_gridview, "field 'boyGridView'", XGrideView.class);
    target.girlGridView = Utils.findRequiredViewAsType(source, R.id.activity_habit_girl_gridview, "field 'girlGridView'", XGrideView.class);
    view = Utils.findRequiredView(source, R.id.activity_habit_confirmtv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.activity_habit_confirmtv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingHabitActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyGridView = null;
    target.girlGridView = null;
    target.confirmTv = null;

    // Removing the click listener drops its reference to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
