/*
 * Runs an eight-question quiz in which each question offers two options. initView loads the
 * question and option string arrays and shows question 1. onClick is reached through the listeners
 * set up by AnswerActivity_ViewBinding. It either marks a choice via selectOption or, on the next
 * button, advances currentIndex and calls resetOptions and showQuestion. A choice locks both
 * options, and the next button stays disabled until one is made. On question 8 the next button
 * submits through AnswerPresenter, whose reply returns in onRequestSendAnswerQuestion as a dialog
 * or a toast.
 */
package com.dravara.feilang.ui.answer;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BaseReportActivity;

/**
 * 小问答
 */
public class AnswerActivity extends BaseReportActivity implements AnswerMvpView {

    @BindView(R.id.mBackIv)
    ImageView mBackIv;

    @BindView(R.id.mQuestionIndexTv)
    TextView mQuestionIndexTv;

    @BindView(R.id.mQuestionTv)
    TextView mQuestionTv;

    @BindView(R.id.mFirstOptionTv)
    TextView mFirstOptionTv;

    @BindView(R.id.mSecondOptionTv)
    TextView mSecondOptionTv;

    @BindView(R.id.mNextTv)
    TextView mNextTv;

    @BindView(R.id.mFirstOptionHintImg)
    ImageView mFirstOptionHintImg;

    @BindView(R.id.mSecondOptionHintImg)
    ImageView mSecondOptionHintImg;

    private AnswerPresenter<AnswerActivity> presenter;
    private String[] questions;
    private String[] firstOptions;
    private String[] secondOptions;

    /**
     * One-based number of the question on screen, from 1 to 8; showQuestion reads the arrays at
     * currentIndex - 1, and the literal 8 used throughout marks the last question.
     */
    private int currentIndex = 1;
    /**
     * Slot 0 holds the first option and slot 1 the second, matching the optionIndex that
     * selectOption receives.
     */
    private TextView[] optionViews = new TextView[2];
    private Drawable normalBackground, selectedBackground;

    private AlertDialog dialog;

