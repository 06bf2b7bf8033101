/*
 * Declares the splash MVP pair: a view with no extra methods, and a presenter that adds
 * requestInit.
 */
package com.dravara.feilang.ui.splash;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.common.mvp.MvpView;

public interface SplashContract {
    interface ISplashView extends MvpView {

    }

    interface ISplashPresenter<V extends ISplashView> extends MvpPresenter<V> {
        void requestInit();
    }
}
