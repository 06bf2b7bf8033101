package com.dravara.feilang.ui.base;

import com.dravara.common.mvp.BaseActivity;
import com.dravara.feilang.rx.StatisticsReporter;

/**
 * 带统计上报的 Activity 基类：页面可见时上报访问，reportPresenter 用于上报点击等事件.
 * 加载数据时先检查网络，有网络时调用 {@link #requestData()}，否则显示网络错误（点击重试会再次加载）.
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
     * 请求页面数据：先显示内容视图，子类调用 super 之后发出自己的请求，失败时由 showError 等切换状态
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
     * 上报页面访问
     */
    protected void reportPageVisit() {
        reportPresenter.reportPageVisit(getPageName());
    }
}
