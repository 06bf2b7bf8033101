/*
 * Lets a user who signed in with WeChat either bind a phone number or skip binding and log in with
 * the WeChat profile alone. The profile (nickname, avatar, gender, unionid) arrives as Intent
 * extras from startUp, is read in initView and is sent through BindPhonePresenterImpl, which
 * answers through the BindPhoneView callbacks. A shared requestInProgress flag blocks a second
 * bind or skip request until a callback or onError clears it. On success the session id and
 * phone-bound state go into AccountManager, a login event is posted on EventBus and the screen
 * finishes.
 */
package com.dravara.feilang.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;

import org.greenrobot.eventbus.EventBus;

public class FreshBindPhoneActivity extends BaseReportActivity implements BindPhoneView {

    @BindView(R.id.phone_edit)
    EditText mPhoneEdt;
    @BindView(R.id.clear_number)
    ImageView mClearNumberImg;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.btn_get_verify_code)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.btn_login)
    TextView mLoginTv;
    @BindView(R.id.error_verify_code_info_tv)
    TextView mErrorVerifyTv;

    @BindView(R.id.skip_bind)
    TextView skipBind;

    /**
     * Created in initView with 60 s in total and a 1 s interval; cancelled and set to null in
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    private String nickName, avatar, uid;
    private int gender;

    private BindPhonePresenterImpl<FreshBindPhoneActivity> presenter;

    /**
     * Set by the bind and skip buttons, and cleared by each early return in submitBindPhone, by
     * onError and by both result callbacks.
     */
    private boolean requestInProgress = false;

    /**
     * One watcher instance is shared by the phone field and the code field.
     */
    private TextWatcher textWatcher = new FreshBindTextWatcher(this);

    /**
     * Posts a BusEvent with code 3 carrying isLogin=true plus the returned user's session id,
     * nickname and photo.
     */
    private void postLoginEvent(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", true);
        bundle.putString("sessionId", userInfo.getSessionId());
        bundle.putString("NICKNAME", userInfo.getNickname());
        bundle.putString("PHOTO", userInfo.getPhoto());
        EventBus.getDefault().post(new BusEvent(3, bundle));
    }

    /**
     * Accepts exactly 11 characters after trimming, starting with 1 and all digits. matches()
     * tests the untrimmed string, so "13800138000" passes while "13800138000 " trims to 11
     * characters but fails the pattern.
     */
    boolean isValidPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return false;

        if (phoneNum.trim().length() != 11)
            return false;

        return phoneNum.matches("[1][0123456789]\\d{9}");
    }

    /**
     * Each validation failure clears requestInProgress, which the click handler set just before
     * calling here; without that the bind and skip buttons would stay blocked. An invalid phone,
     * an empty trimmed code or a missing unionid all stop without any message.
     */
    private void submitBindPhone() {
        String mobile = mPhoneEdt.getText().toString();

        if (!isValidPhone(mobile)) {
            requestInProgress = false;
            return;
        }

        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            requestInProgress = false;
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            requestInProgress = false;
            return;
        }
        presenter.requestBindPhone(code, mobile, nickName, avatar, gender, uid);
    }

    /**
     * These extra keys must match the ones read in initView.
     */
    public static void startUp(Activity activity, String nickName, String photo, int gender, String unionid) {
        activity.startActivity(new Intent(activity, FreshBindPhoneActivity.class)
                .putExtra("extra_nick_name", nickName)
                .putExtra("extra_avatar", photo)
                .putExtra("extra_gender", gender)
                .putExtra("extra_uid", unionid));
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before any finish, including the ones after a successful bind or
        // login.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != mgr) {
            mgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh_bind_phone;
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_user_login);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText("绑定手机号");
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));

        presenter = new BindPhonePresenterImpl<>(this);

        mPhoneEdt.addTextChangedListener(textWatcher);
        mCodeEdit.addTextChangedListener(textWatcher);

        countDownTimer = new FreshBindVerifyTimer(this, 60 * 1000, 1000);

        nickName = getIntent().getStringExtra("extra_nick_name");
        avatar = getIntent().getStringExtra("extra_avatar");
        // A missing gender defaults to 3, the same value WechatAuthListener uses for an unknown
        // gender.
        gender = getIntent().getIntExtra("extra_gender", 3);
        uid = getIntent().getStringExtra("extra_uid");
    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }

    /**
     * Back presses are ignored; in this class finish() is called only after a successful bind or
     * login.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.clear_number, R.id.btn_get_verify_code, R.id.btn_login, R.id.skip_bind})
    public void onClick(View view) {
        // Clicks that ClickUtils.isFastClick flags are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.clear_number:
                mPhoneEdt.setText("");
                break;

            case R.id.btn_get_verify_code:
                // An invalid number does nothing here, not even a message. Cancelling before start
                // restarts the countdown from the full 60 s.
                if (isValidPhone(mPhoneEdt.getText().toString())) {
                    reportPresenter.reportClickEvent("点击获取验证码", "绑定手机号页面", "");
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    countDownTimer.start();
                    presenter.getSmsCode(mPhoneEdt.getText().toString());
                }

                break;

            case R.id.skip_bind:
                // Skip and bind share one flag, so neither can start while the other's request is
                // pending.
                if(requestInProgress){
                    return;
                }
                requestInProgress = true;
                presenter.requestWeChatLogin(nickName,avatar, String.valueOf(gender),uid);
                break;

            case R.id.btn_login:
                if(requestInProgress){
                    return;
                }
                requestInProgress = true;
                submitBindPhone();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(String errMsg) {
        super.onError(errMsg);
        // Clears the flag after any string error, including the presenter's failures for bind and
        // WeChat login.
        requestInProgress = false;
    }

    @OnFocusChange({R.id.phone_edit, R.id.code_edit})
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.phone_edit:
                if (hasFocus) {
                    reportPresenter.reportClickEvent("输入手机号码", "绑定手机号页面", "");
                }
                break;
            case R.id.code_edit:
                if (hasFocus) {
                    reportPresenter.reportClickEvent("输入验证码", "绑定手机号页面", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestBindPhone(UserInfo info) {
        // The flag is cleared before the result is checked, so a failed bind still allows a retry.
        requestInProgress = false;
        if(info != null){
            ToastUtils.makeToast("绑定成功").show();
            AccountManager.getInstance().updateSessionId(info.getSessionId());
            // The bound state follows whether the returned user has a mobile number, not merely
            // whether the bind call succeeded.
            AccountManager.getInstance().setUserBindPhone(!TextUtils.isEmpty(info.getMobile()));
            postLoginEvent(info);
            finish();
        }else{
            ToastUtils.makeToast("绑定失败").show();
        }
    }

    @Override
    public void onRequestGetSmsCode(int state) {
        int tipStr = R.string.sms_send_fail;
        // Only status 1 counts as sent; any other value shows the failure text.
        if (1 == state) {
            tipStr = R.string.sms_send_success;
        }
        ToastUtils.makeToast(tipStr).show();
    }

    @Override
    public void onRequestWeChatLogin(UserInfo userInfo) {
        requestInProgress = false;
        // The presenter passes null when the server status is not 1.
        if(userInfo == null){
            ToastUtils.makeToast("登录失败").show();
        }else{
            AccountManager.getInstance().updateSessionId(userInfo.getSessionId());
            AccountManager.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            postLoginEvent(userInfo);
            finish();
        }
    }
}
