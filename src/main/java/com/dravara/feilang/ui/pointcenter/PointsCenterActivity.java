/*
 * Shows the reader's points centre: current points, a seven-day sign-in strip, newbie tasks, daily
 * reading and sharing progress, and invited friends. requestData asks the presenter for points
 * data, and onRequestPointsData fills every section from that one response. Tapping a task button
 * either opens the screen where the task is done or, when the task is waiting to be claimed, asks
 * the presenter to credit points. The presenter's replies come back through onRequestEarnPoints
 * and onRequestBindInviteCode, which update the buttons and the locally held points total. The
 * status fields hold each task's state between these callbacks and the click handler.
 */
package com.dravara.feilang.ui.pointcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dravara.feilang.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.general.router.Router;
import com.dravara.common.AccountManager;
import com.dravara.common.model.BaseResponse;
import com.dravara.common.data.ShareInfo;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.feilang.data.network.model.EarnPoints;
import com.dravara.feilang.data.network.model.InviteTask;
import com.dravara.feilang.data.network.model.PointsData;
import com.dravara.feilang.ui.answer.AnswerActivity;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.popular.PopularBooksActivity;
import com.dravara.feilang.web.CommonWebPage;
import com.dravara.feilang.widget.SignInLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointsCenterActivity extends BaseReportActivity implements PointsCenterView {
    @BindView(R.id.mDailyReadProgress)
    ProgressBar mDailyReadProgress;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mCurrentPointsTv)
    TextView mCurrentPointsTv;
    @BindView(R.id.mDailyCard)
    CardView mDailyCard;
    @BindView(R.id.mInvitedAccountRv)
    RecyclerView mInvitedAccountRv;
    @BindView(R.id.mInviteCodeHint)
    TextView mInviteCodeHint;
    @BindView(R.id.mBindCodeTv)
    TextView mBindCodeTv;
    @BindView(R.id.mAnswerTv)
    TextView mAnswerTv;
    @BindView(R.id.mGoReadTenTv)
    TextView mGoReadTenTv;
    @BindView(R.id.mGoReadThirtyTv)
    TextView mGoReadThirtyTv;
    @BindView(R.id.mNoviceCard)
    CardView mNoviceCard;
    @BindView(R.id.mDailyReadHint)
    TextView mDailyReadHint;
    @BindView(R.id.mDailyShareProgressHint)
    TextView mDailyShareProgressHint;
    @BindView(R.id.mNoviceShareTv)
    TextView mNoviceShareTv;
    @BindView(R.id.mInvitedNumHint)
    TextView mInvitedNumHint;
    @BindView(R.id.mGoInviteTv)
    TextView mGoInviteTv;
    @BindView(R.id.mSignHintTv)
    TextView mSignHintTv;

    /**
     * Consecutive sign-in days from the last points response; read later by showRewardDialog to
     * pick the reward amount.
     */
    private int signDays;
    /**
     * Invite-code binding state: 0 means unbound, and only then does a tap on the bind button open
     * the popup; a successful bind sets it to 2.
     */
    private int invitationStatus;
    /**
     * The task status fields share one encoding, taken from the branch comments below: 0 not done,
     * 1 done and waiting to be claimed, 2 claimed.
     */
    private int questionStatus;
    private int shareStatus;
    private int tenStatus;
    private int twentyStatus;
    private int thirtyStatus;
    private AlertDialog rewardDialog;
    /**
     * Which newbie task a reward claim is for: 1 share, 2 ten-minute read, 4 thirty-minute read,
     * 5 quiz.
     * onRequestEarnPoints reads it to know which button to switch to "claimed".
     */
    private int pendingTaskType;
    @BindView(R.id.mSignInLayout)
    SignInLayout mSignInLayout;
    /**
     * Seven "MM.dd" labels for the sign-in strip, rebuilt on every initSignDays call.
     */
    private List<String> weekDates = new ArrayList<>(7);
    /**
     * One flag per strip slot, in step with weekDates; initSignDays sets leading slots to true for
     * days already signed.
     */
    private Boolean[] signStates = new Boolean[]{false, false, false, false, false, false, false};
    private String inviteCode;
    /**
     * Session token read in onCreate and passed to every presenter request.
     */
    String sessionId;
    private BasePopupView bindInvitePopup;
    BasePopupView bindPhonePopup;
    private boolean isBindPhone = false;
    /**
     * Mirror of the displayed points total, kept as a number so the detail page extra and the +200
     * bind reward can use it.
     */
    private int points;
    private CommonAdapter<InviteTask.InvitedAccount> invitedAdapter;

    PointsCenterPresenterImpl<PointsCenterActivity> presenter;
    /**
     * Backing list shared with invitedAdapter; updateInviteInfo replaces its contents and then
     * notifies the adapter.
     */
    List<InviteTask.InvitedAccount> invitedAccounts = new ArrayList<>();

    /**
     * Returns the "MM.dd" label for date shifted by i days. Calendar is lenient by default, so an
     * overflowing day rolls into the next month, e.g. day 30 plus 3 in a 31-day month gives day 2
     * of the following month.
     */
    private String formatDayLabel(Date date, int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
        Date time = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
        return formatter.format(time);
    }

    /**
     * Fills the daily task card: the points hint and the share count with its progress bar.
     */
    private void setDailyProgress(int dailyPoints, int dailyShare) {
        String dailyHint = String.format(getResources().getString(R.string.hint_daily_task), dailyPoints);
        SpannableString ss = new SpannableString(dailyHint);
        // The span runs from index 5 up to two characters before the end, which relies on the
        // formatted string having a five-character prefix and a two-character suffix around the
        // number. For a 12-character result it styles indices 5 to 9 at 16sp.
        ss.setSpan(new AbsoluteSizeSpan(16, true), 5, dailyHint.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow)), 5, dailyHint.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDailyReadHint.setText(ss);

        // The bar is driven by the share count, so its value scale is whatever max the layout
        // gives the ProgressBar.
        mDailyReadProgress.setProgress(dailyShare);
        String shareHint = String.format(getResources().getString(R.string.daily_share), dailyShare);
        SpannableString spannableString = new SpannableString(shareHint);
        // Only the first character of the share hint is coloured, so the count is expected to sit
        // at index 0.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDailyShareProgressHint.setText(spannableString);
    }

    /**
     * Stores the task statuses and restyles each newbie button to match. A status outside 0 to 2
     * leaves that button as it was.
     */
    private void updateNewbieTasks(int questionStatus,
                                   int shareStatus,
                                   int tenStatus,
                                   int twentyStatus,
                                   int thirtyStatus) {
        this.questionStatus = questionStatus;
        this.shareStatus = shareStatus;
        this.tenStatus = tenStatus;
        this.twentyStatus = twentyStatus;
        this.thirtyStatus = thirtyStatus;

        // The bind button looks unbound only for status 0; any other value, including 2 after a
        // successful bind, shows the bound style.
        if (invitationStatus == 0) {// 未绑定
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.bg_answer));
            mBindCodeTv.setTextColor(getResources().getColor(android.R.color.white));
            mBindCodeTv.setText(R.string.bind_code_we_chat_reward);
        } else {// 已绑定
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
            mBindCodeTv.setTextColor(getResources().getColor(R.color.button_yellow));
            mBindCodeTv.setText(R.string.invite_code_bound);
        }
        // 更新问答文案
        if (questionStatus == 0) {// 任务未完成
            mAnswerTv.setText(R.string.go_answer);
            mAnswerTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mAnswerTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_answer));
        } else if (questionStatus == 1) {// 任务已完成，待领取
            mAnswerTv.setText(R.string.answer_reward_status_pending_take);
            mAnswerTv.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
            mAnswerTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_answer));
        } else if (questionStatus == 2) {// 已领取
            mAnswerTv.setText(R.string.answer_reward_status_finish);
            mAnswerTv.setTextColor(ContextCompat.getColor(mContext, R.color.button_yellow));
            mAnswerTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_small_btn));
        }

        if (shareStatus == 0) { // 任务未完成
            mNoviceShareTv.setText(R.string.go_share);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_answer));
        } else if (shareStatus == 1) {// 待领取
            mNoviceShareTv.setText(R.string.answer_reward_status_pending_take);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_pending_take));
        } else if (shareStatus == 2) {// 已领取
            mNoviceShareTv.setText(R.string.answer_reward_status_finish);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(mContext, R.color.button_yellow));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_small_btn));
        }

        // 更新阅读文案
        if (tenStatus == 0) { // 任务未完成
            mGoReadTenTv.setText(R.string.go_read);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_answer));
        } else if (tenStatus == 1) {// 待领取
            mGoReadTenTv.setText(R.string.answer_reward_status_pending_take);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_pending_take));
        } else if (tenStatus == 2) {// 已领取
            mGoReadTenTv.setText(R.string.answer_reward_status_finish);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(mContext, R.color.button_yellow));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_small_btn));
        }
        if (thirtyStatus == 0) { // 任务未完成
            mGoReadThirtyTv.setText(R.string.go_read);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_answer));
        } else if (thirtyStatus == 1) {// 待领取
            mGoReadThirtyTv.setText(R.string.answer_reward_status_pending_take);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_pending_take));
        } else if (thirtyStatus == 2) {// 已领取
            mGoReadThirtyTv.setText(R.string.answer_reward_status_finish);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(mContext, R.color.button_yellow));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_small_btn));
        }
    }

    /**
     * An empty or null code shows a fixed "no invite code" message. A zero count hides the invited
     * list. invitedList must be non-null when inviteNum is not zero, since addAll rejects null.
     */
    private void updateInviteInfo(String inviteCode, int inviteNum, List<InviteTask.InvitedAccount> invitedList) {
        if (!TextUtils.isEmpty(inviteCode)) {
            mInviteCodeHint.setText(String.format(getResources().getString(R.string.hint_invite_code), inviteCode)); // 邀请码
        } else {
            mInviteCodeHint.setText("您当前没有邀请码");
        }

        if (inviteNum == 0) { // 还没有邀请好友
            mInvitedNumHint.setText(R.string.hint_no_invited_friend);
            mGoInviteTv.setText(R.string.hint_go_hang_out);
            mInvitedAccountRv.setVisibility(View.GONE);
        } else { // 已邀请好友
            mInvitedNumHint.setText(String.format(getResources().getString(R.string.invited_account_number), inviteNum));
            mGoInviteTv.setText(R.string.continue_invite);
            mInvitedAccountRv.setVisibility(View.VISIBLE);

            // From three friends up, the list is given a fixed 90dp height; below three it keeps
            // the height from the layout.
            if (inviteNum >= 3) {
                mInvitedAccountRv.getLayoutParams().height = DimenUtils.dp2px(90);
            }
            // The list is refilled in place because invitedAdapter, created in initInvitedList,
            // holds this same list object.
            invitedAccounts.clear();
            invitedAccounts.addAll(invitedList);
            invitedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves date back by the given number of days, relying on the lenient Calendar to cross month
     * boundaries.
     */
    private Date subtractDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
        return calendar.getTime();
    }

    /**
     * Picks the first day shown in the strip and marks the days already signed. With 3 days, the
     * strip starts two days ago and slots 0 to 2 are true, so today is slot 2. With 4 or more, it
     * starts three days ago with four slots true, so today always sits in slot 3 and the strip
     * still runs three days ahead.
     */
    private void initSignDays(int signDays) {
        Date date; // 今天的时间
        date = Calendar.getInstance().getTime();
        if (signDays == 1) { // 签到1天显示第一天已签到状态
            signStates[0] = true;
        } else if (signDays > 1 && signDays < 4) { // 签到2-3天显示前2-3天已签到状态
            date = subtractDays(date, signDays - 1);
            for (int i = 0; i < signDays; i++) {
                signStates[i] = true;
            }
        } else if (signDays >= 4) { // 签到4天及以上，显示前4天均为已签到
            date = subtractDays(date, 3);
            for (int i = 0; i < 4; i++) {
                signStates[i] = true;
            }
        } else { // never signed in: today is day one
            date = Calendar.getInstance().getTime();
        }
        // Seven labels are built from the chosen start date, so the strip covers the start date
        // plus six following days.
        weekDates.clear();
        for (int i = 0; i < 7; i++) {
            weekDates.add(formatDayLabel(date, i));
        }
        mSignInLayout.setSignState(weekDates, signStates);
    }

    /**
     * Must run before any updateInviteInfo call, because that method notifies invitedAdapter.
     */
    private void initInvitedList() {
        invitedAdapter = new InvitedAccountAdapter(this, mContext, R.layout.item_invited_account, invitedAccounts);
        mInvitedAccountRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mInvitedAccountRv.setAdapter(invitedAdapter);
    }

    private void showSignDays(int signDays) {
        String signHint = String.format(getString(R.string.hint_sign_days), signDays);
        SpannableString ss = new SpannableString(signHint);
        // The bold, 24sp and yellow spans all cover index 6 up to the last character, so the
        // sign-in count is expected between a six-character prefix and a one-character suffix.
        ss.setSpan(new TypefaceSpan("default-bold"), 6, signHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(24, true), 6, signHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 6, signHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignHintTv.setText(ss);
        // The strip is rebuilt after the hint, using the same day count.
        initSignDays(signDays);
    }

    /**
     * The popup is built once and reused. Drag and outside-touch dismissal are turned off, so a
     * swipe or a tap outside doesn't close it.
     */
    private void showBindInvitePopup() {
        if (bindInvitePopup == null) {
            bindInvitePopup = new XPopup.Builder(mContext)
                    .asCustom(new InviteCodePopup(this, mContext));
        }
        bindInvitePopup.show();
        bindInvitePopup.popupInfo.enableDrag = false;
        bindInvitePopup.popupInfo.isDismissOnTouchOutside = false;
    }

    /**
     * Same caching as the invite popup, but here the dismissal flags are set before show().
     */
    private void showBindPhonePopup() {
        if (bindPhonePopup == null) {
            bindPhonePopup = new XPopup.Builder(this)
                    .asCustom(new BindPhonePopup(this, this));
        }
        bindPhonePopup.popupInfo.isDismissOnTouchOutside = false;
        bindPhonePopup.popupInfo.enableDrag = false;
        bindPhonePopup.show();
    }

    /**
     * The dialog object is reused, but a fresh view is inflated on every call. The title shows 10
     * points per sign-in day up to 70, e.g. signDays 4 gives 40 and signDays 9 gives 70. A value
     * of 0 or less leaves the title as inflated.
     */
    private void showRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = new AlertDialog.Builder(mContext).create();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_dialog, null);
        TextView dailyTitleTv = view.findViewById(R.id.daily_reward_tv);
        if (signDays == 1) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 10));
        } else if (signDays == 2) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 20));
        } else if (signDays == 3) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 30));
        } else if (signDays == 4) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 40));
        } else if (signDays == 5) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 50));
        } else if (signDays == 6) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 60));
        } else if (signDays >= 7) {
            dailyTitleTv.setText(String.format(getResources().getString(R.string.exchange_good), 70));
        }

        View exchangeTv = view.findViewById(R.id.exchange_tv);
        // The exchange button only closes the dialog; no request is made here.
        exchangeTv.setOnClickListener(v -> rewardDialog.dismiss());

        rewardDialog.setView(view);
        rewardDialog.show();
        // Window sizing is applied after show(). Clearing the background drops the default window
        // frame so only the inflated layout's own look remains. The window is then fixed at 312 by
        // 323 dp.
        if (rewardDialog.getWindow() != null) {
            rewardDialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(rewardDialog.getWindow().getAttributes());
            lp.width = DimenUtils.dp2px(312);// 宽高可设置具体大小
            lp.height = DimenUtils.dp2px(323);
            rewardDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * The share link carries the inviteCode from the last points response, so the code is appended
     * even when it is null.
     */
    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setActivity(this);
        shareInfo.setTitle(getResources().getString(R.string.share_default_title));
        shareInfo.setContent(getResources().getString(R.string.share_default_content));
        shareInfo.setImgUrl("https://images.example/sd/bookLogo/y1564400841557M.png");
        shareInfo.setLinkUrl("http://reader.example/#/download?code=" + inviteCode);
        ShareDialog shareDialog = new ShareDialog(this, shareInfo);
        // Each share target tap is reported with its channel name. A type outside 0 to 3 is
        // reported with a null target.
        shareDialog.setShareItemClickListener(shareType -> {
            String shareTarget = null;
            if (shareType == 0) {// 微信
                shareTarget = "微信";
            } else if (shareType == 1) {// 朋友圈
                shareTarget = "朋友圈";
            } else if (shareType == 2) {// QQ
                shareTarget = "QQ";
            } else if (shareType == 3) {// QQ空间
                shareTarget = "QQ空间";
            }
            reportPresenter.reportClickEvent("分享", shareTarget, "积分中心页面");
        });
        shareDialog.showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_center;
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_name_points_center);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
        initInvitedList();
        isBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
    }

    @OnClick({R.id.clickView1, R.id.mPointDetailTv, R.id.mRuleTv, R.id.mGoReadTenTv, R.id.mAnswerTv, R.id.mGoReadThirtyTv,
            R.id.mBindCodeTv, R.id.mDailyReadTv, R.id.mNoviceShareTv, R.id.mDailyShareProgressTv, R.id.mGoInviteTv, R.id.clickView2, R.id.clickView3})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.clickView1:
                finish();
                break;
            case R.id.mPointDetailTv:
                reportPresenter.reportClickEvent("点击明细", "", "");
                intent.setClass(mContext, PointsDetailActivity.class);
                // The local points total is passed to the detail page, so it reflects any claim or
                // bind made on this page.
                intent.putExtra("scores", points);
                startActivity(intent);
                break;
            case R.id.mGoReadTenTv: // 去阅读
                reportPresenter.reportClickEvent("点击去阅读", "", "");
                if (tenStatus == 0) { // 未完成
                    intent.setClass(mContext, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (tenStatus == 1) { // 待领取
                    pendingTaskType = 2;
                    presenter.requestEarnPoints(sessionId, pendingTaskType);
                }
                break;
            case R.id.mAnswerTv: // 答题
                reportPresenter.reportClickEvent("点击去答题", "", "");
                if (questionStatus == 0) { // 任务未完成
                    intent.setClass(mContext, AnswerActivity.class);
                    startActivity(intent);
                } else if (questionStatus == 1) { // 待领取
                    pendingTaskType = 5;
                    presenter.requestEarnPoints(sessionId, pendingTaskType);
                }
                break;
            case R.id.mGoReadThirtyTv: // 去阅读
                reportPresenter.reportClickEvent("点击去阅读", "", "");
                if (thirtyStatus == 0) { // 未完成
                    intent.setClass(mContext, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (thirtyStatus == 1) { // 待领取
                    pendingTaskType = 4;
                    presenter.requestEarnPoints(sessionId, pendingTaskType);
                }
                break;
            // Only an unbound account (status 0) gets the popup; bound accounts ignore the tap.
            case R.id.mBindCodeTv:
                // 未绑定
                if (invitationStatus == 0) {
                    showBindInvitePopup();
                }
                break;
            case R.id.mNoviceShareTv: // 分享
                reportPresenter.reportClickEvent("点击去分享", "", "");
                if (shareStatus == 0) {
                    intent.setClass(mContext, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (shareStatus == 1) {
                    pendingTaskType = 1;
                    presenter.requestEarnPoints(sessionId, pendingTaskType);
                }
                break;
            case R.id.mDailyReadTv: // 去阅读
                reportPresenter.reportClickEvent("点击去阅读", "", "");
                intent.setClass(mContext, PopularBooksActivity.class);
                startActivity(intent);
                break;
            case R.id.mDailyShareProgressTv: // 分享
                reportPresenter.reportClickEvent("点击去分享", "", "");
                intent.setClass(mContext, PopularBooksActivity.class);
                startActivity(intent);
                break;
            case R.id.mGoInviteTv: // 邀请好友
                reportPresenter.reportClickEvent("邀请好友", "", "");
                showShareDialog();
                break;
            case R.id.clickView2:
                CommonWebPage.start(mContext, getString(R.string.hint_daily_reward), "file:///android_asset/daily_rules.html");
                break;
            case R.id.clickView3:
                CommonWebPage.start(mContext, getString(R.string.come_to_invite), "file:///android_asset/invite_rules.html");
                break;
            case R.id.mRuleTv:
                reportPresenter.reportClickEvent("点击去抽奖", "", "");
                // The lottery page opens only for accounts with a bound phone; otherwise the
                // phone-binding popup is shown instead.
                if (AccountManager.getInstance().isUserBindPhone()) {
                    Router.with(this).uri("mango://lottery.page").go();
                } else {
                    showBindPhonePopup();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // sessionId is read before super.onCreate, so it is already set for any of this class's
        // overrides the base class may call during creation.
        sessionId = AccountManager.getInstance().getSessionId();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true)
                .titleBar(R.id.toolbar).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true).init();
    }

    @Override
    protected void onDestroy() {
        // The reward dialog is dismissed before destruction so its window is not left attached to
        // a finished activity.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        // A bus event is posted on every destroy for subscribers elsewhere in the app.
        EventBus.getDefault().post(new BusEvent(19));
        super.onDestroy();
    }

    @Override
    public void onLoginStatusError() {
        finish();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The presenter is created lazily once and reused, so repeated reloads share one instance.
        // The response arrives in onRequestPointsData.
        if (presenter == null) {
            presenter = new PointsCenterPresenterImpl<>(this);
        }
        presenter.requestPointsData(sessionId);
    }

    @Override
    public void onRequestPointsData(PointsData points) {
        // A null response switches to the error state and leaves every section untouched.
        if (points == null) {
            showError();
            return;
        }
        hideLoading();
        showContent();
        this.points = points.getPoints();
        // signDays is stored before showRewardDialog runs, because the dialog reads this field to
        // choose its amount.
        this.signDays = points.getSignDays();
        if (1 == points.getIsDoSign()) {
            EventBus.getDefault().post(new BusEvent(9));
            showRewardDialog();
        }

        mCurrentPointsTv.setText(String.valueOf(points.getPoints()));

        showSignDays(points.getSignDays());

        // Only newbies copy task statuses from the response. Other accounts hide the newbie card
        // and give the daily card a 16dp top margin, and their status fields keep their earlier
        // values, which start at 0.
        if (points.getIsNewbie() == 1) { // 是否为新手
            invitationStatus = points.getNewBieTask().getInvitationStatus();
            questionStatus = points.getNewBieTask().getQuestionStatus();
            shareStatus = points.getNewBieTask().getShareStatus();
            tenStatus = points.getNewBieTask().getTenStatus();
            twentyStatus = points.getNewBieTask().getTwentyStatus();
            thirtyStatus = points.getNewBieTask().getThirtyStatus();

            updateNewbieTasks(questionStatus, shareStatus, tenStatus, twentyStatus, thirtyStatus);
        } else {
            mNoviceCard.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDailyCard.getLayoutParams();
            layoutParams.setMargins(layoutParams.getMarginStart(), DimenUtils.dp2px(16), layoutParams.getMarginEnd(), 0);
        }

        setDailyProgress(points.getDailyTask().getDailyPoints(), points.getDailyTask().getDailyShares());

        // The invite code is kept in a field because showShareDialog builds the share link from
        // it.
        int invitedNum = points.getInviteTask().getInvitationCount();
        inviteCode = points.getInviteTask().getInviteCode();
        updateInviteInfo(inviteCode, invitedNum, points.getInviteTask().getInvitedList());
    }

    @Override
    public void onRequestEarnPoints(EarnPoints earnPoints) {
        if (earnPoints.getStatus().equals("1")) {
            if (!TextUtils.isEmpty(earnPoints.getCurrentPoints()) && TextUtils.isDigitsOnly(earnPoints.getCurrentPoints())) {
                this.points = Integer.parseInt(earnPoints.getCurrentPoints());
            }
            mCurrentPointsTv.setText(earnPoints.getCurrentPoints());
            // pendingTaskType, set in onClick just before the request, picks which button becomes
            // "claimed". Setting its status to 2 makes a later tap do nothing.
            if (pendingTaskType == 1) {
                mNoviceShareTv.setText(R.string.answer_reward_status_finish);
                mNoviceShareTv.setTextColor(getResources().getColor(R.color.button_yellow));
                mNoviceShareTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
                shareStatus = 2;
            } else if (pendingTaskType == 2) {
                mGoReadTenTv.setText(R.string.answer_reward_status_finish);
                mGoReadTenTv.setTextColor(getResources().getColor(R.color.button_yellow));
                mGoReadTenTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
                tenStatus = 2;
            } else if (pendingTaskType == 4) {
                mGoReadThirtyTv.setText(R.string.answer_reward_status_finish);
                mGoReadThirtyTv.setTextColor(getResources().getColor(R.color.button_yellow));
                mGoReadThirtyTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
                thirtyStatus = 2;
            } else if (pendingTaskType == 5) {
                mAnswerTv.setText(R.string.answer_reward_status_finish);
                mAnswerTv.setTextColor(getResources().getColor(R.color.button_yellow));
                mAnswerTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
                questionStatus = 2;
            }
        }
    }

    @Override
    public void onRequestBindInviteCode(BaseResponse data) {
        if (data.getStatus() == 1) {
            toast("绑定成功，获得200积分");
            mBindCodeTv.setText(R.string.invite_code_bound);
            mBindCodeTv.setTextColor(getResources().getColor(R.color.button_yellow));
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.bg_small_btn));
            points += 200;
            invitationStatus = 2;
            // The new display value is taken from the points field, as the shown text may not be
            // a number.
            mCurrentPointsTv.setText(String.valueOf(points));
        } else {
            toast(data.getMessage());
            mBindCodeTv.setText(R.string.bind_code_we_chat_reward);
            mBindCodeTv.setTextColor(getResources().getColor(android.R.color.white));
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.bg_answer));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }
}
