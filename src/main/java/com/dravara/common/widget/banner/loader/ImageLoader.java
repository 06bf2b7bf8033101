package com.dravara.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 每页图片的加载方式，由使用 Banner 的页面提供。
 */
public abstract class ImageLoader {

    /**
     * 创建一页的 ImageView，默认铺满居中裁剪
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 把 path（Banner 传入的是该页的 BannerBean）对应的图片显示到 imageView
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
