/*
 * Stand-in for umeng share's UMImage (com.umeng.socialize.media), which no registry serves: a
 * shared picture given by url.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
