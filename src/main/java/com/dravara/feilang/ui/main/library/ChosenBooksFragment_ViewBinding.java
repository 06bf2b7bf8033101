/*
 * ButterKnife's generated binding for ChosenBooksFragment: it fills the pullLoadRecyclerView field
 * from the layout and clears it on unbind.
 */
package com.dravara.feilang.ui.main.library;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class ChosenBooksFragment_ViewBinding implements Unbinder {
  private ChosenBooksFragment target;

  @UiThread
  public ChosenBooksFragment_ViewBinding(ChosenBooksFragment target, View source) {
    this.target = target;

    // Fails if refresh_recycler is missing from the source or is not a PullLoadRecyclerView.
    target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenBooksFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLoadRecyclerView = null;
  }
}
