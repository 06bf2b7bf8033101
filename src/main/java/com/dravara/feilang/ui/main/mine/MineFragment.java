/*
 * Drives the account page. A presenter is created in onCreate, and its results come back through
 * the MineMvpView callbacks, which fill the user card, points, unread-message badge and upgrade
 * markers. initView asks for login status: a logged-in answer calls reload, a logged-out one draws
 * the guest card. loadData then requests user info, message count and points. Bus events either
 * patch the cached userInfo and views in place or re-request data. Clicks from the bound views
 * open other screens or login, gate the lottery behind a bind-phone popup, and can download an APK
 * or patch and install it.
 */
package com.dravara.feilang.ui.main.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.statuslayout.StatusLayoutBuilder;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.Bspatch;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.StorageUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UpgradeInfo;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BaseStateFragment;
import com.dravara.feilang.ui.feedback.FeedbackActivity;
import com.dravara.feilang.ui.habit.ReadingHabitActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.lottery.LotteryActivity;
import com.dravara.feilang.ui.message.MsgNotificationActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.ui.profile.ProfileActivity;
import com.dravara.feilang.ui.readrecord.WeeklyReadActivity;
import com.dravara.feilang.ui.settings.SettingsActivity;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.io.File;

public class MineFragment extends BaseStateFragment implements MineMvpView {

    /**
     * Registered as the title bar in initImmersionBar; initView turns its pull refresh off.
     */
    @BindView(R.id.media_refresh_layout)
    PullRefreshLayout mRefreshLayout;
    @BindView(R.id.minefrag_avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.minefrag_login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.minefrag_nickname_tv)
    TextView mNickNameTv;


    /**
     * Its background switches between two drawables in refreshUserCard, depending on whether the
     * logged-in branch is taken.
     */
    @BindView(R.id.minefrag_login_status_card)
    FrameLayout mLoginStatusCard;
    @BindView(R.id.minefrag_unlogin_layout)
    LinearLayout mUnLoginContentLayout;
    @BindView(R.id.minefrag_login_content_layout)
    RelativeLayout mLoginContentLayout;

    /**
     * Written in two places: directly from userInfo in refreshUserCard, and 100 ms after each
     * non-null onRequestCurrentPoints.
     */
    @BindView(R.id.minefrag_points_tv)
    TextView mPointsTv;
    /**
     * Shows the raw count string. It is hidden for an empty count or "0", and whenever the guest
     * card is drawn.
     */
    @BindView(R.id.minefrag_notification_tv)
    TextView mNotificationsPrompt;

    /**
     * This dot and mUpgradeHintTv always change visibility together, following whether the last
     * upgrade info was null.
     */
    @BindView(R.id.minefrag_upgrade_dot)
    ImageView mCheckUpgradeDot;
    @BindView(R.id.minefrag_upgrade_tv)
    TextView mUpgradeHintTv;

    /* doing a upgrade download */
    private AlertDialog upgradeDialog;

    /* bind phone number */
    BasePopupView popupView;

    /**
     * Detached in onDestroy. Every request and callback on this page goes through it.
     */
    private MinePresenterImpl presenter;

    /**
     * Last non-null info from the presenter. Bus events edit it in place, and the lottery click
     * treats null as not logged in.
     */
    private UserInfo userInfo;

    /**
     * Set only by onRequestLoginStatus. It picks profile, messages or feedback versus
     * LoginActivity in onClick.
     */
    private boolean loggedIn = false;

    /* new apk */
    private boolean hasUpgrade = false;
    /**
     * Taken from the last non-null upgrade info. Its .apk or .patch suffix chooses the save file
     * name and, after download, the install path.
     */
    private String upgradeUrl;

    @Override
    public String getPageName() {
        return "我的页面";
    }

    /**
     * Gives dark status-bar text and a white navigation bar with dark icons; the refresh layout is
     * the view treated as the title bar.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.media_refresh_layout)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Wraps fragment_mine with empty, error, loading and network-error views. Both error views use
     * the same retry id, and either retry shows loading and then reloads.
     */
    @Override
    protected void initStatusLayout() {
        statusLayout = StatusLayoutBuilder.newBuilder(activity)
                .contentView(R.layout.fragment_mine)
                .emptyDataView(R.layout.common_empty)
                .errorView(R.layout.common_error)
                .loadingView(R.layout.common_loading)
                .netWorkErrorView(R.layout.common_net_error)
                .retryViewId(R.id.common_error_retry_layout)
                .netWorkErrorRetryViewId(R.id.common_error_retry_layout)
                .onRetryListener(() -> {
                    showLoading();
                    reload();
                })
                .onNetworkListener(() -> {
                    showLoading();
                    reload();
                })
                .build();
    }

