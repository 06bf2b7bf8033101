/*
 * Binds SortDetailActivity's views from a root view: each of the seven tab TextViews is looked up,
 * cast, stored on the activity and given its own debouncing click listener, while the list and the
 * empty text are bound without listeners. The tab views are also kept here so unbind can detach
 * their listeners after clearing the activity fields. unbind may run only once.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class SortDetailActivity_ViewBinding implements Unbinder {
  private SortDetailActivity target;

  private View countTv0View;
  private View countTv1View;
  private View countTv2View;
  private View countTv3View;
  private View finishedTv0View;
  private View finishedTv1View;
  private View finishedTv2View;

  @UiThread
  public SortDetailActivity_ViewBinding(SortDetailActivity target) {
    // Uses the window's decor view as root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortDetailActivity_ViewBinding(final SortDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string naming the field and method when the id
    // is absent from the layout, so every view below must exist.
    view = Utils.findRequiredView(source, R.id.countTv0, "field 'mCountTv0' and method 'onClick'");
    target.mCountTv0 = Utils.castView(view, R.id.countTv0, "field 'mCountTv0'", TextView.class);
    countTv0View = view;
    // Each listener holds both this binding and the activity, and all of them call the same
    // onClick.
    view.setOnClickListener(new CountTab0ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.countTv1, "field 'mCountTv1' and method 'onClick'");
    target.mCountTv1 = Utils.castView(view, R.id.countTv1, "field 'mCountTv1'", TextView.class);
    countTv1View = view;
    view.setOnClickListener(new CountTab1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.countTv2, "field 'mCountTv2' and method 'onClick'");
    target.mCountTv2 = Utils.castView(view, R.id.countTv2, "field 'mCountTv2'", TextView.class);
    countTv2View = view;
    view.setOnClickListener(new CountTab2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.countTv3, "field 'mCountTv3' and method 'onClick'");
    target.mCountTv3 = Utils.castView(view, R.id.countTv3, "field 'mCountTv3'", TextView.class);
    countTv3View = view;
    view.setOnClickListener(new CountTab3ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finishedTv0, "field 'mFinishedTv0' and method 'onClick'");
    target.mFinishedTv0 = Utils.castView(view, R.id.finishedTv0, "field 'mFinishedTv0'", TextView.class);
    finishedTv0View = view;
    view.setOnClickListener(new FinishedTab0ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finishedTv1, "field 'mFinishedTv1' and method 'onClick'");
    target.mFinishedTv1 = Utils.castView(view, R.id.finishedTv1, "field 'mFinishedTv1'", TextView.class);
    finishedTv1View = view;
    view.setOnClickListener(new FinishedTab1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finishedTv2, "field 'mFinishedTv2' and method 'onClick'");
    target.mFinishedTv2 = Utils.castView(view, R.id.finishedTv2, "field 'mFinishedTv2'", TextView.class);
    finishedTv2View = view;
    view.setOnClickListener(new FinishedTab2ClickListener(this, target));
    // The list and empty text are only stored; they get no click listeners.
    target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadRecyclerView, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDetailActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast.
    this.target = null;

    target.mCountTv0 = null;
    target.mCountTv1 = null;
    target.mCountTv2 = null;
    target.mCountTv3 = null;
    target.mFinishedTv0 = null;
    target.mFinishedTv1 = null;
    target.mFinishedTv2 = null;
    target.pullLoadRecyclerView = null;
    target.mEmptyTv = null;

    // Removing each listener stops the tab views from reaching the activity through it; the stored
    // views are non-null once the constructor has finished.
    countTv0View.setOnClickListener(null);
    countTv0View = null;
    countTv1View.setOnClickListener(null);
    countTv1View = null;
    countTv2View.setOnClickListener(null);
    countTv2View = null;
    countTv3View.setOnClickListener(null);
    countTv3View = null;
    finishedTv0View.setOnClickListener(null);
    finishedTv0View = null;
    finishedTv1View.setOnClickListener(null);
    finishedTv1View = null;
    finishedTv2View.setOnClickListener(null);
    finishedTv2View = null;
  }
}
