/*
 * Stand-in for the sibling module's XVideoUtil (com.qb.mango.ijkplayer.custom), which is nowhere
 * to be had: remembers a play position per video url (SharedPreferences), so XVideoPlayer.start()
 * continues from it.
 */
package com.qb.mango.ijkplayer.custom;

import android.content.Context;

public final class XVideoUtil {

    private static final String PREFS = "x_video_play_position";

    private XVideoUtil() {
    }

    public static void savePlayPosition(Context context, String url, long position) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    public static long getSavedPlayPosition(Context context, String url) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(url, 0L);
    }
}
