/*
 * Wires MineFragment to its inflated layout. The constructor looks up each required view, stores
 * the typed ones into the fragment's fields, and gives every clickable view a listener built from
 * this binding and the fragment; the ones in this package forward to MineFragment.onClick. The
 * clickable views are also kept here so unbind can detach them. unbind works once: it clears the
 * fragment's fields and every listener, and a second call throws.
 */
package com.dravara.feilang.ui.main.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind nulls it, and a null here marks the bindings as already
     * cleared.
     */
    private MineFragment target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View loginedLayoutView;
    private View avatarView;
    private View nickNameView;
    private View unloginTextView;
    private View unloginTitleView;
    private View unloginHintView;
    private View lotteryView;
    private View tableView;
    private View weeklyReadView;
    private View msgNotifsView;
    private View feedbackView;
    private View checkUpgradeView;
    private View settingsView;
    private View readHabitView;
    private View miscView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.media_refresh_layout, "field 'mRefreshLayout'", PullRefreshLayout.class);
        // One local is reused. A view that is both a field and clickable is found once, cast into
        // the field, remembered, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.minefrag_avatar_img, "field 'mAvatarImg' and method 'onClick'");
        target.mAvatarImg = Utils.castView(view, R.id.minefrag_avatar_img, "field 'mAvatarImg'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new AvatarClickListener(this, target));
        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.minefrag_login_layout, "field 'mLoginLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.minefrag_nickname_tv, "field 'mNickNameTv' and method 'onClick'");
        target.mNickNameTv = Utils.castView(view, R.id.minefrag_nickname_tv, "field 'mNickNameTv'", TextView.class);
        nickNameView = view;
        view.setOnClickListener(new NickNameClickListener(this, target));
        target.mLoginStatusCard = Utils.findRequiredViewAsType(source, R.id.minefrag_login_status_card, "field 'mLoginStatusCard'", FrameLayout.class);
        target.mUnLoginContentLayout = Utils.findRequiredViewAsType(source, R.id.minefrag_unlogin_layout, "field 'mUnLoginContentLayout'", LinearLayout.class);
        target.mLoginContentLayout = Utils.findRequiredViewAsType(source, R.id.minefrag_login_content_layout, "field 'mLoginContentLayout'", RelativeLayout.class);
        target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.minefrag_points_tv, "field 'mPointsTv'", TextView.class);
        target.mNotificationsPrompt = Utils.findRequiredViewAsType(source, R.id.minefrag_notification_tv, "field 'mNotificationsPrompt'", TextView.class);
        target.mCheckUpgradeDot = Utils.findRequiredViewAsType(source, R.id.minefrag_upgrade_dot, "field 'mCheckUpgradeDot'", ImageView.class);
        target.mUpgradeHintTv = Utils.findRequiredViewAsType(source, R.id.minefrag_upgrade_tv, "field 'mUpgradeHintTv'", TextView.class);
        // The views from here on only take clicks, so they are found but not cast or stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.minefrag_logined_layout, "method 'onClick'");
        loginedLayoutView = view;
        view.setOnClickListener(new LoginedLayoutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_unlogin_tv, "method 'onClick'");
        unloginTextView = view;
        view.setOnClickListener(new UnloginTextClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_unlogin_title_tv, "method 'onClick'");
        unloginTitleView = view;
        view.setOnClickListener(new UnloginTitleClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_unlogin_hint_tv, "method 'onClick'");
        unloginHintView = view;
        view.setOnClickListener(new UnloginHintClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_lottery_layout, "method 'onClick'");
        lotteryView = view;
        view.setOnClickListener(new LotteryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_table_layout, "method 'onClick'");
        tableView = view;
        view.setOnClickListener(new PointsTableClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_weeklyread_layout, "method 'onClick'");
        weeklyReadView = view;
        view.setOnClickListener(new WeeklyReadClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_msgnotifs_layout, "method 'onClick'");
        msgNotifsView = view;
        view.setOnClickListener(new MsgNotificationClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_feedback_layout, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_checkupgrade_layout, "method 'onClick'");
        checkUpgradeView = view;
        view.setOnClickListener(new CheckUpgradeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_settings_layout, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new SettingsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.minefrag_readhabit_layout, "method 'onClick'");
        readHabitView = view;
        view.setOnClickListener(new ReadHabitClickListener(this, target));
        // The misc row gets a listener even though onClick takes no action for it.
        view = Utils.findRequiredView(source, R.id.minefrag_misc_layout, "method 'onClick'");
        miscView = view;
        view.setOnClickListener(new MiscClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled before anything else, so a repeat call throws instead of
        // touching views again.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's fields stops it from holding views after its view tree is gone.
        target.mRefreshLayout = null;
        target.mAvatarImg = null;
        target.mLoginLayout = null;
        target.mNickNameTv = null;
        target.mLoginStatusCard = null;
        target.mUnLoginContentLayout = null;
        target.mLoginContentLayout = null;
        target.mPointsTv = null;
        target.mNotificationsPrompt = null;
        target.mCheckUpgradeDot = null;
        target.mUpgradeHintTv = null;

        // Each listener holds this binding and the fragment. Removing it and dropping the view
        // breaks those references.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        loginedLayoutView.setOnClickListener(null);
        loginedLayoutView = null;
        unloginTextView.setOnClickListener(null);
        unloginTextView = null;
        unloginTitleView.setOnClickListener(null);
        unloginTitleView = null;
        unloginHintView.setOnClickListener(null);
        unloginHintView = null;
        lotteryView.setOnClickListener(null);
        lotteryView = null;
        tableView.setOnClickListener(null);
        tableView = null;
        weeklyReadView.setOnClickListener(null);
        weeklyReadView = null;
        msgNotifsView.setOnClickListener(null);
        msgNotifsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        checkUpgradeView.setOnClickListener(null);
        checkUpgradeView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        readHabitView.setOnClickListener(null);
        readHabitView = null;
        miscView.setOnClickListener(null);
        miscView = null;
    }
}
