/*
 * Declares the app's backend calls as a Retrofit interface. Each method maps one endpoint:
 * Retrofit builds the request from the annotations and returns an RxJava Observable that emits the
 * parsed body. Three reply shapes recur: ProtocolResult wraps a single payload, BookDatas adds
 * pageNo and pages for paged lists, and BaseResponse carries only the outcome. Nothing is kept
 * between calls, so callers pass sessionId for the logged-in user and imei for the device on every
 * request that needs them. moduleIndex feeds later calls, because a module's param supplies the
 * relative url given to moduleData or videoModuleData.
 */
package com.dravara.feilang.data.network;

import com.dravara.common.bean.ProtocolResult;
import com.dravara.common.model.BaseResponse;
import com.dravara.feilang.bean.BookshelfData;
import com.dravara.feilang.data.network.model.BannerBean;
import com.dravara.feilang.data.network.model.BindPhoneBean;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.EarnPoints;
import com.dravara.feilang.data.network.model.LeaderboardTop;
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

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Backend API; paths are relative to base_url
 */
public interface ApiService {

    // ---------------- library ----------------

    @GET("book/v1/banner")
    Observable<ProtocolResult<List<BannerBean>>> banner(@Query("sex") int sex);

    /**
     * Sex goes out as a String here but as an int in banner.
     */
    @GET("book/v1/moduleIndex")
    Observable<ProtocolResult<List<Module>>> moduleIndex(@Query("sex") String sex, @Query("sessionId") String sessionId,
                                                         @Query("imei") String imei);

    /** Relative url given by a module, e.g. "book/v1/moduleBooks?pageNo=1&moduleId=3" */
    @GET
    Observable<BookDatas<List<Book>>> moduleData(@Url String url);

    /**
     * Takes a dynamic relative url like moduleData, which Retrofit resolves against the base url,
     * but the list arrives in a plain ProtocolResult, so no page count comes back.
     */
    @GET
    Observable<ProtocolResult<List<VideoListDetailModel>>> videoModuleData(@Url String url);

    @GET("book/v1/bookList")
    Observable<BookDatas<List<Book>>> bookListCommon(@Query("finish") Integer finish, @Query("length") Integer length,
                                                     @Query("categories") String categories, @Query("gender") Integer gender,
                                                     @Query("sort") String sort, @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);

