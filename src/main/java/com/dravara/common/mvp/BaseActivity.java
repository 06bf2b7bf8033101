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
 * Activity 的基类.
 * 页面布局 {@link #getLayoutId()} 作为状态布局的内容视图，与加载中、空数据、错误、网络错误视图一起放在标题栏下方.
 * onCreate 中依次：初始化状态布局、{@link #initBaseView()}、标题栏、{@link #initView()}、注册事件、{@link #loadData()}.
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
     * 页面的内容布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化页面中的控件
     */
    protected abstract void initView();

    /**
     * 加载页面数据，不需要加载数据的页面直接显示内容
     */
    protected abstract void loadData();

    /**
     * 是否显示标题栏
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 空数据时显示的布局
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
     * 把状态布局放到标题栏下方的容器中
     */
    protected void initBaseView() {
        LinearLayout contentView = findViewById(R.id.base_content);
        contentView.addView(stateLayoutManager.getRootLayout());
    }

    /**
     * 标题栏：返回按钮关闭页面，标题显示在 mTitleTv 中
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
     * 收到 EventBus 事件，子类按事件类型处理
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
     * 加载结束：正在显示加载中时换成内容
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
