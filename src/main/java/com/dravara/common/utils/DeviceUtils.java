package com.dravara.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device id. When the system gives no IMEI / serial (no permission, or the limits since Android
 * 10), ANDROID_ID is used instead, and failing that a random id made once and saved, so one device
 * always gets the same non-empty id.
 */
public final class DeviceUtils {

    private static final String PREFS_NAME = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceUtils() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            }
        } catch (SecurityException | UnsupportedOperationException ignored) {
            // No permission or not supported by the device
        }
        return TextUtils.isEmpty(imei) ? getFallbackId(context) : imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNo() {
        String serial = null;
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException ignored) {
            // No permission
        }
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            return getFallbackId(Utils.getApp());
        }
        return serial;
    }

    @SuppressLint("HardwareIds")
    private static synchronized String getFallbackId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
