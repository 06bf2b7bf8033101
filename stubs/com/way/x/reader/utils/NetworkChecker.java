/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: whether the device has a usable network.
 */
package com.way.x.reader.utils;

import com.dravara.common.utils.NetworkUtils;

public final class NetworkChecker {

    private NetworkChecker() {
    }

    public static boolean isAvailable() {
        return NetworkUtils.isConnected();
    }
}
