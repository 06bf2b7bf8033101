package com.dravara.common.mvp;

/**
 * Presenter interface of MVP.
 *
 * @param <V> the bound view
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Called when the page is destroyed; releases requests and detaches from the view.
     */
    void onDetach();
}
