package com.dravara.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage paths.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Download dir: Download in the app's external storage, or internal files/Download when that
     * is unavailable. Created if missing.
     */
    public static String getDownloadPath() {
        Context context = Utils.getApp();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
