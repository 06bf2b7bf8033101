package com.dravara.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dravara.common.bean.CategorySearchParam;
import com.google.gson.Gson;

/**
 * 账户与本地设置，保存在 SharedPreferences 中：登录凭证、是否绑定手机、最近阅读位置、分类页的筛选条件等.
 * 在 Application 中调用 {@link #init(Context)} 之后通过 {@link #getInstance()} 使用.
 */
public class AccountManager {

    private static final String PREFS_NAME = "account";

    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_BIND_PHONE = "user_bind_phone";
    private static final String KEY_CATEGORY_GENDER = "category_gender_female";
    private static final String KEY_CATEGORY_FILTER_FEMALE = "category_pref_filter_female";
    private static final String KEY_CATEGORY_FILTER_MALE = "category_pref_filter_male";

    private static final String KEY_LAST_READ_BOOK_ID = "last_read_bookId";
    private static final String KEY_LAST_READ_IN_BOOKSHELF = "last_read_in_bookshelf";
    private static final String KEY_LAST_READ_CHAPTER_POS = "last_read_chapterPos";
    private static final String KEY_LAST_READ_BOOK_NAME = "last_read_bookName";
    private static final String KEY_LAST_READ_BOOK_THUMB = "last_read_bookThumb";
    private static final String KEY_LAST_READ_TIME = "last_read_time";

    private static AccountManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context);
        }
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AccountManager.init(Context) must be called first");
        }
        return instance;
    }

    /**
     * init 时传入的 Application Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 登录凭证，未登录时为空串
     */
    public String getSessionId() {
        return preferences.getString(KEY_SESSION_ID, "");
    }

    /**
     * 登录后保存凭证，退出登录时传入空串
     */
    public void updateSessionId(String sessionId) {
        preferences.edit().putString(KEY_SESSION_ID, sessionId == null ? "" : sessionId).apply();
    }

    public boolean isUserBindPhone() {
        return preferences.getBoolean(KEY_BIND_PHONE, false);
    }

    public void setUserBindPhone(boolean bindPhone) {
        preferences.edit().putBoolean(KEY_BIND_PHONE, bindPhone).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 记录最近阅读的位置，同时记下时间（SystemClock.elapsedRealtime）
     *
     * @param bookId      书籍 id
     * @param inBookshelf 是否在书架中
     * @param chapterPos  章节位置，从 0 开始
     * @param bookName    书名
     * @param bookThumb   封面地址
     */
    public void setLastReadPosition(int bookId, boolean inBookshelf, int chapterPos, String bookName, String bookThumb) {
        preferences.edit()
                .putInt(KEY_LAST_READ_BOOK_ID, bookId)
                .putBoolean(KEY_LAST_READ_IN_BOOKSHELF, inBookshelf)
                .putInt(KEY_LAST_READ_CHAPTER_POS, chapterPos)
                .putString(KEY_LAST_READ_BOOK_NAME, bookName)
                .putString(KEY_LAST_READ_BOOK_THUMB, bookThumb)
                .putLong(KEY_LAST_READ_TIME, SystemClock.elapsedRealtime())
                .apply();
    }

    /**
     * 最近一次阅读的时间（SystemClock.elapsedRealtime），没有阅读过时为 0
     */
    public long getLastReadTime() {
        return preferences.getLong(KEY_LAST_READ_TIME, 0);
    }

    /**
     * 分类页当前选择的性别：true 女生，false 男生
     */
    public boolean getCategoryGender() {
        return preferences.getBoolean(KEY_CATEGORY_GENDER, false);
    }

    public void setCategoryGender(boolean isFemale) {
        preferences.edit().putBoolean(KEY_CATEGORY_GENDER, isFemale).apply();
    }

    /**
     * 分类页按性别保存的筛选条件，没有保存过时返回 null
     */
    public CategorySearchParam getCategoryPrefFilter(boolean isFemale) {
        String json = preferences.getString(isFemale ? KEY_CATEGORY_FILTER_FEMALE : KEY_CATEGORY_FILTER_MALE, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, CategorySearchParam.class);
    }

    public void setCategoryPrefFilter(boolean isFemale, CategorySearchParam param) {
        preferences.edit()
                .putString(isFemale ? KEY_CATEGORY_FILTER_FEMALE : KEY_CATEGORY_FILTER_MALE,
                        param == null ? null : gson.toJson(param))
                .apply();
    }
}
