/*
 * Attaches the activity's tab strip and book list to its fields from a root view; unbind clears
 * them again.
 */
package com.dravara.feilang.ui.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;
import com.dravara.feilang.widget.tab.VerticalTabLayout;

public class RankingInfoActivity_ViewBinding implements Unbinder {
  private RankingInfoActivity target;

  @UiThread
  public RankingInfoActivity_ViewBinding(RankingInfoActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingInfoActivity_ViewBinding(RankingInfoActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type fails here, naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tab_layout, "field 'mTabLayout'", VerticalTabLayout.class);
    target.mBookRv = Utils.findRequiredViewAsType(source, R.id.rank_book_rv, "field 'mBookRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingInfoActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mBookRv = null;
  }
}
