/*
 * Request body for the phone-and-SMS-code login, holding both strings as set; no format check
 * happens here.
 */
package com.dravara.feilang.data.network.model.request;

/**
 * Login by phone number + SMS code
 */
public class LoginModel {
    private String mobile;
    private String authCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
