/*
 * ButterKnife binding for PopularBooksActivity. Building it looks up popular_books_rv into
 * mPopularBooksRv. unbind clears that field and the target.
 */
package com.dravara.feilang.ui.popular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class PopularBooksActivity_ViewBinding implements Unbinder {
  private PopularBooksActivity target;

  @UiThread
  public PopularBooksActivity_ViewBinding(PopularBooksActivity target) {
    // Binding against the decor view lets the lookup search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularBooksActivity_ViewBinding(PopularBooksActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or of another type; the quoted field name goes into that
    // message.
    target.mPopularBooksRv = Utils.findRequiredViewAsType(source, R.id.popular_books_rv, "field 'mPopularBooksRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularBooksActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopularBooksRv = null;
  }
}
