package com.dravara.feilang.data.network.model;

/**
 * Request of a logged-in user to bind a phone number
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
