/*
 * Sends the backend requests through one Retrofit ApiService that is built lazily. It also keeps
 * small local values in AccountManager storage: the session, boolean switches, the search history
 * and the hot search names, the last two stored as Gson JSON. Each request method first calls
 * api(), which rereads the backend address and rebuilds the client only when that address has
 * changed, so a new address takes effect on the next request. Most request methods pass their
 * arguments straight through. A few prepare them first: they join shelf ids, choose between a
 * multipart and a plain avatar update, build feedback parts or filter report fields.
 * requestChosenBooks also feeds savePopularSearchNames, and getPopularSearchNames reads that data
 * back.
 */
package com.dravara.feilang.data;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dravara.common.AccountManager;
import com.dravara.common.bean.ProtocolResult;
import com.dravara.common.model.BaseResponse;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.BookshelfData;
import com.dravara.feilang.data.network.ApiService;
import com.dravara.feilang.data.network.model.BannerBean;
import com.dravara.feilang.data.network.model.BindPhoneBean;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.EarnPoints;
import com.dravara.feilang.data.network.model.LeaderboardTop;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;
import com.dravara.feilang.data.network.model.MessageInfo;
import com.dravara.feilang.data.network.model.MessageNotification;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.data.network.model.NotificationInfo;
import com.dravara.feilang.data.network.model.PointsData;
import com.dravara.feilang.data.network.model.PointsDetail;
import com.dravara.feilang.data.network.model.RankingDataModel;
import com.dravara.feilang.data.network.model.SearchResultBean;
import com.dravara.feilang.data.network.model.SystemParam;
import com.dravara.feilang.data.network.model.UpgradeInfo;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.data.network.model.UserPrefs;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.data.network.model.WeeklyReadBook;
import com.dravara.feilang.data.network.model.request.LoginModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Data entry point: requests go to the backend; credentials, switches and search history stay local.
 * The backend address is R.string.base_url, unless "base_url" is set in the default SharedPreferences.
 */
public class DataManager {

    /** Key in the default SharedPreferences that overrides the backend address */
    public static final String KEY_BASE_URL = "base_url";
    /** Most hot search book names kept */
    public static final int MAX_POPULAR_NAMES = 10;

    /**
     * Storage keys inside AccountManager: the search history is kept as a JSON list and the hot
     * search names as a JSON set.
     */
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_POPULAR_SEARCH = "popular_search_names";
    /**
     * Media types for multipart uploads: text parts carry plain form values such as sessionId, and
     * image parts carry files.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * volatile makes the fully built instance visible to other threads, which the double-checked
     * lock in getInstance relies on.
     */
    private static volatile DataManager instance;

    /**
     * One Gson serves both the Retrofit converter and the local JSON for search history and hot
     * names, so both use the same field mapping.
     */
    private final Gson gson = new Gson();
    /**
     * apiService is cached together with the address it was built for, kept in apiBaseUrl; api()
     * compares the two to decide whether to rebuild.
     */
    private ApiService apiService;
    private String apiBaseUrl;

    private DataManager() {
    }

