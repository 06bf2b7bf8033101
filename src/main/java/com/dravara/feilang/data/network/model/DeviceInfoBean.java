package com.dravara.feilang.data.network.model;

/**
 * 网页通过 JS 取得的登录与设备信息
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
