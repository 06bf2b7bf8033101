package com.dravara.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络状态与本机 IP.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 第一个已启用网卡上的非回环地址.
     *
     * @param useIPv4 true 取 IPv4 地址，false 取 IPv6 地址（去掉 %网卡 后缀）
     * @return 地址，没有时为空串
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
            // 没有可用网卡
        }
        return "";
    }
}
