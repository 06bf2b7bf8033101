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
 * Base fragment with a status layout (content, loading, empty, error, network error).
 * Creating the view calls {@link #initStatusLayout()}, {@link #initContentView(View)}, {@link #initView(View)},
 * {@link #initListener()}. First shown, the page calls {@link #loadData()}; each visibility change calls
 * {@link #onVisibleChanged(boolean, boolean)}.
 * Visible = resumed, not hidden and userVisibleHint true (the current page in a ViewPager).
 */
public abstract class BaseStateFragment extends BaseFragment implements MvpView {

    public Activity activity;
    public StatisticsReporter eventReporter = StatisticsReporter.getInstance();
    protected StatusLayoutManager statusLayout;

    /** Whether it is visible now */
    private boolean visible = false;
    /** Whether it has not been visible since the view was created */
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
     * Creates statusLayout with the layouts of the five states and retry
     */
    protected abstract void initStatusLayout();

    /**
     * Puts the status layout into the root view; subclasses may wrap it in a layout of their own
     *
     * @param contentView root view
     */
    protected void initContentView(View contentView) {
        ((ViewGroup) contentView).addView(statusLayout.getRootLayout());
    }

    /**
     * Sets up views; the argument is the root view holding the status layout
     */
    public abstract void initView(View view);

    /**
     * Sets the views' listeners
     */
    public abstract void initListener();

    /**
     * Loads data when first shown. Offline shows the network error; subclasses request after super
     */
    protected void loadData() {
        if (!isNetworkConnected()) {
            showNetworkError();
        }
    }

    /**
     * Loads data again (retry, login state changed)
     */
    protected void reload() {
        loadData();
    }

    /**
     * Visibility changed
     *
     * @param visible      whether visible
     * @param invokeByUser the user switched pages (hide/show or ViewPager), else resume/pause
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
     * The page became visible
     *
     * @param firstVisible first time visible since the view was created
     * @param onCreate     visible because the page resumed, not because the user switched to it
     */
    protected void onFragmentVisible(boolean firstVisible, boolean onCreate) {
    }

    /**
     * The page became invisible
     */
    protected void onFragmentInvisible() {
    }

    /**
     * Resets the page's temporary state (e.g. edit mode) when leaving it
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
     * Loading done: replaces loading with the content if it is showing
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
