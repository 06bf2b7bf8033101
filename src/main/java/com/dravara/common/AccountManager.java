package com.dravara.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravara.common.bean.CategorySearchParam;
import com.google.gson.Gson;

/**
 * Account and local settings kept in SharedPreferences: login token, phone binding, last read
 * position, category page filters and the like.
 * Use {@link #getInstance()} after calling {@link #init(Context)} in the Application.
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
     * Called once in Application.onCreate.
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
     * The Application context given to init.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Login token; an empty string when signed out.
     */
    public String getSessionId() {
        return preferences.getString(KEY_SESSION_ID, "");
    }

    /**
     * Saves the token after login; pass an empty string on logout.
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
     * Saves the last read position along with the time (System.currentTimeMillis, which a reboot
     * does not reset).
     *
     * @param bookId      book id
     * @param inBookshelf whether the book is on the shelf
     * @param chapterPos  chapter position, from 0
     * @param bookName    book title
     * @param bookThumb   cover url
     */
    public void setLastReadPosition(int bookId, boolean inBookshelf, int chapterPos, String bookName, String bookThumb) {
        preferences.edit()
                .putInt(KEY_LAST_READ_BOOK_ID, bookId)
                .putBoolean(KEY_LAST_READ_IN_BOOKSHELF, inBookshelf)
                .putInt(KEY_LAST_READ_CHAPTER_POS, chapterPos)
                .putString(KEY_LAST_READ_BOOK_NAME, bookName)
                .putString(KEY_LAST_READ_BOOK_THUMB, bookThumb)
                .putLong(KEY_LAST_READ_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * Time of the last read (System.currentTimeMillis); 0 if nothing was read yet.
     */
    public long getLastReadTime() {
        return preferences.getLong(KEY_LAST_READ_TIME, 0);
    }

    /**
     * Gender chosen on the category page: true female, false male.
     */
    public boolean getCategoryGender() {
        return preferences.getBoolean(KEY_CATEGORY_GENDER, false);
    }

    public void setCategoryGender(boolean isFemale) {
        preferences.edit().putBoolean(KEY_CATEGORY_GENDER, isFemale).apply();
    }

    /**
     * Category page filters saved per gender; null if none were saved.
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
