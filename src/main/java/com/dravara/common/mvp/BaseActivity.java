package com.dravara.common.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dravara.common.event.BusEvent;
import com.dravara.common.statuslayout.StatusLayoutBuilder;
import com.dravara.common.statuslayout.StatusLayoutManager;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.feilang.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.Unbinder;

/**
 * Base class of activities.
 * The page layout {@link #getLayoutId()} is the content view of the status layout, placed below
 * the title bar together with the loading, empty, error and network error views.
 * onCreate sets up in order: status layout, {@link #initBaseView()}, title bar,
 * {@link #initView()}, event registration, {@link #loadData()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    public Context mContext;
    public Toolbar mToolbar;
    public TextView mTitleTv;
    protected StatusLayoutManager stateLayoutManager;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_base);
        mToolbar = findViewById(R.id.base_toolbar);
        mTitleTv = findViewById(R.id.base_title_tv);

        initStateLayout();
        initBaseView();
        if (hasToolbar()) {
            initToolbar();
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        initView();
        EventBus.getDefault().register(this);
        loadData();
    }

    /**
     * Content layout of the page.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Sets up the views of the page.
     */
    protected abstract void initView();

    /**
     * Loads the page data; pages with nothing to load show the content directly.
     */
    protected abstract void loadData();

    /**
     * Whether to show the title bar.
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Layout shown when there is no data.
     */
    @LayoutRes
    protected int getEmptyDataLayoutId() {
        return R.layout.common_empty;
    }

    private void initStateLayout() {
        stateLayoutManager = StatusLayoutBuilder.newBuilder(this)
                .contentView(getLayoutId())
                .emptyDataView(getEmptyDataLayoutId())
                .errorView(R.layout.common_error)
                .loadingView(R.layout.common_loading)
                .netWorkErrorView(R.layout.common_net_error)
                .retryViewId(R.id.common_error_retry_layout)
                .netWorkErrorRetryViewId(R.id.common_error_retry_layout)
                .onRetryListener(() -> {
                    showLoading();
                    loadData();
                })
                .onNetworkListener(() -> {
                    showLoading();
                    loadData();
                })
                .build();
    }

    /**
     * Puts the status layout into the container below the title bar.
     */
    protected void initBaseView() {
        LinearLayout contentView = findViewById(R.id.base_content);
        contentView.addView(stateLayoutManager.getRootLayout());
    }

    /**
     * Title bar: the back button closes the page, the title goes into mTitleTv.
     */
    protected void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * An EventBus event arrived; subclasses handle it by event type.
     */
    protected void onBusEvent(BusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        onBusEvent(event);
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        stateLayoutManager.showLoading();
    }

    /**
     * Loading is over: if the loading view is showing, switch to the content.
     */
    @Override
    public void hideLoading() {
        stateLayoutManager.hideLoading();
    }

    @Override
    public void showContent() {
        stateLayoutManager.showContent();
    }

    @Override
    public void showError() {
        stateLayoutManager.showError();
    }

    @Override
    public void showEmptyDataView() {
        stateLayoutManager.showEmptyData();
    }

    @Override
    public void showNetworkError() {
        stateLayoutManager.showNetworkError();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
