package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravara.common.event.BusEvent;

import butterknife.Unbinder;

/**
 * Base class of fragments: keeps the Context and unbinds ButterKnife when the view is destroyed.
 * The host activity forwards events through {@link #onBusEvent(BusEvent)}; fragments do not
 * register with EventBus themselves.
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
     * EventBus event forwarded by the host; subclasses handle it by event type.
     */
    public void onBusEvent(BusEvent event) {
    }

    /**
     * Sets the status bar style when the page becomes visible; subclasses implement it as needed.
     */
    public void initImmersionBar() {
    }

    /**
     * Page name, for analytics reports.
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
