package com.dravara.feilang.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.banner.loader.ImageLoader;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BannerBean;

/**
 * Home banner image loader: the banner passes the BannerBean itself, whose image url is loaded.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        BannerBean banner = (BannerBean) path;
        Glide.with(context)
                .load(banner.getImgUrl())
                .placeholder(R.color.default_small_cover)
                .error(R.color.default_small_cover)
                .into(imageView);
    }
}
