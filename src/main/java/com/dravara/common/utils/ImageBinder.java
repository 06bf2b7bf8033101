package com.dravara.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 把位图放进 ImageView. 用 {@link #size(int)} 限定位图的最长边（像素），超出时按比例缩小后再显示，
 * 以减少占用的内存.
 */
public final class ImageBinder {

    private final Context context;
    private int maxSize;

    private ImageBinder(Context context) {
        this.context = context;
    }

    public static ImageBinder with(Context context) {
        return new ImageBinder(context);
    }

    public ImageBinder size(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public void put(Bitmap bitmap, ImageView imageView) {
        Bitmap shown = bitmap;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            float scale = (float) maxSize / longest;
            shown = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), shown));
    }
}
