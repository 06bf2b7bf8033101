/*
 * Phone-and-SMS-code login screen that also offers WeChat authorization through UMShareAPI and an
 * invite-code step. ButterKnife binds the views in initView, and clicks are routed into onClick,
 * which checks the input and calls LoginPresenter. The presenter answers through the LoginView
 * callbacks, which store the session in AccountManager, post a BusEvent with code 3 on EventBus,
 * and finish the screen. A static launching flag stops start from opening a second screen; start
 * sets it and onDestroy clears it. The text watcher and the WeChat auth listener are separate
 * classes that hold this activity.
 */
package com.dravara.feilang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.data.network.model.request.LoginModel;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseReportActivity implements LoginView {
    @BindView(R.id.et_phone)
    EditText mPhoneEdt;
    @BindView(R.id.iv_clear_num)
    ImageView mClearNumberImg;
    @BindView(R.id.et_code)
    EditText mCodeEdit;
    @BindView(R.id.tv_get_vcode)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.tv_login_desc)
    TextView mLoginDescTv;
    @BindView(R.id.et_code_invite)
    EditText mInviteCodeEdt;
    @BindView(R.id.tv_invite_code_error)
    TextView mErrorInviteCodeTv;
    @BindView(R.id.tv_login)
    TextView mLoginTv;
    LoginPresenter<LoginActivity> presenter;
    private CountDownTimer countDownTimer;
    private AlertDialog dialog;
    /**
     * Static, so it is shared by every instance. An activity opened without going through start
     * never sets it, but its onDestroy still clears it.
     */
    private static boolean launching;
    private String photo;
    private String nickname;
    private int newUserFlag;
    private boolean enterPointsCenter = false;

    /**
     * A null or empty value returns false. The length is checked on the trimmed text but the regex
     * runs on the raw text, so input with leading or trailing spaces passes the first check and
     * fails the second. For example, "13812345678" passes both.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (phone.trim().length() != 11) {
            return false;
        }

        // matches() must cover the whole string: a 1, then any digit, then nine digits, which is
        // 11 digits in all.
        return phone.matches("[1][0123456789]\\d{9}");
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_login);
    }

    /**
     * 发送登录事件，收到事件后刷新关联的界面.
     *
     * @param sessionId 登录凭证
     */
    private void postLoginEvent(String sessionId) {
        // nickname and photo are assigned only in onRequestLogin. On the WeChat old-user path they
        // are not set before this call, so they may still be null.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", true);
        bundle.putString("sessionId", sessionId);
        bundle.putString("NICKNAME", nickname);
        bundle.putString("PHOTO", photo);
        // start and onCreate post the same event code with isLogin false, so receivers tell login
        // from logout by the isLogin flag.
        EventBus.getDefault().post(new BusEvent(3, bundle));
    }

    /**
     * Returns without any message if the phone is invalid or the code is empty after trimming. The
     * phone is sent untrimmed, although only an exact 11-digit string can pass isValidPhone.
     */
    private void submitLogin() {
        String phone = mPhoneEdt.getText().toString();
        if (!isValidPhone(phone)) {
            return;
        }
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        LoginModel loginModel = new LoginModel();
        loginModel.setMobile(phone);
        loginModel.setAuthCode(code);
        presenter.login(loginModel);
    }


    /**
     * The dialog object is reused across calls, but each call inflates a fresh layout and sets it
     * as the view. Confirming dismisses the dialog and finishes the activity.
     */
    private void showInviteSuccessDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext).create();
        }
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_success_tips, null);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.setView(rootView);
        dialog.show();
        // Runs after show(), and sizes the window to 284 by 272 dp after clearing its background
        // drawable.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(null);
            //设置弹窗大小
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = DimenUtils.dp2px(284.0F);
            lp.height = DimenUtils.dp2px(272.0F);
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 打开登录页面
     *
     * @param context 用于启动Activity
     */
    public static void start(Context context) {
        // Repeated calls while the flag is true return with no event and no intent. Otherwise a
        // logged-out event (isLogin false) is posted before the screen is launched.
        if (launching) {
            //已经在进行登录了
            return;
        }
        launching = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", false);
        EventBus.getDefault().post(new BusEvent(3, bundle));

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Hides the keyboard using the decor view's token. Every exit path (close button, login
        // success, dialog confirm, WeChat result) goes through this override.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because every following line uses the bound view fields.
        setUnBinder(ButterKnife.bind(this));
        presenter = new LoginPresenter<>(LoginActivity.this);
        mPhoneEdt.addTextChangedListener(phoneCodeWatcher);
        mCodeEdit.addTextChangedListener(phoneCodeWatcher);
        // 60000 ms total with a 1000 ms interval gives 60 ticks.
        countDownTimer = new VerifyCodeTimer(LoginActivity.this, 60000, 1000);
        String desc = getResources().getString(R.string.app_login_desc);
        String userAgree = getResources().getString(R.string.user_agreement);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        // Each span covers [start, start + length) of the description. indexOf returns -1 if the
        // phrase is missing from app_login_desc, and setSpan would then get a negative start, so
        // both phrases must appear in that string.
        int startIndexUserAgreement = desc.indexOf(userAgree);
        int endIndexUserAgreement = startIndexUserAgreement + userAgree.length();
        int startIndexPrivacy = desc.indexOf(privacyPolicy);
        int endIndexPrivacy = startIndexPrivacy + privacyPolicy.length();

        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);

        SpannableString ss = new SpannableString(desc);
        ss.setSpan(userAgreementSpan, startIndexUserAgreement, endIndexUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicySpan, startIndexPrivacy, endIndexPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoginDescTv.setText(ss);
        // LinkMovementMethod is what lets the TextView deliver taps to clickable spans. The
        // transparent highlight color hides the tap highlight on the linked text.
        mLoginDescTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLoginDescTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void loadData() {
        // There is nothing to fetch, so the loading state is switched straight to content.
        hideLoading();
        showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive the activity result for the WeChat authorization to complete and
        // reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_close, R.id.iv_clear_num, R.id.tv_get_vcode, R.id.tv_login, R.id.tv_send_invite_code, R.id.tv_vip_receive, R.id.widget_img_wechat})
    public void onClick(View view) {
        // This fast-click guard applies to every bound button, on top of the debouncing listeners
        // that call this method.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_num:
                mPhoneEdt.setText("");
                break;
            case R.id.tv_get_vcode:
                // 60s倒计时
                if (isValidPhone(mPhoneEdt.getText().toString())) {
                    reportPresenter.reportClickEvent("点击获取验证码", "", "");
                    countDownTimer.start();
                    presenter.getSmsCode(mPhoneEdt.getText().toString());
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_login:
                reportPresenter.reportClickEvent("点击登录", "", "");
                submitLogin();
                break;
            case R.id.tv_send_invite_code:
                // The emptiness check uses the untrimmed text, so whitespace-only input passes
                // this check and is then sent as an empty code after trimming.
                if (TextUtils.isEmpty(mInviteCodeEdt.getText().toString())) {
                    mErrorInviteCodeTv.setVisibility(View.VISIBLE);
                } else {
                    presenter.sendInviteCode(mInviteCodeEdt.getText().toString().trim(), AccountManager.getInstance().getSessionId());
                }
                break;
            case R.id.tv_vip_receive:
                // Sends an empty invite code together with the current session id.
                presenter.sendInviteCode("", AccountManager.getInstance().getSessionId());
                break;
            case R.id.widget_img_wechat:
                reportPresenter.reportClickEvent("点击微信按钮", "", "");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                // When WeChat is already authorized, the existing authorization is deleted first;
                // otherwise platform info is requested. The flag is set before either call so it
                // is already in place when authListener is called back.
                if (UMShareAPI.get(LoginActivity.this).isAuthorize(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    //解绑当前账号
                    wechatAuthPending = true;
                    UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    //拉取微信授权
                    wechatAuthPending = false;
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the session before super.onCreate logs the user out as soon as this screen is
        // created.
        AccountManager.getInstance().updateSessionId("");
        // Defaults to false. When true, a successful phone login routes to the points center
        // before finishing.
        enterPointsCenter = getIntent().getBooleanExtra("enter_points_center",false);
        if (getIntent().getBooleanExtra("postLogout", false)) {
            //退出登录后触发账户数据刷新
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);
            EventBus.getDefault().post(new BusEvent(3, bundle));
        }

        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.iv_close)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Cancelling the timer stops it from ticking after the views are gone. launching is reset
     * after super.onDestroy, so start can be used again.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        launching = false;
        authListener = null;
    }

    @OnFocusChange({R.id.et_phone, R.id.et_code})
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_phone:
                if (hasFocus) {
                    reportPresenter.reportClickEvent("输入手机号码", "登录页面", "");
                }
                break;
            case R.id.et_code:
                if (hasFocus) {
                    reportPresenter.reportClickEvent("输入验证码", "登录页面", "");
                }
                break;
        }
    }

    @Override
    public void onRequestCheckWechatLoginStatus(UserInfo userInfo, String nickName, String photo, int gender, String unionid) {
        if (userInfo == null) {
            ToastUtils.makeToast("微信登录失败").show();
            return;
        }
        int isNewUser = userInfo.getIsNewUser();
        if (isNewUser == 0) {
            //0-老用户
            AccountManager.getInstance().updateSessionId(userInfo.getSessionId());
            AccountManager.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            postLoginEvent(userInfo.getSessionId());
        } else {
            //新账户去绑定手机号码
            FreshBindPhoneActivity.startUp(this, nickName, photo, gender, unionid);
        }
        finish();
    }

    @Override
    public void onRequestGetSmsCode(int status) {
        // Only status 1 counts as success; every other value shows the failure message.
        ToastUtils.makeToast(1 == status ? R.string.send_sms_success : R.string.send_sms_failed).show();
    }

    @Override
    public void onRequestLogin(UserInfo userInfo) {
        if (userInfo != null) {
            // A null userInfo shows a toast and keeps the screen open. Otherwise the session and
            // phone-binding state are saved, the login event is posted, and the screen finishes.
            String sessionId = userInfo.getSessionId();
            AccountManager.getInstance().updateSessionId(sessionId);
            photo = userInfo.getPhoto();
            nickname = userInfo.getNickname();
            // Set to 1 only when the register tips value is exactly "1"; null or any other value
            // gives 0.
            newUserFlag = "1".equals(userInfo.getRegisterTips()) ? 1 : 0;
            AccountManager.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            postLoginEvent(sessionId);

            if(enterPointsCenter){
                Router.with(this).uri("mango://point.center.page").go();
            }
            finish();
        } else {
            ToastUtils.makeToast(R.string.login_failed).show();
        }
    }

    @Override
    public void onRequestSendInviteCode(String data) {
        // "1" shows the success dialog and "0" shows the error text; any other value, including
        // null, is ignored.
        if ("1".equals(data)) {
            showInviteSuccessDialog();
        } else if ("0".equals(data)) {
            mErrorInviteCodeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSign(boolean success) {
        // A failed sign-in only shows a toast and keeps the screen open; success routes to the
        // points center and finishes.
        ToastUtils.makeToast(success ? "签到成功" : "签到失败").show();
        if (success) {
            Router.with(this).uri("mango://point.center.page").go();
            finish();
        }
    }

    /**
     * Holds this activity and is passed to both UMShareAPI WeChat calls. onDestroy nulls it.
     */
    UMAuthListener authListener = new WechatAuthListener(this);

    //是否正在解除已有的微信授权
    boolean wechatAuthPending = false;

    @Override
    public void onThirdLoginResult(UserInfo userInfo) {
        // On success it shows a toast and opens FreshBindPhoneActivity with no extras, without
        // finishing this screen.
        if (userInfo == null) {
            ToastUtils.makeToast("微信登录失败").show();
            return;
        }
        ToastUtils.makeToast("微信登录成功").show();
        startActivity(new Intent(LoginActivity.this,FreshBindPhoneActivity.class));
    }

    /**
     * A single watcher instance is shared by both the phone field and the code field.
     */
    private TextWatcher phoneCodeWatcher = new PhoneCodeTextWatcher(this);
}
