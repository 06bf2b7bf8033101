/*
 * Finds the two gender tabs and the category grid under a root view, stores them in SortActivity's
 * fields, and keeps the tab views so unbind can remove their listeners. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the fields and listeners
 * once; calling it again throws.
 */
package com.dravara.feilang.ui.booksort;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

/**
 * Binds SortActivity's gender tabs and grid, and sends taps on the two tabs to SortActivity.onClick.
 */
public class SortActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private SortActivity target;

  private View femaleView;
  private View maleView;

  @UiThread
  public SortActivity_ViewBinding(SortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortActivity_ViewBinding(final SortActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description in the message; castView fails if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.sort_female_tv, "field 'mFemaleTv' and method 'onClick'");
    target.mFemaleTv = Utils.castView(view, R.id.sort_female_tv, "field 'mFemaleTv'", TextView.class);
    femaleView = view;
    view.setOnClickListener(new FemaleTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.sort_male_tv, "field 'mMaleTv' and method 'onClick'");
    target.mMaleTv = Utils.castView(view, R.id.sort_male_tv, "field 'mMaleTv'", TextView.class);
    maleView = view;
    view.setOnClickListener(new MaleTabClickListener(this, target));
    // The grid gets no listener, so unbind only clears its field.
    target.mSortRv = Utils.findRequiredViewAsType(source, R.id.sort_rv, "field 'mSortRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFemaleTv = null;
    target.mMaleTv = null;
    target.mSortRv = null;

    femaleView.setOnClickListener(null);
    femaleView = null;
    maleView.setOnClickListener(null);
    maleView = null;
  }
}
