package com.dravara.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * How each Banner page loads its image; given by the page that uses the Banner.
 */
public abstract class ImageLoader {

    /**
     * Creates the ImageView of a page; by default it fills and center-crops.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Shows the image for path (Banner passes the page's BannerBean) in imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
