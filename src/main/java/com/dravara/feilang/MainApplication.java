package com.dravara.feilang;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.LogUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * App entry: sets up account settings, the downloader, Umeng analytics and hot fix.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
        // Errors no subscriber handles (fire-and-forget requests) are logged instead of ending the app
        RxJavaPlugins.setErrorHandler(LogUtils::e);
        // Downloader for patches and new version apks
        FileDownloader.setup(this);
        initUmeng();
        initTinker();
    }

    /**
     * Umeng: pre-initialized at launch, initialized once the user accepted the terms (agreement_flag).
     * The appkey comes from UMENG_APPKEY in the manifest; pages call onPageStart/onPageEnd themselves.
     */
    private void initUmeng() {
        String channel = AppUtils.getAppMetaData(this, "UMENG_CHANNEL");
        UMConfigure.preInit(this, null, channel);
        if (AccountManager.getInstance().getBoolean("agreement_flag", false)) {
            UMConfigure.init(this, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    /**
     * Installs Tinker; MainActivity hands a downloaded patch to TinkerInstaller.onReceiveUpgradePatch.
     * No patch was loaded by TinkerLoader at launch, so the load result is "patch info does not exist".
     */
    private void initTinker() {
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
        DefaultApplicationLike applicationLike = new DefaultApplicationLike(this,
                ShareConstants.TINKER_ENABLE_ALL, false, SystemClock.elapsedRealtime(),
                System.currentTimeMillis(), loadResult);
        TinkerInstaller.install(applicationLike);
    }
}
