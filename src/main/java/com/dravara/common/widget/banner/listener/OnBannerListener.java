package com.dravara.common.widget.banner.listener;

import com.dravara.feilang.data.network.model.BannerBean;

/**
 * 点击 Banner 某一页时回调该页的数据
 */
public interface OnBannerListener {

    void OnBannerClick(BannerBean banner);

}
