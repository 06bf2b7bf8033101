package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravara.common.event.BusEvent;

import butterknife.Unbinder;

/**
 * Fragment 的基类：保存 Context，视图销毁时解除 ButterKnife 绑定.
 * 事件由宿主 Activity 通过 {@link #onBusEvent(BusEvent)} 转发，Fragment 自己不注册 EventBus.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * 宿主转发的 EventBus 事件，子类按事件类型处理
     */
    public void onBusEvent(BusEvent event) {
    }

    /**
     * 页面可见时设置状态栏样式，子类按需实现
     */
    public void initImmersionBar() {
    }

    /**
     * 页面名称，用于统计上报
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
