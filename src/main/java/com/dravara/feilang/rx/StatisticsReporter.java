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
 * 统计上报：点击、页面访问、设备信息、书籍与视频相关事件，通过 DataManager 发送到服务端.
 * 事件参数依次放在 str1、str2、str3... 中，上报失败只记录日志，不影响界面.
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
     * 点击事件
     *
     * @param name  事件名称，如“点击目录”
     * @param value 事件的值，如书籍 id
     * @param page  所在页面或组件
     */
    public void reportClickEvent(String name, String value, String page) {
        commonReportClickEvent(name, params(value, page));
    }

    /**
     * 点击事件，带上组件 id 与组件标题等
     */
    public void reportClickEvent(String name, String value, String id, String title) {
        commonReportClickEvent(name, params(value, id, title));
    }

    /**
     * 点击事件，参数由调用方给出
     */
    public void commonReportClickEvent(String name, Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        map.put("name", name);
        report(EVENT_CLICK, map);
    }

    /**
     * 书城组件中点击书籍
     */
    public void reportModuleBookClickEvent(int bookId, Module module) {
        reportClickEvent("点击组件书籍", String.valueOf(bookId),
                module == null ? "" : String.valueOf(module.getId()),
                module == null ? "" : module.getTitle());
    }

    /**
     * 书城组件中点击“换一换”
     */
    public void reportModuleRefreshClickEvent(Module module) {
        reportClickEvent("点击换一换", module == null ? "" : module.getTitle(),
                module == null ? "" : String.valueOf(module.getId()),
                module == null ? "" : module.getTitle());
    }

    /**
     * 页面访问
     */
    public void reportPageVisit(String pageName) {
        report(EVENT_PAGE_VISIT, params(pageName));
    }

    /**
     * 设备信息：IMEI、序列号、版本、渠道、机型与系统版本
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
     * 视频播放时长
     *
     * @param seconds 播放的秒数
     */
    public void reportVideoPlayTime(int videoId, String bookName, long seconds) {
        report(EVENT_VIDEO_PLAY_TIME, params(String.valueOf(videoId), bookName, String.valueOf(seconds)));
    }

    public void reportVideoPageVisit(int videoId) {
        report(EVENT_VIDEO_PAGE_VISIT, params(String.valueOf(videoId)));
    }

    /**
     * 视频页点击阅读按钮
     */
    public void reportReadBtnClickInVideoPage(int videoId, String bookName) {
        report(EVENT_VIDEO_READ_CLICK, params(String.valueOf(videoId), bookName));
    }

    /**
     * 取消还未完成的上报
     */
    public void dispose() {
        compositeDisposable.clear();
    }
}
