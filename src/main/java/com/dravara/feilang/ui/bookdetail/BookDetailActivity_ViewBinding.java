/*
 * Binds views in a book detail layout to the activity's fields and routes their clicks to the
 * activity's single onClick handler. The constructor looks up each id under the given root view
 * and assigns it to a field of the target. The bookshelf, read, share and catalog views are also
 * kept in this binding's own fields so that unbind can detach their listeners later. unbind must
 * run only once per binding: it clears the target's view fields, detaches those four listeners and
 * then refuses any further call.
 */
package com.dravara.feilang.ui.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.dravara.common.widget.ForegroundImageView;
import com.dravara.feilang.R;
import com.dravara.feilang.widget.FixedViewPager;
import com.dravara.feilang.widget.behavior.NestedRelativeLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private BookDetailActivity target;

  /**
   * These four views are stored only so that unbind can remove their click listeners.
   */
  private View addBookshelfView;

  private View startReadView;

  private View shareView;

  private View catalogView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content view must already be set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", NestedRelativeLayout.class);
    target.mHeader = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mVideoHeader = Utils.findRequiredView(source, R.id.video_header, "field 'mVideoHeader'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mHeaderBg = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mHeaderBg'", ForegroundImageView.class);
    target.mBookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'mBookCover'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'mBookName'", TextView.class);
    target.mBookASD = Utils.findRequiredViewAsType(source, R.id.book_author_state_date, "field 'mBookASD'", TextView.class);
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", XVideoPlayer.class);
    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoName'", TextView.class);
    target.mVideoAuthor = Utils.findRequiredViewAsType(source, R.id.video_author, "field 'mVideoAuthor'", TextView.class);
    target.mVideoState = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'mVideoState'", TextView.class);
    target.mBookRanking = Utils.findRequiredViewAsType(source, R.id.book_ranking, "field 'mBookRanking'", TextView.class);
    target.mBookHotness = Utils.findRequiredViewAsType(source, R.id.book_hotness, "field 'mBookHotness'", TextView.class);
    target.mHotComment = Utils.findRequiredViewAsType(source, R.id.hot_comment_tv, "field 'mHotComment'", TextView.class);
    target.mLeaderboardTop = Utils.findRequiredViewAsType(source, R.id.top_ten_tv, "field 'mLeaderboardTop'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.book_detail_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", FixedViewPager.class);
    // This view is both a field and a click target, so it is looked up once, then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.add_bookshelf_ac, "field 'mAddBookshelfAc' and method 'onClick'");
    target.mAddBookshelfAc = Utils.castView(view, R.id.add_bookshelf_ac, "field 'mAddBookshelfAc'", TextView.class);
    addBookshelfView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, then hands the view to the
    // activity, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The read, share and catalog views need only a click handler, so no cast or activity field is
    // involved.
    view = Utils.findRequiredView(source, R.id.start_read_ac, "method 'onClick'");
    startReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ac, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_ac, "method 'onClick'");
    catalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is not kept in a field, so unbind does not reach its listener.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
    view.setOnClickListener(new BookDetailClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // Copying to a local and nulling the field first turns a repeated call into a clear exception
    // instead of work on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding views after it is unbound.
    target.mHeaderContainer = null;
    target.mHeader = null;
    target.mVideoHeader = null;
    target.mTitleTv = null;
    target.mHeaderBg = null;
    target.mBookCover = null;
    target.mBookName = null;
    target.mBookASD = null;
    target.mCategoryTv = null;
    target.mVideoView = null;
    target.mVideoCover = null;
    target.mVideoName = null;
    target.mVideoAuthor = null;
    target.mVideoState = null;
    target.mBookRanking = null;
    target.mBookHotness = null;
    target.mHotComment = null;
    target.mLeaderboardTop = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAddBookshelfAc = null;

    // The anonymous listeners capture the target, so clearing them stops the views from keeping
    // the activity reachable.
    addBookshelfView.setOnClickListener(null);
    addBookshelfView = null;
    startReadView.setOnClickListener(null);
    startReadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
  }
}
