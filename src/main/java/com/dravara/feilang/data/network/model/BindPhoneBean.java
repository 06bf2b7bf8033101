package com.dravara.feilang.data.network.model;

/**
 * 已登录用户绑定手机号的请求
 */
public class BindPhoneBean {
    private String sessionId;
    private String mobile;
    private String authCode;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
