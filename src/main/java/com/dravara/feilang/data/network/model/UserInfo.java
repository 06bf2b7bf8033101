package com.dravara.feilang.data.network.model;

import java.io.Serializable;

/**
 * 用户信息；修改资料时整体提交
 */
public class UserInfo implements Serializable {
    private String sessionId;
    private String nickname;
    private String photo;
    private String mobile;
    /** 1 男 2 女 3 未知 */
    private int sex;
    /** 绑定的微信 openId */
    private String openId;
    private String wxNickname;
    private int points;
    /** 0 老用户 1 新用户（微信未绑定手机） */
    private int isNewUser;
    /** "1" 新注册 */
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
