package com.dravara.feilang.ui.base;

import com.dravara.common.mvp.BaseActivity;
import com.dravara.feilang.rx.StatisticsReporter;

/**
 * Base activity with statistics: reports a visit when shown; reportPresenter reports clicks etc.
 * Loading checks the network first: calls {@link #requestData()}, or shows the network error.
 */
public abstract class BaseReportActivity extends BaseActivity {

    public StatisticsReporter reportPresenter = StatisticsReporter.getInstance();

    @Override
    protected void loadData() {
        if (isNetworkConnected()) {
            requestData();
        } else {
            showNetworkError();
        }
    }

    /**
     * Requests page data: shows the content; subclasses send requests after super, showError etc. on failure
     */
    protected void requestData() {
        showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageVisit();
    }

    /**
     * Reports the page visit
     */
    protected void reportPageVisit() {
        reportPresenter.reportPageVisit(getPageName());
    }
}
