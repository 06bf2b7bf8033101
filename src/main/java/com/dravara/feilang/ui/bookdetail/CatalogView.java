/*
 * Callback through which the catalog presenter hands the loaded chapter data to its view.
 */
package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.bean.CatalogData;

public interface CatalogView extends MvpView {

    void onRequestCatalogInfo(CatalogData catalogData);
}
