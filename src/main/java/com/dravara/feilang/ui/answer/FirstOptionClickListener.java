/*
 * Forwards a tap on the first option to AnswerActivity.onClick, with DebouncingOnClickListener
 * dropping taps that arrive too soon after a previous one.
 */
package com.dravara.feilang.ui.answer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FirstOptionClickListener extends DebouncingOnClickListener
{
  final AnswerActivity_ViewBinding binding;
  final AnswerActivity activity;

  FirstOptionClickListener(AnswerActivity_ViewBinding binding, AnswerActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }


  @Override
  public void doClick(View view)
  {
    activity.onClick(view);
  }
}
