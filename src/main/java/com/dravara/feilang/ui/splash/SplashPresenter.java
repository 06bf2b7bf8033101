/*
 * Background work for the splash screen, with each task added to the base presenter's composite
 * disposable. deleteUpgradeFiles removes two fixed-name files from the download directory on the
 * io scheduler. requestInit fetches system parameters, stores the ad frequency when the status
 * succeeds, and then discards the result.
 */
package com.dravara.feilang.ui.splash;

import io.reactivex.Observable;

import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.StorageUtils;
import com.dravara.feilang.ui.base.BasePresenter;

import java.io.File;

public class SplashPresenter<V extends SplashContract.ISplashView> extends BasePresenter<V> implements SplashContract.ISplashPresenter<V> {
    public SplashPresenter(V view) {
        super(view);
    }

    /**
     * 删除下载目录下的升级文件
     */
    public void deleteUpgradeFiles() {
        // The emitter never emits or completes. The deletion runs as a side effect of subscribing,
        // and the delete() return values are not checked.
        getCompositeDisposable().add(Observable.create(e -> {
            File apkFile = new File(StorageUtils.getDownloadPath(), "mango_new_release.apk");
            if (apkFile.exists() && apkFile.isFile()) apkFile.delete();
            File patchFile = new File(StorageUtils.getDownloadPath(), "upgrade.patch");
            if (patchFile.exists() && patchFile.isFile()) patchFile.delete();
        }).subscribeOn(getSchedulerProvider().io()).subscribe());
    }

    @Override
    public void requestInit() {
        getCompositeDisposable().add(
                getDataManager().requestUserSystemParam()
                        .filter(systemParam -> {
                            // Only status 1 stores a value. dictValue is parsed with
                            // Integer.valueOf, so a non-numeric value throws inside filter and
                            // ends up at the error logger.
                            if (systemParam.getStatus() == 1) {
                                getDataManager().putIntValue("mg_ad_frequency", Integer.valueOf(systemParam.getData().getMg_ad_frequency().getDictValue()));
                                return true;
                            } else {
                                return false;
                            }
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .subscribe(
                                systemParam -> {

                                },
                                throwable -> LogUtils.e("request system param onError")));
    }
}
