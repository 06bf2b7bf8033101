/*
 * Connects AnswerActivity to its layout by looking up each view by id and storing it in the
 * activity's fields. It also gives the back, option and next views a listener that forwards to
 * AnswerActivity.onClick. References to those four views are kept so that unbind can detach their
 * listeners and clear the activity's fields. unbind works once and throws on a second call.
 */
package com.dravara.feilang.ui.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View backView;

  private View firstOptionView;

  private View secondOptionView;

  private View nextView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound view
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.mBackIv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.mBackIv, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.mQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.mQuestionIndexTv, "field 'mQuestionIndexTv'", TextView.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.mQuestionTv, "field 'mQuestionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFirstOptionTv, "field 'mFirstOptionTv' and method 'onClick'");
    target.mFirstOptionTv = Utils.castView(view, R.id.mFirstOptionTv, "field 'mFirstOptionTv'", TextView.class);
    firstOptionView = view;
    view.setOnClickListener(new FirstOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mSecondOptionTv, "field 'mSecondOptionTv' and method 'onClick'");
    target.mSecondOptionTv = Utils.castView(view, R.id.mSecondOptionTv, "field 'mSecondOptionTv'", TextView.class);
    secondOptionView = view;
    view.setOnClickListener(new SecondOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mNextTv, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.mNextTv, "field 'mNextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));
    target.mFirstOptionHintImg = Utils.findRequiredViewAsType(source, R.id.mFirstOptionHintImg, "field 'mFirstOptionHintImg'", ImageView.class);
    target.mSecondOptionHintImg = Utils.findRequiredViewAsType(source, R.id.mSecondOptionHintImg, "field 'mSecondOptionHintImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields are nulled, so a repeated
    // call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mQuestionIndexTv = null;
    target.mQuestionTv = null;
    target.mFirstOptionTv = null;
    target.mSecondOptionTv = null;
    target.mNextTv = null;
    target.mFirstOptionHintImg = null;
    target.mSecondOptionHintImg = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the activity.
    backView.setOnClickListener(null);
    backView = null;
    firstOptionView.setOnClickListener(null);
    firstOptionView = null;
    secondOptionView.setOnClickListener(null);
    secondOptionView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