    public static DataManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Current backend address: default prefs' "base_url", else R.string.base_url; ends with "/"
     */
    public String getBaseUrl() {
        // The lookup dereferences the context held by AccountManager, so that context has to be
        // set before the first request or getBaseUrl call.
        Context context = AccountManager.getInstance().getContext();
        // Read from the default SharedPreferences on every call rather than cached, so a newly
        // saved override is seen at once.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, null);
        // isEmpty covers both a missing key and an empty stored value, so setting the override to
        // "" falls back to the resource address.
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Recreates Retrofit after the backend address changed
     */
    private synchronized ApiService api() {
        String baseUrl = getBaseUrl();
        // The address is reread on every call, so a changed "base_url" preference rebuilds the
        // client on the next request; Observables created earlier still use the old service.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            // A 15 s connect timeout and a 20 s read timeout apply to every request made through
            // this service.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Responses are parsed with the shared Gson and returned as RxJava 2 Observables,
            // which is why the request methods here return Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after the build succeeds, so an address that makes Retrofit throw
            // leaves the previous service and address in place.
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    // ---------------- local data ----------------

    public String getSessionId() {
        // Session and boolean/int values are read from and written to AccountManager storage only;
        // no request is made.
        return AccountManager.getInstance().getSessionId();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return AccountManager.getInstance().getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        AccountManager.getInstance().putBoolean(key, value);
    }

    public void putIntValue(String key, int value) {
        AccountManager.getInstance().putInt(key, value);
    }

    /**
     * Search history, latest first
     */
    public List<LocalSearchHistoryItemBean> getHistorySearchNames() {
        String json = AccountManager.getInstance().getString(KEY_SEARCH_HISTORY, null);
        List<LocalSearchHistoryItemBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken gives Gson the generic element type; without it the entries would not
            // be parsed as LocalSearchHistoryItemBean.
            list = gson.fromJson(json, new TypeToken<List<LocalSearchHistoryItemBean>>() {
            }.getType());
        }
        // Null from a missing key, or from a stored "null" JSON, becomes a fresh empty list, so
        // callers always get a list they can change.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Saves the search history as given (SearchActivity keeps it unique and at most 20 long).
     */
    public void putHistorySearchNames(List<LocalSearchHistoryItemBean> list) {
        // Overwrites the previous history with one JSON string; a null list is written as "null",
        // which getHistorySearchNames reads back as an empty list.
        AccountManager.getInstance().putString(KEY_SEARCH_HISTORY, gson.toJson(list));
    }

    /**
     * Hot search names: the names of the hot books fetched last
     */
    public Set<String> getPopularSearchNames() {
        String json = AccountManager.getInstance().getString(KEY_POPULAR_SEARCH, null);
        Set<String> names = null;
        if (!TextUtils.isEmpty(json)) {
            // Parsing into a LinkedHashSet keeps the names in the order the books came in the
            // response that saved them.
            names = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
            }.getType());
        }
        return names == null ? new LinkedHashSet<>() : names;
    }

    private void savePopularSearchNames(BookDatas<List<Book>> datas) {
        // Only a successful response (status 1) with at least one book replaces the stored names;
        // errors and empty pages keep the previous set.
        if (datas == null || datas.getStatus() != 1 || datas.getData() == null || datas.getData().isEmpty()) {
            return;
        }
        // The LinkedHashSet drops repeated names while keeping first-seen order; books without a
        // name are skipped.
        Set<String> names = new LinkedHashSet<>();
        for (Book book : datas.getData()) {
            if (!TextUtils.isEmpty(book.getBookName())) {
                names.add(book.getBookName());
            }
            // Checked after each add, so the loop stops at exactly MAX_POPULAR_NAMES distinct
            // names: for example, 15 books with 2 repeated names store the first 10 distinct ones.
            if (names.size() >= MAX_POPULAR_NAMES) {
                break;
            }
        }
        // The new set replaces the stored one instead of merging with it.
        AccountManager.getInstance().putString(KEY_POPULAR_SEARCH, gson.toJson(names));
    }

    // ---------------- library ----------------

    public Observable<ProtocolResult<List<BannerBean>>> requestBanner(int sex) {
        // Unless noted, the request methods from here on build nothing themselves: each calls
        // api() for the current service and returns its Observable, and the request is sent only
        // when the caller subscribes.
        return api().banner(sex);
    }

    public Observable<ProtocolResult<List<Module>>> requestModuleIndex(String sex, String sessionId, String imei) {
        return api().moduleIndex(sex, sessionId, imei);
    }

    /**
     * Module data; url is relative, e.g. "book/v1/moduleBooks?pageNo=1&moduleId=3"
     */
    public Observable<BookDatas<List<Book>>> requestModuleData(String url) {
        return api().moduleData(url);
    }

    public Observable<ProtocolResult<List<VideoListDetailModel>>> requestVideoModuleData(String url) {
        return api().videoModuleData(url);
    }

    public Observable<BookDatas<List<Book>>> requestBookListCommon(Integer finish, Integer length, String categories,
                                                                   Integer gender, String sort, int pageNo, int pageSize) {
        return api().bookListCommon(finish, length, categories, gender, sort, pageNo, pageSize);
    }

