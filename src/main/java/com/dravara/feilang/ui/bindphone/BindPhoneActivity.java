/*
 * Drives the phone binding form. initView binds the views and builds the presenter and a 60 second
 * resend countdown. onClick validates the input and hands either the SMS request or the bind bean
 * to BindPhonePresenter, which answers through the BindPhoneMvpView callbacks. On a bound result
 * the account is flagged as bound, a bus event carries the phone, RESULT_OK is set and the page
 * closes. The countdown is shared between clicks and onDestroy, which cancels it.
 */
package com.dravara.feilang.ui.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.dravara.feilang.data.network.model.BindPhoneBean;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a phone number for a logged-in user; on success it is returned to the caller in key_bind_phone.
 */
public class BindPhoneActivity extends BaseReportActivity implements BindPhoneMvpView {

    @BindView(R.id.phone_edit)
    EditText mPhoneEdt;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.btn_get_verify_code)
    TextView mGetVerifyCodeTv;

    private BindPhonePresenter<BindPhoneActivity> presenter;

    private CountDownTimer countDownTimer;

    /**
     * Opens the bind phone page; the result comes back in onActivityResult with requestCode.
     */
    public static void startUp(Activity activity, int requestCode) {
        // The caller handles onActivityResult with this requestCode; on RESULT_OK the phone is in
        // key_bind_phone.
        activity.startActivityForResult(new Intent(activity, BindPhoneActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public String getPageName() {
        // Uses the login page's name string, so visits to this page are reported under that name.
        return getString(R.string.page_user_login);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(R.string.title_bind_phone);
    }

    @Override
    protected void initView() {
        // Views are bound before the timer is built, because its callbacks write to
        // mGetVerifyCodeTv.
        setUnBinder(ButterKnife.bind(this));
        presenter = new BindPhonePresenter<>(this);
        // 60 second countdown, updated each second
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerifyCodeTv.setEnabled(false);
                // Shows whole seconds left, truncated: 59,400 ms left shows 59.
                mGetVerifyCodeTv.setText(String.format(getString(R.string.verify_code_disable_count_down), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mGetVerifyCodeTv.setEnabled(true);
                mGetVerifyCodeTv.setText(R.string.please_get_verify_code);
            }
        };
    }

    @Override
    protected void loadData() {
        // Replaces the network check of BaseReportActivity, so the form shows at once whether
        // online or not.
        hideLoading();
        showContent();
    }

    @OnClick({R.id.btn_get_verify_code, R.id.btn_bind})
    public void onClick(View view) {
        // Drops taps that ClickUtils treats as too fast, so one tap can't send two requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String phone = mPhoneEdt.getText().toString();
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                // Checked before the countdown starts, so an invalid number never locks the
                // button.
                if (!LoginActivity.isValidPhone(phone)) {
                    ToastUtils.makeToast(R.string.hint_invalid_phone).show();
                    return;
                }
                reportPresenter.reportClickEvent("点击获取验证码", "绑定手机号页面", "");
                // Cancelling before starting restarts the full 60 seconds; the button stays
                // disabled from the first tick until onFinish.
                countDownTimer.cancel();
                countDownTimer.start();
                // The countdown runs whether or not the SMS request succeeds; onRequestGetSmsCode
                // only shows a toast.
                presenter.getSmsCode(phone);
                break;
            case R.id.btn_bind:
                // Only the code is trimmed, so a code of nothing but spaces counts as empty and is
                // refused.
                String code = mCodeEdit.getText().toString().trim();
                if (!LoginActivity.isValidPhone(phone)) {
                    ToastUtils.makeToast(R.string.hint_invalid_phone).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.makeToast(R.string.hint_input_verify_code).show();
                    return;
                }
                reportPresenter.reportClickEvent("点击绑定手机号", "绑定手机号页面", "");
                BindPhoneBean bean = new BindPhoneBean();
                bean.setMobile(phone);
                bean.setAuthCode(code);
                // Binds against the current session held by AccountManager.
                bean.setSessionId(AccountManager.getInstance().getSessionId());
                presenter.bind(bean);
                break;
            default:
                break;
        }
    }

    @OnFocusChange(R.id.phone_edit)
    public void onFocusChange(View view, boolean hasFocus) {
        // Reports only when focus arrives, not when it leaves.
        if (hasFocus) {
            reportPresenter.reportClickEvent("输入手机号码", "绑定手机号页面", "");
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops pending ticks from updating the button after the page is destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBindResult(UserInfo userInfo) {
        // A null user is treated as a failed bind; the page stays open so the user can retry.
        if (userInfo == null) {
            ToastUtils.makeToast("绑定失败").show();
            return;
        }
        // Prefers the server's mobile and falls back to the typed phone when the response's mobile
        // is null or empty.
        String phone = TextUtils.isEmpty(userInfo.getMobile()) ? mPhoneEdt.getText().toString() : userInfo.getMobile();
        ToastUtils.makeToast("绑定成功").show();
        AccountManager.getInstance().setUserBindPhone(true);
        // Tells the "我的" page the phone is bound
        Bundle bundle = new Bundle();
        bundle.putString("userPhone", phone);
        // Subscribers to BusEvent code 21 read the phone from the bundle key userPhone.
        EventBus.getDefault().post(new BusEvent(21, bundle));
        // The result is set before finish, so the caller's onActivityResult receives RESULT_OK
        // with the phone.
        setResult(RESULT_OK, new Intent().putExtra("key_bind_phone", phone));
        finish();
    }

    @Override
    public void onRequestGetSmsCode(int status) {
        // Status 1 shows the sent message; any other status shows the failure text.
        ToastUtils.makeToast(1 == status ? R.string.sms_send_success : R.string.sms_send_fail).show();
    }

    @Override
    public void onRequestSendInviteCode(String result) {
        // Only the exact string "1" counts as success; null or any other value shows the error
        // toast.
        ToastUtils.makeToast("1".equals(result) ? "邀请码使用成功" : "邀请码错误，请重新输入").show();
    }
}
