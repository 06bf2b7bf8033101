package com.dravara.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 下载目录：应用外部存储的 Download 目录，外部存储不可用时为内部 files/Download. 目录不存在时创建.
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