    public Observable<BookDatas<List<Book>>> requestFinishedBooks(Integer finished, Integer wordCount, String sort,
                                                                  Integer gender, int pageNo, int pageSize) {
        return api().finishedBooks(finished, wordCount, sort, gender, pageNo, pageSize);
    }

    public Observable<BookDatas<List<Book>>> requestHotRecommend(String imei, int pageNo, int pageSize, String sessionId) {
        return api().hotRecommend(imei, pageNo, pageSize, sessionId);
    }

    /**
     * Picked book lists (hot/male/female); the fetched names are also kept as hot searches
     */
    public Observable<BookDatas<List<Book>>> requestChosenBooks(int folderId, int pageNo, int pageSize, int type) {
        // doOnNext runs before downstream observers see each response, so the hot names are saved
        // even if the subscriber ignores the result; a failed request emits no item and saves
        // nothing.
        return api().chosenBooks(folderId, pageNo, pageSize, type).doOnNext(this::savePopularSearchNames);
    }

    public Observable<BookDatas<List<Book>>> requestSearchBooks(int pageNo, int pageSize, String keyword) {
        return api().searchBooks(pageNo, pageSize, keyword);
    }

    public Observable<ProtocolResult<List<SearchResultBean>>> requestSearchContent_v1_5(String keyword) {
        return api().searchContent(keyword);
    }

    public Observable<ProtocolResult<BookDetailDataModel>> requestBookDetail(int bookId, String imei, String sessionId) {
        return api().bookDetail(bookId, imei, sessionId);
    }

    public Observable<ProtocolResult<LeaderboardTop>> requestLeaderboardTop10(int bookId) {
        return api().leaderboardTop10(bookId);
    }

    /**
     * Catalog: data.getChapters()
     */
    public Observable<ProtocolResult<BookDetailDataModel>> requestChapterInfo(int bookId, String imei, String sessionId) {
        return api().chapterInfo(bookId, imei, sessionId);
    }

    /**
     * Chapter text, chapterPos from 0; if logged in the server records progress, history and time
     */
    public Observable<ProtocolResult<String>> requestChapterContent(int bookId, int chapterPos, String sessionId) {
        return api().chapterContent(bookId, chapterPos, sessionId);
    }

    public Observable<ProtocolResult<List<RankingDataModel>>> requestRanking() {
        return api().ranking();
    }

    public Observable<ProtocolResult<List<Book>>> requestRankingDetail(int rankId, int pageNo, int pageSize, int sex) {
        return api().rankingDetail(rankId, pageNo, pageSize, sex);
    }

    // ---------------- bookshelf ----------------

    public Observable<ProtocolResult<BookshelfData>> requestBookShelf(String imei, String sessionId) {
        return api().bookShelf(imei, sessionId);
    }

    public Observable<ProtocolResult<Integer>> requestAddToShelf(int bookId, String imei, String sessionId) {
        return api().addToShelf(bookId, imei, sessionId);
    }

