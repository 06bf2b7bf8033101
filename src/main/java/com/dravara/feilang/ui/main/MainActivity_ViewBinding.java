/*
 * Binds MainActivity's views and tab clicks, and later releases them, in ButterKnife's manner. The
 * constructor looks up each view by id under the given root, throws if one is missing or of the
 * wrong type, stores it into the activity's field, and gives each of the four tabs a debouncing
 * listener that calls MainActivity.onClick. unbind nulls those fields and removes the listeners,
 * and it may run only once.
 */
package com.dravara.feilang.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * The tab views are kept here so unbind can still clear their listeners after the activity's
   * fields are nulled.
   */
  private View libraryTabView;
  private View shelfTabView;
  private View categoryTabView;
  private View mineTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mBottomTab'", LinearLayout.class);
    View view;
    // One view serves as both the field and the click source; the description text only shows up
    // in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.library_tab, "field 'mLibraryTab' and method 'onClick'");
    target.mLibraryTab = Utils.castView(view, R.id.library_tab, "field 'mLibraryTab'", FrameLayout.class);
    libraryTabView = view;
    view.setOnClickListener(new LibraryTabClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.shelf_tab, "field 'mShelfTab' and method 'onClick'");
    target.mShelfTab = Utils.castView(view, R.id.shelf_tab, "field 'mShelfTab'", FrameLayout.class);
    shelfTabView = view;
    view.setOnClickListener(new ShelfTabClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.category_tab, "field 'mCategoryTab' and method 'onClick'");
    target.mCategoryTab = Utils.castView(view, R.id.category_tab, "field 'mCategoryTab'", FrameLayout.class);
    categoryTabView = view;
    view.setOnClickListener(new CategoryTabClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mMineTab' and method 'onClick'");
    target.mMineTab = Utils.castView(view, R.id.mine_tab, "field 'mMineTab'", FrameLayout.class);
    mineTabView = view;
    view.setOnClickListener(new MineTabClickListener(this,target));
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ImageView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws; the target reference is cleared before the fields so that later calls
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTab = null;
    target.mLibraryTab = null;
    target.mShelfTab = null;
    target.mCategoryTab = null;
    target.mMineTab = null;
    target.mContent = null;
    target.mFirst = null;

    // Removing the listeners drops the tab views' references to the listener objects, which hold
    // this binding and the activity.
    libraryTabView.setOnClickListener(null);
    libraryTabView = null;
    shelfTabView.setOnClickListener(null);
    shelfTabView = null;
    categoryTabView.setOnClickListener(null);
    categoryTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
