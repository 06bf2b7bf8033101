/*
 * Settings screen that shows the cache size and version name, shows or hides the logout row by
 * login state, and sends all four clickable views through one onClick that switches on the view
 * id. The view fields are assigned by SettingsActivity_ViewBinding when initView calls
 * ButterKnife.bind, so nothing may read them before that call. Logout goes through LogoutDialog.
 * Its confirmation and any type 3 bus event both hide the logout row.
 */
package com.dravara.feilang.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.AppUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.web.CommonWebPage;

public class SettingsActivity extends BaseReportActivity {

    @BindView(R.id.tv_cache_size)
    TextView mCacheHintTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public String getPageName() {
        return getString(R.string.activity_name_setting_page);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(R.string.title_setting);
    }

    @BindView(R.id.tv_current_version)
    TextView mCurrentVersionHintTv;

    @BindView(R.id.tv_logout)
    TextView mLogoutTv;

    @Override
    protected void initView() {
        // Binding has to come first because it fills mCacheHintTv, mCurrentVersionHintTv and
        // mLogoutTv and attaches the four click listeners. The returned unbinder is stored through
        // setUnBinder.
        setUnBinder(ButterKnife.bind(this));
        //设置缓存和版本号
        mCacheHintTv.setText(String.format(getString(R.string.cache_size), AppUtils.getTotalCacheSize(mContext)));
        mCurrentVersionHintTv.setText(String.format(getString(R.string.current_version_name), AppUtils.getVersionName()));

        // A null or empty session id counts as logged out, so the logout row starts hidden.
        if (TextUtils.isEmpty(AccountManager.getInstance().getSessionId()))
            mLogoutTv.setVisibility(View.GONE);
        else
            mLogoutTv.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        super.onBusEvent(event);
        switch (event.getEventType()) {
            //登录状态变化
            case 3:
                Bundle bundle = event.getData();
                if (bundle != null) {
                    // A type 3 event without a bundle leaves the row unchanged. A bundle that
                    // lacks isLogin reads as false and hides the row.
                    mLogoutTv.setVisibility(bundle.getBoolean("isLogin") ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.btn_settings_clean, R.id.ll_about_us, R.id.ll_privacy, R.id.tv_logout})
    public void onClick(View view) {
        // Created on every click, but only the agreement and privacy branches start it. Those two
        // differ only in the EXTRA_TITLE they put.
        Intent intent = new Intent(mContext, CommonWebPage.class);
        switch (view.getId()) {
            case R.id.btn_settings_clean:
                //清除缓存
                reportPresenter.reportClickEvent("点击清除缓存", "", "");
                AppUtils.clearAllCache(mContext);
                // The size is measured again after clearing. The success toast shows only when the
                // formatted size is exactly "0M", and the label is refreshed in either case.
                if (AppUtils.getTotalCacheSize(mContext).equals("0M"))
                    toast("清除缓存成功");
                mCacheHintTv.setText(String.format(getString(R.string.cache_size), AppUtils.getTotalCacheSize(mContext)));
                break;
            case R.id.ll_about_us:
                //点击用户协议
                reportPresenter.reportClickEvent("点击用户协议", "", "");
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.tv_user_agreement));
                startActivity(intent);
                break;
            case R.id.ll_privacy:     //点击隐私政策
                reportPresenter.reportClickEvent("点击隐私政策", "", "");
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.tv_privacy_policy));
                startActivity(intent);
                break;
            case R.id.tv_logout:
                reportPresenter.reportClickEvent("点击退出登录", "", "");
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        new XPopup.Builder(mContext)
                .asCustom(new LogoutDialog(this, mContext))
                .show();
    }
}
