package com.dravara.feilang.data.network.model;

/**
 * Login and device info that the web page gets through JS
 */
public class DeviceInfoBean {
    private String sessionId;
    private String imei;
    private String deviceId;
    private String ip;
    private String version;

    public DeviceInfoBean(String sessionId, String imei, String deviceId, String ip, String version) {
        this.sessionId = sessionId;
        this.imei = imei;
        this.deviceId = deviceId;
        this.ip = ip;
        this.version = version;
    }
}
