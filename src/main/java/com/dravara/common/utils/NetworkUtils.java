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
 * Network state and local IP.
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
     * First non-loopback address on an interface that is up.
     *
     * @param useIPv4 true for an IPv4 address, false for IPv6 (with the %interface suffix removed)
     * @return the address, or an empty string if none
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
            // No usable interface
        }
        return "";
    }
}
