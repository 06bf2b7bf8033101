/*
 * Binds CategoryFragment's views: the constructor looks up each required view by id in the source
 * layout, assigns it to the matching fragment field and routes title clicks to the fragment's
 * onClick. unbind clears those fields and detaches the click listener, and it can succeed only
 * once per binding.
 */
package com.dravara.feilang.ui.main.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View titleClickView;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_load_recycler, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
    // The title is looked up once and used both as a field and as the click target, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.category_title, "field 'categoryTitle' and method 'onClick'");
    target.categoryTitle = Utils.castView(view, R.id.category_title, "field 'categoryTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new ViewClickDelegate(this, target));
    target.categoryRank = Utils.findRequiredViewAsType(source, R.id.category_rank, "field 'categoryRank'", TextView.class);
    target.genderSwitch = Utils.findRequiredViewAsType(source, R.id.gender_switch, "field 'genderSwitch'", Switch.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchIv'", ImageView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLoadRecyclerView = null;
    target.categoryTitle = null;
    target.categoryRank = null;
    target.genderSwitch = null;
    target.searchIv = null;
    target.empty = null;

    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
