/*
 * Serializable user record whose editable profile fields (session id, nickname, photo, mobile,
 * sex, openId) have getters and setters. The WeChat nickname, points, new-user flag and register
 * tips have getters only, so they change only when the object is filled from outside, for example
 * by deserialization. BindPhoneActivity reads getMobile from a bind result and falls back to the
 * typed phone when it is empty.
 */
package com.dravara.feilang.data.network.model;

import java.io.Serializable;

/**
 * User info; submitted whole when the profile is edited
 */
public class UserInfo implements Serializable {
    private String sessionId;
    private String nickname;
    private String photo;
    private String mobile;
    /** 1 male 2 female 3 unknown */
    private int sex;
    /** Bound WeChat openId */
    private String openId;
    private String wxNickname;
    private int points;
    /** 0 existing user 1 new user (WeChat without a bound phone) */
    private int isNewUser;
    /** "1" newly registered */
    private String registerTips;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        // The value is stored as given; nothing here holds it to the range 1 to 3.
        this.sex = sex;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public int getPoints() {
        return points;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getRegisterTips() {
        return registerTips;
    }
}
