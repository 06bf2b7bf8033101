package com.dravara.feilang.data.network.model;

/**
 * Reading preferences, saved per device
 */
public class UserPrefs {
    private String uid;
    private String imei;
    /** Category ids, comma separated, e.g. "3,22" */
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
