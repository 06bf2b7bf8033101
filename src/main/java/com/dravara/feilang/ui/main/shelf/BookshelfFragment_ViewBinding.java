/*
 * Looks up the bookshelf screen's views in a source view and assigns them to the target fragment's
 * fields. It also attaches a debouncing click listener to five of those views, each forwarding to
 * the fragment's onClick. The constructor must run before the fragment touches those fields.
 * unbind reverses the work: it nulls the fragment fields, detaches the listeners and drops its own
 * references, so calling unbind a second time throws.
 */
package com.dravara.feilang.ui.main.shelf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.dravara.feilang.R;

public class BookshelfFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, which uses the null value to detect a second
   * call.
   */
  private BookshelfFragment target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View allSelectedView;

  private View searchView;

  private View signView;

  private View moreView;

  private View manageFinishedView;

  @UiThread
  public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", FrameLayout.class);
    // A view that is bound to both a field and a click handler is found once and then cast, so the
    // same View object receives the listener.
    view = Utils.findRequiredView(source, R.id.mAllSelectedTv, "field 'mAllSelectedTv' and method 'onClick'");
    target.mAllSelectedTv = Utils.castView(view, R.id.mAllSelectedTv, "field 'mAllSelectedTv'", TextView.class);
    allSelectedView = view;
    view.setOnClickListener(new AllSelectedClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mSearchIv, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = Utils.castView(view, R.id.mSearchIv, "field 'mSearchIv'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSignLayout, "field 'mSignLayout' and method 'onClick'");
    target.mSignLayout = Utils.castView(view, R.id.mSignLayout, "field 'mSignLayout'", FrameLayout.class);
    signView = view;
    view.setOnClickListener(new SignClickListener(this, target));
    target.mSignIv = Utils.findRequiredViewAsType(source, R.id.mSignIv, "field 'mSignIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mMoreIv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(view, R.id.mMoreIv, "field 'mMoreIv'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mManageFinishedTv, "field 'mManageFinishedTv' and method 'onClick'");
    target.mManageFinishedTv = Utils.castView(view, R.id.mManageFinishedTv, "field 'mManageFinishedTv'", TextView.class);
    manageFinishedView = view;
    view.setOnClickListener(new ManageFinishedClickListener(this, target));
    target.mShelfRv = Utils.findRequiredViewAsType(source, R.id.mShelfRv, "field 'mShelfRv'", PullZoomRecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the fragment fields below can
    // still be reached.
    BookshelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAllSelectedTv = null;
    target.mSearchIv = null;
    target.mTitleTv = null;
    target.mSignLayout = null;
    target.mSignIv = null;
    target.mMoreIv = null;
    target.mManageFinishedTv = null;
    target.mShelfRv = null;
    target.mLoadingLayout = null;

    // Detaching each listener releases the references it holds to this binding and to the
    // fragment.
    allSelectedView.setOnClickListener(null);
    allSelectedView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    signView.setOnClickListener(null);
    signView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    manageFinishedView.setOnClickListener(null);
    manageFinishedView = null;
  }
}