    public Observable<BaseResponse> requestDeleteBookFromShelf(String imei, String sessionId, int[] bookIds) {
        // Joins the ids with commas and no trailing comma: {3, 7, 12} becomes "3,7,12" and an
        // empty array sends "". bookIds must not be null.
        StringBuilder ids = new StringBuilder();
        for (int id : bookIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        return api().deleteFromShelf(imei, sessionId, ids.toString());
    }

    /**
     * Books read in the last 7 days, latest first
     */
    public Observable<ProtocolResult<List<WeeklyReadBook>>> requestWeeklyReadBooks(String sessionId) {
        return api().weeklyReadBooks(sessionId);
    }

    // ---------------- video ----------------

    public Observable<ProtocolResult<VideoListDetailModel>> requestVideoDetail(int videoId) {
        return api().videoDetail(videoId);
    }

    public Observable<ProtocolResult<List<VideoListDetailModel>>> requestVideoDetailList(String listKey, String sessionId,
                                                                                        int videoId) {
        return api().videoDetailList(listKey, sessionId, videoId);
    }

    public Observable<BookDatas<List<VideoListDetailModel>>> requestSearchVideoList(String searchKey, String sortType,
                                                                                    int pageNo, int pageSize) {
        return api().searchVideoList(searchKey, sortType, pageNo, pageSize);
    }

    // ---------------- user ----------------

    public Observable<BaseResponse> requestSmsCode(String mobile) {
        return api().smsCode(mobile);
    }

    public Observable<ProtocolResult<UserInfo>> requestLogin(LoginModel loginModel) {
        return api().login(loginModel);
    }

    /**
     * Account lookup after WeChat auth: isNewUser 0 has an account (sessionId), 1 must bind a phone
     */
    public Observable<ProtocolResult<UserInfo>> requestCheckWechatLoginStatus(String unionid, String nickName, String photo,
                                                                             int gender) {
        return api().checkWechatLogin(unionid, nickName, photo, gender);
    }

    public Observable<ProtocolResult<UserInfo>> requestBindwechatLogin(String code, String imei, String mobile,
                                                                      String nickName, String photo, int gender,
                                                                      String unionid, String serialNo, String version) {
        return api().bindWechatLogin(code, imei, mobile, nickName, photo, gender, unionid, serialNo, version);
    }

    public Observable<ProtocolResult<UserInfo>> requestLoginByWechat(String nickName, String photo, String gender,
                                                                    String unionid, String imei, String serialNo,
                                                                    String version) {
        return api().loginByWechat(nickName, photo, gender, unionid, imei, serialNo, version);
    }

    public Observable<BaseResponse> requestBindWechat(String sessionId, String unionid, String nickName, String photo,
                                                      int gender) {
        return api().bindWechat(sessionId, unionid, nickName, photo, gender);
    }

    public Observable<ProtocolResult<UserInfo>> requestBindPhone(BindPhoneBean bean) {
        return api().bindPhone(bean);
    }

    public Observable<ProtocolResult<UserInfo>> requestUserInfor(String sessionId) {
        return api().userInfo(sessionId);
    }

    /**
     * Submits profile data (nickname, gender...); credentials from userInfo, else the saved ones
     */
    public Observable<BaseResponse> requestModifyUserInfoEx(UserInfo userInfo) {
        // userInfo is dereferenced here, so it must not be null; the same object is then passed on
        // whole as the profile data.
        String sessionId = TextUtils.isEmpty(userInfo.getSessionId()) ? getSessionId() : userInfo.getSessionId();
        return api().modifyUserInfo(sessionId, userInfo);
    }

    /**
     * Updates the avatar: uploads avatar if it is a local image file, else sends it as an image url
     */
    public Observable<BaseResponse> requestUpdateAvatar(String sessionId, String avatar) {
        // A null or empty avatar never counts as a file and goes to updateAvatar unchanged, and so
        // does a remote URL or any path that does not name an existing file.
        File file = TextUtils.isEmpty(avatar) ? null : new File(avatar);
        if (file != null && file.isFile()) {
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(IMAGE, file));
            // The session travels as a text part next to the image; a null session is sent as an
            // empty string.
            return api().uploadAvatar(RequestBody.create(TEXT, sessionId == null ? "" : sessionId), part);
        }
        return api().updateAvatar(sessionId, avatar);
    }

    public Observable<ProtocolResult<String>> requestSendInviteCode(String code, String sessionId) {
        return api().sendInviteCode(code, sessionId);
    }

    public Observable<ProtocolResult<List<UserPrefs>>> requestGetUserPrefs(String imei) {
        return api().getUserPrefs(imei);
    }

    public Observable<BaseResponse> requestSetUserPrefs(UserPrefs prefs) {
        return api().setUserPrefs(prefs);
    }

