package com.dravara.common.mvp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dravara.feilang.R;

/**
 * Fragment base that is an MvpView without a status layout of its own: loading is left to the
 * host activity, errors show as toasts.
 */
public abstract class BaseMvpFragment extends BaseFragment implements MvpView {

    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void showLoading() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideLoading();
        }
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    @Override
    public void showError() {
        toast(getString(R.string.api_default_error));
    }

    @Override
    public void showEmptyDataView() {
        toast(getString(R.string.base_state_empty));
    }

    @Override
    public void showNetworkError() {
        toast(getString(R.string.base_state_network_error));
    }
}
