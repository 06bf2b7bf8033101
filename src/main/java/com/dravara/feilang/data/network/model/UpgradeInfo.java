package com.dravara.feilang.data.network.model;

/**
 * New version info; the response data is empty when there is none
 */
public class UpgradeInfo {
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }
}
