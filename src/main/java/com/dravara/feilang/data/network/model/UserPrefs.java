package com.dravara.feilang.data.network.model;

/**
 * 阅读偏好，按设备保存
 */
public class UserPrefs {
    private String uid;
    private String imei;
    /** 分类id，逗号分隔，如 "3,22" */
    private String preference;

    public UserPrefs(String uid, String imei, String preference) {
        this.uid = uid;
        this.imei = imei;
        this.preference = preference;
    }

    public String getPreference() {
        return preference;
    }
}