    /**
     * Feedback; imagePaths are local image paths as "p1;p2;", files that exist are uploaded with the request
     */
    public Observable<BaseResponse> requestSubmitFeedback(int type, String content, String contact, String imagePaths,
                                                          String sessionId) {
        // Every form value is a text/plain part; null content, contact or session becomes an empty
        // string, so no field is left out.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("type", RequestBody.create(TEXT, String.valueOf(type)));
        fields.put("content", RequestBody.create(TEXT, content == null ? "" : content));
        fields.put("contact", RequestBody.create(TEXT, contact == null ? "" : contact));
        fields.put("sessionId", RequestBody.create(TEXT, sessionId == null ? "" : sessionId));
        List<MultipartBody.Part> images = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePaths)) {
            // String.split drops trailing empty entries, so "a.jpg;b.jpg;" gives two paths; an
            // empty middle entry from ";;" is skipped by the isEmpty check below.
            for (String path : imagePaths.split(";")) {
                File file = new File(path);
                // Paths that do not name an existing file are left out without error rather than
                // failing the request.
                if (!TextUtils.isEmpty(path) && file.isFile()) {
                    images.add(MultipartBody.Part.createFormData("images", file.getName(),
                            RequestBody.create(IMAGE, file)));
                }
            }
        }
        // All images share the part name "images"; when none are found, the list passed on is
        // empty.
        return api().feedback(fields, images);
    }

    // ---------------- points ----------------

    public Observable<ProtocolResult<String>> requestSignState(String sessionId) {
        return api().signState(sessionId);
    }

    public Observable<ProtocolResult<String>> requestSign(String sessionId) {
        return api().sign(sessionId);
    }

    /**
     * Points center data; the day's first request signs in on the server (isDoSign is 1)
     */
    public Observable<ProtocolResult<PointsData>> requestPointsData(String sessionId) {
        return api().pointsData(sessionId);
    }

    public Observable<ProtocolResult<Integer>> requestCurrentPoints(String sessionId) {
        return api().currentPoints(sessionId);
    }

    public Observable<PointsDetail> requestPointsDetail(int pageNo, int pageSize, String sessionId) {
        return api().pointsDetail(pageNo, pageSize, sessionId);
    }

    public Observable<ProtocolResult<EarnPoints>> requestEarnPoints(String sessionId, int type) {
        return api().earnPoints(sessionId, type);
    }

    public Observable<BaseResponse> requestBindInviteCode(String code, String sessionId) {
        return api().bindInviteCode(code, sessionId);
    }

    public Observable<BaseResponse> requestSendShare(String sessionId) {
        return api().sendShare(sessionId);
    }

    public Observable<ProtocolResult<Integer>> requestSendAnswerQuestion(String sessionId) {
        return api().sendAnswerQuestion(sessionId);
    }

    // ---------------- messages ----------------

    public Observable<ProtocolResult<String>> requestMsgCounts(String sessionId) {
        return api().msgCounts(sessionId);
    }

    public Observable<ProtocolResult<MessageNotification>> requestMsgNotifications(String sessionId) {
        return api().msgNotifications(sessionId);
    }

    public Observable<MessageInfo<MessageInfo.SystemMsg>> requestSystemMessages(int pageNo, int pageSize, String sessionId) {
        return api().systemMessages(pageNo, pageSize, sessionId);
    }

    public Observable<MessageInfo<MessageInfo.RewardMsg>> requestRewardMessages(int pageNo, int pageSize, String sessionId) {
        return api().rewardMessages(pageNo, pageSize, sessionId);
    }

    public Observable<ProtocolResult<NotificationInfo>> requestSystemMessagePre(String sessionId) {
        return api().systemMessagePre(sessionId);
    }

    public Observable<ProtocolResult<NotificationInfo>> requestRewardMessagePre(String sessionId) {
        return api().rewardMessagePre(sessionId);
    }

    // ---------------- app ----------------

    /**
     * New version info; data is empty when already up to date
     */
    public Observable<ProtocolResult<UpgradeInfo>> requestUpgradeInfo(String channel, String versionName) {
        return api().upgradeInfo(channel, versionName);
    }

    /**
     * Hot fix patch folder url; status is not 1 when there is no patch
     */
    public Observable<ProtocolResult<String>> requestFixZipUrl(String channel, String versionName) {
        return api().fixZipUrl(channel, versionName);
    }

    public Observable<ProtocolResult<SystemParam>> requestUserSystemParam() {
        return api().systemParam();
    }

    /**
     * Statistics report; empty values are not sent
     */
    public Observable<BaseResponse> requestReport(String event, Map<String, String> params) {
        // Copies into a new map, so the caller's map is not changed, and a null params map sends
        // an empty field map.
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only entries with a null key or a null value are filtered here; an empty-string
                // value is copied like any other.
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return api().report(event, fields);
    }
}
