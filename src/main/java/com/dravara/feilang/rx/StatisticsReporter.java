package com.dravara.feilang.rx;

import android.os.Build;

import com.dravara.common.AccountManager;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.Module;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Statistics: clicks, page visits, device info, book and video events, sent via DataManager.
 * Event values go into str1, str2, str3...; a failed report is only logged, the UI is not affected.
 */
public class StatisticsReporter {

    public static final String EVENT_CLICK = "click";
    public static final String EVENT_PAGE_VISIT = "page_visit";
    public static final String EVENT_DEV_INFO = "dev_info";
    public static final String EVENT_BOOK_SHARE = "book_share";
    public static final String EVENT_VIDEO_SHARE = "video_share";
    public static final String EVENT_VIDEO_PLAY_TIME = "video_play_time";
    public static final String EVENT_VIDEO_PAGE_VISIT = "video_page_visit";
    public static final String EVENT_VIDEO_READ_CLICK = "video_read_click";

    private static volatile StatisticsReporter instance;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    private void report(String event, Map<String, String> params) {
        params.put("sessionId", AccountManager.getInstance().getSessionId());
        compositeDisposable.add(DataManager.getInstance().requestReport(event, params)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.getStatus() != 1) {
                        LogUtils.e("report " + event + " failed: " + response.getMessage());
                    }
                }, throwable -> LogUtils.e("report " + event + " error: " + throwable.getMessage())));
    }

    private static Map<String, String> params(String... values) {
        Map<String, String> params = new HashMap<>(16);
        for (int i = 0; i < values.length; i++) {
            params.put("str" + (i + 1), values[i] == null ? "" : values[i]);
        }
        return params;
    }

    /**
     * Click event
     *
     * @param name  event name, e.g. "点击目录"
     * @param value event value, e.g. a book id
     * @param page  page or module it happened on
     */
    public void reportClickEvent(String name, String value, String page) {
        commonReportClickEvent(name, params(value, page));
    }

    /**
     * Click event with the module id, module title and so on
     */
    public void reportClickEvent(String name, String value, String id, String title) {
        commonReportClickEvent(name, params(value, id, title));
    }

    /**
     * Click event with values given by the caller
     */
    public void commonReportClickEvent(String name, Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        map.put("name", name);
        report(EVENT_CLICK, map);
    }

    /**
     * Click on a book in a library module
     */
    public void reportModuleBookClickEvent(int bookId, Module module) {
        reportClickEvent("点击组件书籍", String.valueOf(bookId),
                module == null ? "" : String.valueOf(module.getId()),
                module == null ? "" : module.getTitle());
    }

    /**
     * Click on "换一换" in a library module
     */
    public void reportModuleRefreshClickEvent(Module module) {
        reportClickEvent("点击换一换", module == null ? "" : module.getTitle(),
                module == null ? "" : String.valueOf(module.getId()),
                module == null ? "" : module.getTitle());
    }

    /**
     * Page visit
     */
    public void reportPageVisit(String pageName) {
        report(EVENT_PAGE_VISIT, params(pageName));
    }

    /**
     * Device info: IMEI, serial, version, channel, model and OS version
     */
    public void reportDevInfo() {
        Map<String, String> map = new HashMap<>(16);
        map.put("imei", DeviceUtils.getIMEI(AccountManager.getInstance().getContext()));
        map.put("serialNo", DeviceUtils.getSerialNo());
        map.put("version", AppUtils.getVersionName());
        map.put("channel", AppUtils.getChanel());
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        report(EVENT_DEV_INFO, map);
    }

    public void reportBookShare(int bookId, String bookName) {
        report(EVENT_BOOK_SHARE, params(String.valueOf(bookId), bookName));
    }

    public void reportVideoShare(int videoId, String bookName) {
        report(EVENT_VIDEO_SHARE, params(String.valueOf(videoId), bookName));
    }

    /**
     * Video play time
     *
     * @param seconds seconds played
     */
    public void reportVideoPlayTime(int videoId, String bookName, long seconds) {
        report(EVENT_VIDEO_PLAY_TIME, params(String.valueOf(videoId), bookName, String.valueOf(seconds)));
    }

    public void reportVideoPageVisit(int videoId) {
        report(EVENT_VIDEO_PAGE_VISIT, params(String.valueOf(videoId)));
    }

    /**
     * Click on the read button of the video page
     */
    public void reportReadBtnClickInVideoPage(int videoId, String bookName) {
        report(EVENT_VIDEO_READ_CLICK, params(String.valueOf(videoId), bookName));
    }

    /**
     * Cancels reports not yet done
     */
    public void dispose() {
        compositeDisposable.clear();
    }
}