    @OnClick({R.id.mBackIv, R.id.mNextTv, R.id.mFirstOptionTv, R.id.mSecondOptionTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackIv:
                finish();
                break;
            case R.id.mFirstOptionTv:
                selectOption(0);
                mNextTv.setEnabled(true);
                // Below question 8 the next button only gets its active style; on question 8 it is
                // relabelled to submit and styled as the final button.
                if (currentIndex < 8) {
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_4b4bfc_4px));
                    mNextTv.setTextColor(getResources().getColor(R.color.color_4a4af8));
                } else {
                    mNextTv.setText(R.string.submit);
                    mNextTv.setTextColor(getResources().getColor(android.R.color.white));
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_5755fc_6px));
                    mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_4a4af8));
                }
                break;
            case R.id.mSecondOptionTv:
                selectOption(1);
                mNextTv.setEnabled(true);
                if (currentIndex < 8) {
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_4b4bfc_4px));
                    mNextTv.setTextColor(getResources().getColor(R.color.color_4a4af8));
                } else {
                    mNextTv.setText(R.string.submit);
                    mNextTv.setTextColor(getResources().getColor(android.R.color.white));
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_5755fc_6px));
                    mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_4a4af8));
                }
                break;
            case R.id.mNextTv:
                // On question 8 the tap submits; returning early when ClickUtils.isFastClick() is
                // true keeps a quick second tap from sending another request.
                if (currentIndex == 8) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    presenter.requestSendAnswerQuestion();
                } else {
                    reportPresenter.reportClickEvent("点击下一题", "", "");
                    currentIndex++;
                    // Reaching question 8 sets the counter to the fixed text 8 / 8, coloured as a
                    // whole, instead of the partly coloured text built by updateQuestionIndex.
                    if (currentIndex == 8) {
                        mNextTv.setText(R.string.submit);
                        mQuestionIndexTv.setText("8 / 8");
                        mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_4a4af8));
                    }  else {
                        updateQuestionIndex();
                    }
                    // resetOptions re-enables both options and disables the next button again, so
                    // the user must pick an option before moving on.
                    resetOptions();
                    showQuestion();
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.answer_page_name);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because every later step reads the bound view fields.
        setUnBinder(ButterKnife.bind(this));
        presenter = new AnswerPresenter<>(this);

        questions = getResources().getStringArray(R.array.answer_questions);
        firstOptions = getResources().getStringArray(R.array.answer_first_options);
        secondOptions = getResources().getStringArray(R.array.answer_second_options);

        // Pushes the back icon down by the status bar height so it sits below the status bar on
        // this toolbar-less screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackIv.getLayoutParams();
        layoutParams.setMargins(0, DimenUtils.getStatusBarHeight(mContext), 0, 0);

        optionViews[0] = mFirstOptionTv;
        optionViews[1] = mSecondOptionTv;

        normalBackground = getResources().getDrawable(R.drawable.shape_f2f2f2_4px);
        selectedBackground = getResources().getDrawable(R.drawable.shape_5855fc_4px);

        // The next button stays off until an option is tapped in onClick.
        mNextTv.setEnabled(false);

        updateQuestionIndex();
        showQuestion();
    }

    @Override
    protected void loadData() {
        // The questions come from local resources, so the content is shown at once without any
        // request.
        hideLoading();
        showContent();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Colours the chosen option and disables both, so the answer cannot change until resetOptions
     * runs. The hint icons then depend on currentIndex. For example, choosing the first option on
     * question 5 greys its background, puts answer_yes on it and answer_no on the second option.
     * On question 1 the first option keeps its selected background, gets answer_no, and the second
     * hint stays hidden.
     */
    private void selectOption(int optionIndex) {
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setBackground(optionIndex == i ? selectedBackground : normalBackground);
            optionViews[i].setTextColor(optionIndex == i ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.color_333333));
            optionViews[i].setEnabled(false);
        }
        switch (optionIndex) {
            case 0:
                mFirstOptionHintImg.setVisibility(View.VISIBLE);
                // Questions 1, 2, 3, 4 and 7 take the else branch when the first option is chosen.
                if (!(currentIndex == 1 || currentIndex == 2 || currentIndex == 3 || currentIndex == 4 || currentIndex == 7)) {
                    optionViews[optionIndex].setBackground(getResources().getDrawable(R.drawable.shape_e4e4e4_4px));
                    mFirstOptionHintImg.setImageResource(R.mipmap.answer_yes);
                    mSecondOptionHintImg.setVisibility(View.VISIBLE);
                    mSecondOptionHintImg.setImageResource(R.mipmap.answer_no);
                } else {
                    mFirstOptionHintImg.setImageResource(R.mipmap.answer_no);
                    mSecondOptionHintImg.setVisibility(View.GONE);
                }
                break;
            case 1:
                mSecondOptionHintImg.setVisibility(View.VISIBLE);
                // For the second option, questions 5, 6 and 8 take the else branch, showing
                // answer_no beside it and hiding the first hint; any other question greys it,
                // shows answer_yes on it and answer_no on the first option.
                if (!(currentIndex == 5 || currentIndex == 6 || currentIndex == 8)) {
                    optionViews[optionIndex].setBackground(getResources().getDrawable(R.drawable.shape_e4e4e4_4px));
                    mFirstOptionHintImg.setVisibility(View.VISIBLE);
                    mFirstOptionHintImg.setImageResource(R.mipmap.answer_no);
                    mSecondOptionHintImg.setImageResource(R.mipmap.answer_yes);
                } else {
                    mSecondOptionHintImg.setImageResource(R.mipmap.answer_no);
                    mFirstOptionHintImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Returns both options, both hint icons and the next button to the unanswered state; onClick
     * calls it after currentIndex has been incremented.
     */
    private void resetOptions() {
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(true);
            optionViews[i].setBackground(normalBackground);
            optionViews[i].setTextColor(getResources().getColor(R.color.color_333333));
        }
        mFirstOptionHintImg.setVisibility(View.GONE);
        mSecondOptionHintImg.setVisibility(View.GONE);

        mNextTv.setEnabled(false);
        mNextTv.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_e4e4e4_6px));
    }

    private void updateQuestionIndex() {
        // Formats the counter from currentIndex and colours only the first character of the
        // result; for indexes 1 to 7 the number is a single digit.
        String indexStr = String.format(getString(R.string.question_index), currentIndex);
        SpannableString spannableString = new SpannableString(indexStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4a4af8)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQuestionIndexTv.setText(spannableString);
    }

    private void showQuestion() {
        // Each array needs at least eight entries, since question 8 reads index 7.
        mQuestionTv.setText(questions[currentIndex - 1]);
        mFirstOptionTv.setText(firstOptions[currentIndex - 1]);
        mSecondOptionTv.setText(secondOptions[currentIndex - 1]);
    }

    /**
     * The dialog object is created once and reused, but its content view is inflated anew on every
     * call.
     */
    private void showSuccessDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext).create();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_answer_success, null);
        TextView addFriendTv = view.findViewById(R.id.mAddFriendTv);
        // Tapping the button closes both the dialog and the quiz screen.
        addFriendTv.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.setView(view);
        dialog.show();
        // The window exists only once show() has run, so its background is cleared and its size
        // fixed at 300 by 272 dp afterwards.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = DimenUtils.dp2px(300);
            layoutParams.height = DimenUtils.dp2px(272);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Receives the data field of a reply whose own status was 1; only a data value of 1 counts as
     * success here, anything else shows the failure toast.
     */
    @Override
    public void onRequestSendAnswerQuestion(Integer status) {
        if (1 == status) {
            showSuccessDialog();
        } else {
            ToastUtils.makeToast(R.string.answer_failed_hint).show();
        }
    }
}
