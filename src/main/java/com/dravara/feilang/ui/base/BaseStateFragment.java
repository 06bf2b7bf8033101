package com.dravara.feilang.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravara.common.mvp.BaseFragment;
import com.dravara.common.mvp.MvpView;
import com.dravara.common.statuslayout.StatusLayoutManager;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.feilang.rx.StatisticsReporter;

/**
 * 带状态布局（内容、加载中、空数据、错误、网络错误）的 Fragment 基类.
 * 创建视图时依次：{@link #initStatusLayout()}、{@link #initContentView(View)}、{@link #initView(View)}、
 * {@link #initListener()}。页面第一次可见时 {@link #loadData()}，之后每次可见变化回调
 * {@link #onVisibleChanged(boolean, boolean)}.
 * 可见 = 已 resume、未被 hide、且 userVisibleHint 为 true（ViewPager 中的当前页）.
 */
public abstract class BaseStateFragment extends BaseFragment implements MvpView {

    public Activity activity;
    public StatisticsReporter eventReporter = StatisticsReporter.getInstance();
    protected StatusLayoutManager statusLayout;

    /** 当前是否可见 */
    private boolean visible = false;
    /** 视图创建后是否还没有可见过 */
    private boolean firstVisible = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        firstVisible = true;
        initStatusLayout();
        initContentView(rootView);
        initView(rootView);
        initListener();
        return rootView;
    }

    /**
     * 创建 statusLayout，指定五种状态的布局与重试
     */
    protected abstract void initStatusLayout();

    /**
     * 把状态布局放进根视图，子类可以在外面包一层自己的布局
     *
     * @param contentView 根视图
     */
    protected void initContentView(View contentView) {
        ((ViewGroup) contentView).addView(statusLayout.getRootLayout());
    }

    /**
     * 初始化控件，参数为包含状态布局的根视图
     */
    public abstract void initView(View view);

    /**
     * 设置控件的监听
     */
    public abstract void initListener();

    /**
     * 加载数据：页面第一次可见时调用。没有网络时显示网络错误，子类在 super 之后发出请求
     */
    protected void loadData() {
        if (!isNetworkConnected()) {
            showNetworkError();
        }
    }

    /**
     * 重新加载数据（重试、登录状态变化后）
     */
    protected void reload() {
        loadData();
    }

    /**
     * 可见性变化
     *
     * @param visible      是否可见
     * @param invokeByUser 是否由用户切换页面引起（hide/show 或 ViewPager 翻页），否则由页面的 resume/pause 引起
     */
    protected void onVisibleChanged(boolean visible, boolean invokeByUser) {
        if (visible) {
            boolean first = firstVisible;
            firstVisible = false;
            initImmersionBar();
            eventReporter.reportPageVisit(getPageName());
            if (first) {
                loadData();
            }
            onFragmentVisible(first, !invokeByUser);
        } else {
            onFragmentInvisible();
            resetState();
        }
    }

    /**
     * 页面变为可见
     *
     * @param firstVisible 视图创建后第一次可见
     * @param onCreate     随页面启动（resume）可见，而不是用户切换过来
     */
    protected void onFragmentVisible(boolean firstVisible, boolean onCreate) {
    }

    /**
     * 页面变为不可见
     */
    protected void onFragmentInvisible() {
    }

    /**
     * 离开页面时恢复页面的临时状态（如编辑模式）
     */
    protected void resetState() {
    }

    private void updateVisible(boolean invokeByUser) {
        boolean nowVisible = isResumed() && !isHidden() && getUserVisibleHint();
        if (nowVisible != visible) {
            visible = nowVisible;
            onVisibleChanged(nowVisible, invokeByUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(true);
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    /**
     * 加载结束：正在显示加载中时换成内容
     */
    @Override
    public void hideLoading() {
        statusLayout.hideLoading();
    }

    @Override
    public void showContent() {
        statusLayout.showContent();
    }

    @Override
    public void showError() {
        statusLayout.showError();
    }

    @Override
    public void showEmptyDataView() {
        statusLayout.showEmptyData();
    }

    @Override
    public void showNetworkError() {
        statusLayout.showNetworkError();
    }
}
