/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: whether the device has a usable network.
 */
package com.way.x.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {

    private NetworkChecker() {
    }

    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
