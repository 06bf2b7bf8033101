/*
 * Fetches the video detail list on the io scheduler, delivers it on the ui scheduler and tracks
 * the subscription in the composite disposable. Status 1 passes the data to onRequestVideoData.
 * Other statuses go to onErrorStatus first and show the network-failure message only when that
 * returns false; any thrown error shows the same message. The first-view flag is a stored boolean
 * under "firstViewVideo" that defaults to true.
 */
package com.dravara.feilang.ui.video;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BasePresenter;

public class VideoPresenterImpl<V extends VideoView> extends BasePresenter<V> implements VideoPresenter<V> {

    VideoPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestVideoData(String listKey, int videoId) {
        getCompositeDisposable().add(getDataManager().requestVideoDetailList(listKey, getDataManager().getSessionId(), videoId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(commonBeanGroup -> {
                    // hideLoading runs for every response, before the status is checked; the
                    // throwable path does not call it.
                    getMvpView().hideLoading();
                    if (commonBeanGroup.getStatus() == 1) {
                        getMvpView().onRequestVideoData(commonBeanGroup.getData());
                    } else {
                        if (!onErrorStatus(commonBeanGroup.getStatus())) {
                            getMvpView().onError(R.string.data_networkfail);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.data_networkfail)));
    }

    @Override
    public void disableFirstView() {
        getDataManager().putBooleanValue("firstViewVideo", false);
    }

    @Override
    public boolean firstView() {
        return getDataManager().getBooleanValue("firstViewVideo", true);
    }
}
