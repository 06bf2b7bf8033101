/*
 * Connects PointsCenterActivity to its layout. The constructor looks up each required view by id
 * under the given root and stores the typed views in the activity's fields. It also gives each
 * clickable view its own click listener, built from this binding and the activity. Every view that
 * gets a listener is kept in a private field here so unbind can detach it. unbind clears the
 * activity's eighteen view fields and all thirteen listeners, and a second call throws.
 */
package com.dravara.feilang.ui.pointcenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;
import com.dravara.feilang.widget.SignInLayout;

public class PointsCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null before anything else, which is how a repeated
   * unbind is recognised.
   */
  private PointsCenterActivity target;

  /**
   * This and the following View fields exist only for unbind. Each is assigned once in the
   * constructor and later used to remove its listener.
   */
  private View answerView;

  private View noviceShareView;

  private View goReadTenView;

  private View goReadThirtyView;

  private View bindCodeView;

  private View goInviteView;

  private View backView;

  private View pointDetailView;

  private View ruleView;

  private View dailyReadView;

  private View dailyShareProgressView;

  private View dailyRulesView;

  private View inviteRulesView;

  @UiThread
  public PointsCenterActivity_ViewBinding(PointsCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsCenterActivity_ViewBinding(final PointsCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing
    // under source or the view has another type. Binding stops at the first failure, so later
    // fields stay unset and later listeners are never attached.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCurrentPointsTv = Utils.findRequiredViewAsType(source, R.id.mCurrentPointsTv, "field 'mCurrentPointsTv'", TextView.class);
    target.mSignHintTv = Utils.findRequiredViewAsType(source, R.id.mSignHintTv, "field 'mSignHintTv'", TextView.class);
    target.mSignInLayout = Utils.findRequiredViewAsType(source, R.id.mSignInLayout, "field 'mSignInLayout'", SignInLayout.class);
    target.mNoviceCard = Utils.findRequiredViewAsType(source, R.id.mNoviceCard, "field 'mNoviceCard'", CardView.class);
    // Clickable views are fetched untyped first, so the one View can be cast into the activity
    // field, remembered for unbind and given a listener. The description mentions onClick, so a
    // missing-view error also names the handler.
    view = Utils.findRequiredView(source, R.id.mAnswerTv, "field 'mAnswerTv' and method 'onClick'");
    target.mAnswerTv = Utils.castView(view, R.id.mAnswerTv, "field 'mAnswerTv'", TextView.class);
    answerView = view;
    // ButterKnife's debouncing listeners share one enabled flag. After a tap on any bound view,
    // further taps on any of them are ignored until the posted re-enable runs on the main thread.
    view.setOnClickListener(new AnswerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mNoviceShareTv, "field 'mNoviceShareTv' and method 'onClick'");
    target.mNoviceShareTv = Utils.castView(view, R.id.mNoviceShareTv, "field 'mNoviceShareTv'", TextView.class);
    noviceShareView = view;
    view.setOnClickListener(new NoviceShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mGoReadTenTv, "field 'mGoReadTenTv' and method 'onClick'");
    target.mGoReadTenTv = Utils.castView(view, R.id.mGoReadTenTv, "field 'mGoReadTenTv'", TextView.class);
    goReadTenView = view;
    view.setOnClickListener(new GoReadTenClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mGoReadThirtyTv, "field 'mGoReadThirtyTv' and method 'onClick'");
    target.mGoReadThirtyTv = Utils.castView(view, R.id.mGoReadThirtyTv, "field 'mGoReadThirtyTv'", TextView.class);
    goReadThirtyView = view;
    view.setOnClickListener(new GoReadThirtyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBindCodeTv, "field 'mBindCodeTv' and method 'onClick'");
    target.mBindCodeTv = Utils.castView(view, R.id.mBindCodeTv, "field 'mBindCodeTv'", TextView.class);
    bindCodeView = view;
    view.setOnClickListener(new BindCodeClickListener(this, target));
    target.mDailyCard = Utils.findRequiredViewAsType(source, R.id.mDailyCard, "field 'mDailyCard'", CardView.class);
    target.mDailyReadHint = Utils.findRequiredViewAsType(source, R.id.mDailyReadHint, "field 'mDailyReadHint'", TextView.class);
    target.mDailyReadProgress = Utils.findRequiredViewAsType(source, R.id.mDailyReadProgress, "field 'mDailyReadProgress'", ProgressBar.class);
    target.mDailyShareProgressHint = Utils.findRequiredViewAsType(source, R.id.mDailyShareProgressHint, "field 'mDailyShareProgressHint'", TextView.class);
    target.mInviteCodeHint = Utils.findRequiredViewAsType(source, R.id.mInviteCodeHint, "field 'mInviteCodeHint'", TextView.class);
    target.mInvitedAccountRv = Utils.findRequiredViewAsType(source, R.id.mInvitedAccountRv, "field 'mInvitedAccountRv'", RecyclerView.class);
    target.mInvitedNumHint = Utils.findRequiredViewAsType(source, R.id.mInvitedNumHint, "field 'mInvitedNumHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mGoInviteTv, "field 'mGoInviteTv' and method 'onClick'");
    target.mGoInviteTv = Utils.castView(view, R.id.mGoInviteTv, "field 'mGoInviteTv'", TextView.class);
    goInviteView = view;
    view.setOnClickListener(new GoInviteClickListener(this, target));
    // Views bound only for onClick get no activity field: the view is found by id, kept for unbind
    // and given its listener. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.clickView1, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mPointDetailTv, "method 'onClick'");
    pointDetailView = view;
    view.setOnClickListener(new PointDetailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mRuleTv, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new RuleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mDailyReadTv, "method 'onClick'");
    dailyReadView = view;
    view.setOnClickListener(new DailyReadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mDailyShareProgressTv, "method 'onClick'");
    dailyShareProgressView = view;
    view.setOnClickListener(new DailyShareProgressClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clickView2, "method 'onClick'");
    dailyRulesView = view;
    view.setOnClickListener(new DailyRulesClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clickView3, "method 'onClick'");
    inviteRulesView = view;
    view.setOnClickListener(new InviteRulesClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsCenterActivity target = this.target;
    // A repeated call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not use them.
    target.mToolbar = null;
    target.mCurrentPointsTv = null;
    target.mSignHintTv = null;
    target.mSignInLayout = null;
    target.mNoviceCard = null;
    target.mAnswerTv = null;
    target.mNoviceShareTv = null;
    target.mGoReadTenTv = null;
    target.mGoReadThirtyTv = null;
    target.mBindCodeTv = null;
    target.mDailyCard = null;
    target.mDailyReadHint = null;
    target.mDailyReadProgress = null;
    target.mDailyShareProgressHint = null;
    target.mInviteCodeHint = null;
    target.mInvitedAccountRv = null;
    target.mInvitedNumHint = null;
    target.mGoInviteTv = null;

    // Each listener holds this binding and the activity, so it is removed from its view before the
    // view reference is dropped. None of these fields can be null here after a successful
    // construction.
    answerView.setOnClickListener(null);
    answerView = null;
    noviceShareView.setOnClickListener(null);
    noviceShareView = null;
    goReadTenView.setOnClickListener(null);
    goReadTenView = null;
    goReadThirtyView.setOnClickListener(null);
    goReadThirtyView = null;
    bindCodeView.setOnClickListener(null);
    bindCodeView = null;
    goInviteView.setOnClickListener(null);
    goInviteView = null;
    backView.setOnClickListener(null);
    backView = null;
    pointDetailView.setOnClickListener(null);
    pointDetailView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    dailyReadView.setOnClickListener(null);
    dailyReadView = null;
    dailyShareProgressView.setOnClickListener(null);
    dailyShareProgressView = null;
    dailyRulesView.setOnClickListener(null);
    dailyRulesView = null;
    inviteRulesView.setOnClickListener(null);
    inviteRulesView = null;
  }
}
