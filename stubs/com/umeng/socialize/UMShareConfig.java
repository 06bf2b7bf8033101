/*
 * Stand-in for umeng share's UMShareConfig (com.umeng.socialize), which no registry serves.
 */
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /** When true, every getPlatformInfo authorises afresh (a new access token). */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