    /**
     * Same null rule as bookListCommon: a null finished, wordCount, sort or gender drops that
     * parameter, while paging is always sent.
     */
    @GET("book/v1/finishedBooks")
    Observable<BookDatas<List<Book>>> finishedBooks(@Query("finished") Integer finished, @Query("wordCount") Integer wordCount,
                                                    @Query("sort") String sort, @Query("gender") Integer gender,
                                                    @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * A null imei or sessionId is left out of the query rather than sent as an empty value.
     */
    @GET("book/v1/hotRecommend")
    Observable<BookDatas<List<Book>>> hotRecommend(@Query("imei") String imei, @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize, @Query("sessionId") String sessionId);

    /**
     * Every parameter is a primitive, so all four are always in the query.
     */
    @GET("book/v1/chosenBooks")
    Observable<BookDatas<List<Book>>> chosenBooks(@Query("folderId") int folderId, @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * Retrofit URL-encodes the keyword, so non-ASCII search text can be passed as is.
     */
    @GET("book/v1/search")
    Observable<BookDatas<List<Book>>> searchBooks(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                  @Query("keyword") String keyword);

    /**
     * Unpaged and on the v1.5 path; results come as SearchResultBean, not Book.
     */
    @GET("book/v1.5/searchContent")
    Observable<ProtocolResult<List<SearchResultBean>>> searchContent(@Query("keyword") String keyword);

    @GET("book/v1/detail")
    Observable<ProtocolResult<BookDetailDataModel>> bookDetail(@Query("bookId") int bookId, @Query("imei") String imei,
                                                               @Query("sessionId") String sessionId);

    /**
     * Yields one LeaderboardTop: the board's name and the book's order on it.
     */
    @GET("book/v1/leaderboardTop")
    Observable<ProtocolResult<LeaderboardTop>> leaderboardTop10(@Query("bookId") int bookId);

    /**
     * Catalog request: it has the same result type as bookDetail, and per BookDetailDataModel the
     * chapters list is the part this call fills.
     */
    @GET("book/v1/chapters")
    Observable<ProtocolResult<BookDetailDataModel>> chapterInfo(@Query("bookId") int bookId, @Query("imei") String imei,
                                                                @Query("sessionId") String sessionId);

    /**
     * The chapter text comes back whole as the String in data.
     */
    @GET("book/v1/chapterContent")
    Observable<ProtocolResult<String>> chapterContent(@Query("bookId") int bookId, @Query("chapterPos") int chapterPos,
                                                      @Query("sessionId") String sessionId);

    @GET("book/v1/ranking")
    Observable<ProtocolResult<List<RankingDataModel>>> ranking();

    /**
     * Sends pageNo and pageSize but returns a plain ProtocolResult, so no page count comes back
     * and the end of the list can only be judged from the items returned.
     */
    @GET("book/v1/rankingDetail")
    Observable<ProtocolResult<List<Book>>> rankingDetail(@Query("id") int rankId, @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize, @Query("sex") int sex);

    // ---------------- bookshelf ----------------

    @GET("shelf/v1/list")
    Observable<ProtocolResult<BookshelfData>> bookShelf(@Query("imei") String imei, @Query("sessionId") String sessionId);

    /**
     * Form-encoded POST: the three fields go in the request body, not the query, and data is an
     * Integer.
     */
    @FormUrlEncoded
    @POST("shelf/v1/add")
    Observable<ProtocolResult<Integer>> addToShelf(@Field("bookId") int bookId, @Field("imei") String imei,
                                                   @Field("sessionId") String sessionId);

    /**
     * All ids to remove travel in the single bookIds string, and only the outcome comes back.
     */
    @FormUrlEncoded
    @POST("shelf/v1/delete")
    Observable<BaseResponse> deleteFromShelf(@Field("imei") String imei, @Field("sessionId") String sessionId,
                                             @Field("bookIds") String bookIds);

    @GET("shelf/v1/weeklyRead")
    Observable<ProtocolResult<List<WeeklyReadBook>>> weeklyReadBooks(@Query("sessionId") String sessionId);

    // ---------------- video ----------------

    @GET("video/v1/detail")
    Observable<ProtocolResult<VideoListDetailModel>> videoDetail(@Query("videoId") int videoId);

    @GET("video/v1/detailList")
    Observable<ProtocolResult<List<VideoListDetailModel>>> videoDetailList(@Query("listKey") String listKey,
                                                                           @Query("sessionId") String sessionId,
                                                                           @Query("videoId") int videoId);

    /**
     * Paged like the book lists, through BookDatas with pageNo and pages.
     */
    @GET("video/v1/search")
    Observable<BookDatas<List<VideoListDetailModel>>> searchVideoList(@Query("searchKey") String searchKey,
                                                                     @Query("sortType") String sortType,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    // ---------------- user ----------------

    @FormUrlEncoded
    @POST("user/v1/smsCode")
    Observable<BaseResponse> smsCode(@Field("mobile") String mobile);

    /**
     * Unlike the other user calls, the login model is sent as the request body and serialized by
     * the configured converter instead of being form-encoded.
     */
    @POST("user/v1/login")
    Observable<ProtocolResult<UserInfo>> login(@Body LoginModel loginModel);

    /**
     * Returns a UserInfo from WeChat profile data alone; no device fields are sent.
     */
    @FormUrlEncoded
    @POST("user/v1/wechatCheck")
    Observable<ProtocolResult<UserInfo>> checkWechatLogin(@Field("unionid") String unionid, @Field("nickname") String nickname,
                                                         @Field("photo") String photo, @Field("gender") int gender);

    /**
     * Sends gender as an int, while loginByWechat sends it as a String.
     */
    @FormUrlEncoded
    @POST("user/v1/wechatBindLogin")
    Observable<ProtocolResult<UserInfo>> bindWechatLogin(@Field("code") String code, @Field("imei") String imei,
                                                        @Field("mobile") String mobile, @Field("nickname") String nickname,
                                                        @Field("photo") String photo, @Field("gender") int gender,
                                                        @Field("unionid") String unionid, @Field("serialNo") String serialNo,
                                                        @Field("version") String version);

    /**
     * Carries the same device fields as bindWechatLogin (imei, serialNo, version) but no mobile or
     * code.
     */
    @FormUrlEncoded
    @POST("user/v1/wechatLogin")
    Observable<ProtocolResult<UserInfo>> loginByWechat(@Field("nickname") String nickname, @Field("photo") String photo,
                                                      @Field("gender") String gender, @Field("unionid") String unionid,
                                                      @Field("imei") String imei, @Field("serialNo") String serialNo,
                                                      @Field("version") String version);

    /**
     * Links WeChat to the account of sessionId; only the outcome comes back, not a UserInfo.
     */
    @FormUrlEncoded
    @POST("user/v1/bindWechat")
    Observable<BaseResponse> bindWechat(@Field("sessionId") String sessionId, @Field("unionid") String unionid,
                                        @Field("nickname") String nickname, @Field("photo") String photo,
                                        @Field("gender") int gender);

    /**
     * BindPhoneBean supplies sessionId, mobile and authCode as the body, and the reply is a
     * UserInfo.
     */
    @POST("user/v1/bindPhone")
    Observable<ProtocolResult<UserInfo>> bindPhone(@Body BindPhoneBean bindPhoneBean);

    @GET("user/v1/info")
    Observable<ProtocolResult<UserInfo>> userInfo(@Query("sessionId") String sessionId);

    /**
     * Mixes a query and a body: sessionId rides in the url while the UserInfo is serialized as the
     * body.
     */
    @POST("user/v1/modify")
    Observable<BaseResponse> modifyUserInfo(@Query("sessionId") String sessionId, @Body UserInfo userInfo);

    /**
     * Sets the avatar from an existing url, whereas uploadAvatar sends the image itself.
     */
    @FormUrlEncoded
    @POST("user/v1/avatar")
    Observable<BaseResponse> updateAvatar(@Field("sessionId") String sessionId, @Field("avatarUrl") String avatarUrl);

    /**
     * Multipart: sessionId must be wrapped in a RequestBody, and the image part has no name in its
     * annotation, so the MultipartBody.Part has to carry its own form-data name.
     */
    @Multipart
    @POST("user/v1/avatar/upload")
    Observable<BaseResponse> uploadAvatar(@Part("sessionId") RequestBody sessionId, @Part MultipartBody.Part image);

    /**
     * Posts the same code and sessionId fields as bindInviteCode, but to user/v1/inviteCode and
     * with a String result.
     */
    @FormUrlEncoded
    @POST("user/v1/inviteCode")
    Observable<ProtocolResult<String>> sendInviteCode(@Field("code") String code, @Field("sessionId") String sessionId);

    /**
     * Preferences are read by device imei, not by session.
     */
    @GET("user/v1/prefs")
    Observable<ProtocolResult<List<UserPrefs>>> getUserPrefs(@Query("imei") String imei);

    @POST("user/v1/prefs")
    Observable<BaseResponse> setUserPrefs(@Body UserPrefs prefs);

    /**
     * Text fields go through the PartMap, one part per entry; each image part in the list must
     * carry its own name, as in uploadAvatar.
     */
    @Multipart
    @POST("user/v1/feedback")
    Observable<BaseResponse> feedback(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    // ---------------- points ----------------

    @GET("point/v1/signState")
    Observable<ProtocolResult<String>> signState(@Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("point/v1/sign")
    Observable<ProtocolResult<String>> sign(@Field("sessionId") String sessionId);

    /**
     * Not read-only: per PointsData the server signs the user in for the day as part of this
     * request, and isDoSign tells whether it did.
     */
    @GET("point/v1/data")
    Observable<ProtocolResult<PointsData>> pointsData(@Query("sessionId") String sessionId);

    @GET("point/v1/current")
    Observable<ProtocolResult<Integer>> currentPoints(@Query("sessionId") String sessionId);

    /**
     * Returns PointsDetail itself, which is already a BookDatas of records, so there is no extra
     * ProtocolResult wrapper.
     */
    @GET("point/v1/detail")
    Observable<PointsDetail> pointsDetail(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                         @Query("sessionId") String sessionId);

    /**
     * The int type picks which task reward is claimed; EarnPoints reports whether it was claimed
     * and the new total.
     */
    @FormUrlEncoded
    @POST("point/v1/earn")
    Observable<ProtocolResult<EarnPoints>> earnPoints(@Field("sessionId") String sessionId, @Field("type") int type);

    @FormUrlEncoded
    @POST("point/v1/bindInviteCode")
    Observable<BaseResponse> bindInviteCode(@Field("code") String code, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("point/v1/share")
    Observable<BaseResponse> sendShare(@Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("point/v1/answer")
    Observable<ProtocolResult<Integer>> sendAnswerQuestion(@Field("sessionId") String sessionId);

    // ---------------- messages ----------------

    @GET("msg/v1/counts")
    Observable<ProtocolResult<String>> msgCounts(@Query("sessionId") String sessionId);

    @GET("msg/v1/notifications")
    Observable<ProtocolResult<MessageNotification>> msgNotifications(@Query("sessionId") String sessionId);

    /**
     * MessageInfo<SystemMsg> is a BookDatas, so the reply brings pageNo and pages along with the
     * list.
     */
    @GET("msg/v1/system")
    Observable<MessageInfo<MessageInfo.SystemMsg>> systemMessages(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                  @Query("sessionId") String sessionId);

    /**
     * Same paged shape as systemMessages, with RewardMsg items.
     */
    @GET("msg/v1/reward")
    Observable<MessageInfo<MessageInfo.RewardMsg>> rewardMessages(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                  @Query("sessionId") String sessionId);

    /**
     * Gives the summary of one message kind, the same NotificationInfo that msgNotifications
     * returns for both kinds at once.
     */
    @GET("msg/v1/systemPre")
    Observable<ProtocolResult<NotificationInfo>> systemMessagePre(@Query("sessionId") String sessionId);

    @GET("msg/v1/rewardPre")
    Observable<ProtocolResult<NotificationInfo>> rewardMessagePre(@Query("sessionId") String sessionId);

    // ---------------- app ----------------

    @GET("app/v1/upgrade")
    Observable<ProtocolResult<UpgradeInfo>> upgradeInfo(@Query("channel") String channel, @Query("version") String version);

    /**
     * Returns a url as a String for the given channel and version.
     */
    @GET("app/v1/patch")
    Observable<ProtocolResult<String>> fixZipUrl(@Query("channel") String channel, @Query("version") String version);

    @GET("app/v1/systemParam")
    Observable<ProtocolResult<SystemParam>> systemParam();

    /**
     * Sends event plus every FieldMap entry as form fields; Retrofit rejects a null key or value
     * in the map.
     */
    @FormUrlEncoded
    @POST("app/v1/report")
    Observable<BaseResponse> report(@Field("event") String event, @FieldMap Map<String, String> params);
}
