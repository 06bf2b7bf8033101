package com.dravara.common.widget.banner.listener;

import com.dravara.feilang.data.network.model.BannerBean;

/**
 * Called with the data of the Banner page that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(BannerBean banner);

}
