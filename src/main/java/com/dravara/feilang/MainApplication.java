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
 * 应用入口：初始化账户设置、下载器、友盟统计与热修复.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
        // Errors no subscriber handles (fire-and-forget requests) are logged instead of ending the app
        RxJavaPlugins.setErrorHandler(LogUtils::e);
        // 补丁与新版本 apk 的下载
        FileDownloader.setup(this);
        initUmeng();
        initTinker();
    }

    /**
     * 友盟统计：启动时预初始化，用户同意隐私协议（agreement_flag）后才正式初始化.
     * appkey 取自清单的 UMENG_APPKEY，页面统计由页面自己调用 onPageStart/onPageEnd.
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
     * 安装 Tinker，MainActivity 下载到补丁后交给 TinkerInstaller.onReceiveUpgradePatch 合成.
     * 启动时没有经过 TinkerLoader 加载补丁，载入结果记为“补丁信息不存在”.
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
