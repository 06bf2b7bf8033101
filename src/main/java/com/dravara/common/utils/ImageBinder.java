package com.dravara.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a bitmap into an ImageView. {@link #size(int)} caps the bitmap's longest side (pixels);
 * larger bitmaps are scaled down before they are shown, to use less memory.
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