    @Override
    public void initView(View view) {
        // Binding comes first because the login-status answer redraws bound views. The unbinder
        // goes to the base class for later release.
        setUnBinder(ButterKnife.bind(this, view));
        mRefreshLayout.setRefreshEnable(false);
        presenter.requestLoginStatus();
    }

    @Override
    protected void loadData() {
        // Runs after the base loading step. It fetches user info, message count and points; true
        // marks this as the initial points request.
        super.loadData();
        presenter.requestUserInfo();
        presenter.requestMsgCounts();
        presenter.requestCurrentPoints(true);
    }

    /**
     * Left empty because every click listener is attached by MineFragment_ViewBinding.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onRequestLoginStatus(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Logged in: reload fetches fresh page data. Logged out: the guest card is drawn without
        // calling reload.
        if (this.loggedIn) {
            reload();
        } else {
            refreshUserCard(false);
        }
    }

    @Override
    public void onRequestCurrentPoints(Integer points) {
        // A null leaves the shown points as they are. Otherwise the text is posted 100 ms later,
        // so it replaces any value refreshUserCard writes within that window.
        if (points != null) {
            mPointsTv.postDelayed(() -> mPointsTv.setText(String.valueOf(points)), 100);
        }

    }

    @Override
    public void onRequestMsgCounts(String count) {
        LogUtils.v("message count:" + count);
        // Both null and "" count as empty. For example, "0" hides the badge (INVISIBLE keeps its
        // space) and "12" shows "12".
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            mNotificationsPrompt.setVisibility(View.INVISIBLE);
        } else {
            mNotificationsPrompt.setVisibility(View.VISIBLE);
            mNotificationsPrompt.setText(count);
        }
    }

    @Override
    public void onRequestUserInfo(UserInfo userInfo) {
        // Non-null info is cached, and the bound-phone flag is stored as "mobile not empty". A
        // null draws the guest card but keeps any earlier cached info.
        if (userInfo != null) {
            this.userInfo = userInfo;
            /* cache bind phone status */
            AccountManager.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            refreshUserCard(true);
        } else {
            refreshUserCard(false);
        }
    }

    @Override
    public void onRequestUpgradeInfo(UpgradeInfo upgrade) {
        // Null means no upgrade: the flag is cleared and both markers hide, while upgradeUrl keeps
        // its old value. Otherwise the markers show and the url is kept for showUpgradeDialog.
        if (upgrade == null) {
            hasUpgrade = false;
            mCheckUpgradeDot.setVisibility(View.INVISIBLE);
            mUpgradeHintTv.setVisibility(View.INVISIBLE);
        } else {
            hasUpgrade = true;
            mCheckUpgradeDot.setVisibility(View.VISIBLE);
            mUpgradeHintTv.setVisibility(View.VISIBLE);
            upgradeUrl = upgrade.getApkUrl();
        }
    }

    /**
     * Both branches crop the avatar to a circle. The logged-in look needs logged true and a cached
     * userInfo; for example, logged true with userInfo null still draws the guest card.
     */
    private void refreshUserCard(boolean logged) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        if (logged && userInfo != null) {
            RequestBuilder<Drawable> builder;
            // An empty photo falls back to the bundled avatar, so the image view never stays
            // blank.
            if (TextUtils.isEmpty(userInfo.getPhoto())) {
                builder = Glide.with(activity).load(R.drawable.default_avatar_mine);
            } else {
                builder = Glide.with(activity).load(userInfo.getPhoto());
            }
            builder.apply(options).into(mAvatarImg);
            mLoginLayout.setVisibility(View.GONE);
            mNickNameTv.setVisibility(View.VISIBLE);
            mNickNameTv.setText(userInfo.getNickname());
            mLoginStatusCard.setBackgroundResource(R.drawable.login_card_bg);
            mUnLoginContentLayout.setVisibility(View.GONE);
            mLoginContentLayout.setVisibility(View.VISIBLE);
            mPointsTv.setText(String.valueOf(userInfo.getPoints()));
        } else {
            // In the guest branch the nickname is hidden and the badge forced invisible, but the
            // points text is left unchanged.
            Glide.with(activity).load(R.drawable.avatar_default)
                    .apply(options).into(mAvatarImg);
            mNickNameTv.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mLoginStatusCard.setBackgroundResource(R.drawable.login_card_bg_2);
            mLoginContentLayout.setVisibility(View.GONE);
            mUnLoginContentLayout.setVisibility(View.VISIBLE);
            mNotificationsPrompt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBusEvent(BusEvent e) {
        // The base handler runs first. The data-bearing cases return early, changing nothing, when
        // the bundle or its string is missing or empty.
        super.onBusEvent(e);
        int eventType = e.getEventType();
        Bundle data = e.getData();
        switch (eventType) {
            /* login status changed */
            case 3:
                presenter.requestLoginStatus();
                break;
            /* avatar updated */
            case 7:
                if (data == null) {
                    return;
                }
                String avatarUrl = data.getString("userAvatar");
                if (TextUtils.isEmpty(avatarUrl)) {
                    return;
                }
                // The cache is patched so later refreshUserCard calls keep the new avatar. The
                // image view is updated even when nothing is cached.
                if (userInfo != null) {
                    userInfo.setPhoto(avatarUrl);
                }
                Glide.with(this)
                        .load(avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAvatarImg);
                break;
            /* nickname updated */
            case 16:
                if (data == null) {
                    return;
                }
                String nickname = data.getString("userNickName");
                if (TextUtils.isEmpty(nickname)) {
                    return;
                }
                // Same pattern as the avatar: the cache keeps the new name for redraws, and the
                // text view updates regardless.
                if (userInfo != null) {
                    userInfo.setNickname(nickname);
                }
                mNickNameTv.setText(nickname);
                break;
            /* phone bound */
            case 21:
                if (data == null) {
                    return;
                }
                String userPhone = data.getString("userPhone");
                if (TextUtils.isEmpty(userPhone)) {
                    return;
                }
                // Once the cached mobile is set, a lottery click opens LotteryActivity instead of
                // the bind-phone popup. The AccountManager flag is not written here.
                if (userInfo != null) {
                    userInfo.setMobile(userPhone);
                }
                break;
            /* points changed */
            case 9:
            case 19:
                // Both event types re-request points with false, meaning not the initial request.
                if (presenter != null) {
                    presenter.requestCurrentPoints(false);
                }
                break;
            /* new messages */
            case 8:
                presenter.requestMsgCounts();
                break;
            default:
                break;
        }
    }

    /**
     * One handler for every bound clickable view; the debouncing listeners forward here, and it
     * switches on the view id. A fresh Intent is built per click and only started in the branches
     * that set a target.
     */
    @OnClick({R.id.minefrag_logined_layout, R.id.minefrag_avatar_img,
            R.id.minefrag_unlogin_tv, R.id.minefrag_unlogin_title_tv,
            R.id.minefrag_nickname_tv, R.id.minefrag_unlogin_hint_tv,
            R.id.minefrag_lottery_layout, R.id.minefrag_table_layout,
            R.id.minefrag_weeklyread_layout, R.id.minefrag_msgnotifs_layout,
            R.id.minefrag_feedback_layout, R.id.minefrag_checkupgrade_layout,
            R.id.minefrag_settings_layout, R.id.minefrag_readhabit_layout,
            R.id.minefrag_misc_layout})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Card and avatar open the profile when logged in, otherwise login.
            case R.id.minefrag_logined_layout:
            case R.id.minefrag_avatar_img:
                if (loggedIn) {
                    intent.setClass(activity, ProfileActivity.class);
                } else {
                    intent.setClass(activity, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.minefrag_unlogin_tv:
            case R.id.minefrag_unlogin_title_tv:
            case R.id.minefrag_unlogin_hint_tv:
                intent.setClass(activity, LoginActivity.class);
                startActivity(intent);
                break;
            // Opens the profile directly; the nickname is only visible in the logged-in card.
            case R.id.minefrag_nickname_tv:
                intent.setClass(activity, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_table_layout:
                intent.setClass(activity, PointsCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_lottery_layout:
                // Gated on cached userInfo rather than loggedIn. No info leads to login, info
                // without a mobile leads to the bind popup, and a mobile reports the click and
                // opens the lottery.
                if (userInfo == null) {
                    /* not login yet */
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(userInfo.getMobile())) {
                        eventReporter.reportClickEvent("点击去抽奖", "", "");
                        intent.setClass(activity, LotteryActivity.class);
                        startActivity(intent);
                    } else {
                        showBindPhonePopup();
                    }
                }
                break;
            case R.id.minefrag_weeklyread_layout:
                intent.setClass(activity, WeeklyReadActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_msgnotifs_layout:
                intent.setClass(activity, loggedIn ? MsgNotificationActivity.class : LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_feedback_layout:
                intent.setClass(activity, loggedIn ? FeedbackActivity.class : LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_checkupgrade_layout:
                // The click is reported before the check. hasUpgrade reflects the last upgrade
                // info; without one, a latest-version toast shows.
                eventReporter.reportClickEvent("点击检查更新", "", "");
                if (hasUpgrade) {
                    showUpgradeDialog();
                } else {
                    ToastUtils.makeToast(R.string.newest_version).show();
                }
                break;
            case R.id.minefrag_settings_layout:
                intent.setClass(activity, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.minefrag_readhabit_layout:
                startActivity(new Intent(activity, ReadingHabitActivity.class));
                break;
            // The misc row is bound but has no action.
            case R.id.minefrag_misc_layout:
                break;
        }
    }

    /**
     * One AlertDialog is reused, but a fresh custom_dialog view is inflated and its listeners
     * rebuilt on every call.
     */
    private void showUpgradeDialog() {
        LogUtils.v("upgrade url:" + upgradeUrl);
        if (upgradeDialog == null) {
            upgradeDialog = new AlertDialog.Builder(activity).create();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        upgradeDialog.setView(view);
        /* confirm: download and install */
        TextView upgradeTv = view.findViewById(R.id.customdialog_ok_tv);
        upgradeTv.setOnClickListener(v -> {
            // The url suffix picks the save name under the download path: .apk uses the
            // new-release name, .patch uses upgrade.patch.
            String path = "";
            if (upgradeUrl.endsWith(".apk")) {
                path = StorageUtils.getDownloadPath() + File.separator + "mango_new_release.apk";
            } else if (upgradeUrl.endsWith(".patch")) {
                path = StorageUtils.getDownloadPath() + File.separator + "upgrade.patch";
            }
            // The download is limited to Wi-Fi. The dialog closes right after start, not when the
            // file finishes.
            FileDownloader.getImpl()
                    .create(upgradeUrl)
                    .setWifiRequired(true)
                    .setPath(path)
                    .addFinishListener(task -> {
                        String savePath = task.getPath();
                        LogUtils.d("save path:" + savePath);
                        // the listener also fires on an error or a pause: only a whole file goes on
                        if (TextUtils.isEmpty(savePath) || task.getStatus() != FileDownloadStatus.completed) {
                            return;
                        }
                        // A patch is applied against the installed base APK to write the
                        // new-release APK, the same name a direct download uses, and that file is
                        // then installed.
                        if (savePath.endsWith(".patch")) {
                            /* 如果是 patch 文件，先进行合并 */

                            File apk = new File(StorageUtils.getDownloadPath(), "mango_new_release.apk");
                            Bspatch.bspatch(
                                    AppUtils.getBaseApkPath(),
                                    apk.getAbsolutePath(),
                                    savePath);
                            AppUtils.installApk(activity, apk);
                        } else if (savePath.endsWith(".apk")) {
                            File apk = new File(savePath);
                            AppUtils.installApk(activity, apk);
                        }
                    })
                    .start();
            upgradeDialog.dismiss();
        });
        /* close */
        View closeTv = view.findViewById(R.id.customdialog_close_tv);
        closeTv.setOnClickListener(v -> upgradeDialog.dismiss());
        upgradeDialog.show();
        // Applied after show(), once the window exists. The background drawable is removed and the
        // size fixed at 300×314 dp, converted to pixels.
        if (upgradeDialog.getWindow() != null) {
            upgradeDialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(upgradeDialog.getWindow().getAttributes());
            lp.width = DimenUtils.dp2px(300);
            lp.height = DimenUtils.dp2px(314);
            upgradeDialog.getWindow().setAttributes(lp);
        }
    }

    private void showBindPhonePopup() {
        // The popup is built once and reused. Outside taps and dragging are disabled before each
        // show, so only its own buttons close it.
        if (popupView == null) {
            popupView = new XPopup.Builder(activity)
                    .asCustom(new BindPhonePopup(MineFragment.this, activity));
        }
        popupView.popupInfo.isDismissOnTouchOutside = false;
        popupView.popupInfo.enableDrag = false;
        popupView.show();
    }

    @Override
    protected void onVisibleChanged(boolean visible, boolean invokeByUser) {
        super.onVisibleChanged(visible, invokeByUser);
        // A non-empty session id counts as logged in here, independently of the loggedIn field. On
        // each visible change it re-requests the message count and upgrade info.
        boolean logged = !TextUtils.isEmpty(AccountManager.getInstance().getSessionId());
        if (visible && logged) {
            /* request infos */
            presenter.requestMsgCounts();
            presenter.requestUpgradeInfo(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"),
                    AppUtils.getVersionName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it exists for anything the base
        // setup triggers.
        presenter = new MinePresenterImpl<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Upgrade info is requested on every start, with channel meta-data and the version name,
        // whether or not the user is logged in.
        presenter.requestUpgradeInfo(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"),
                AppUtils.getVersionName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts on resume and ends in onPause under the same page name string.
        MobclickAgent.onPageStart(getString(R.string.page_mine));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.page_mine));
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, then both dialogs are dismissed and dropped before the
        // base teardown runs.
        presenter.onDetach();
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
        super.onDestroy();
    }
}
