package com.dravara.feilang.data.network.model;

/**
 * 新版本信息；没有新版本时接口 data 为空
 */
public class UpgradeInfo {
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }
}
