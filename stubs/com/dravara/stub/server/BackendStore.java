/*
 * Stands in for the app's backend server (which can't be had): the data and the rules behind every
 * endpoint the app's DataManager calls. Books, modules, banners, rankings, videos and messages come
 * from the seed file (backend-seed.json); users, sessions, SMS codes, shelves, points, tasks,
 * preferences, feedback and messages are kept in memory while the server runs.
 */
package com.dravara.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Seeded catalogue plus the running state of the backend stand-in. Every public entry point is
 * synchronized; {@link #handle} maps a request path to its rule.
 */
public class BackendStore {

    /** Response status: success / failure / session lost (the app then asks for login). */
    public static final int OK = 1, FAIL = 0, LOST_LOGIN = -1;

    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    /** Reading time credited for each chapter a user reads for the first time. */
    static final int MINUTES_PER_CHAPTER = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** An incoming request: path without the leading '/', merged query/form/multipart text fields, JSON body, uploads. */
    public static class Request {
        public String path;
        /** "http://host:port/" as the client addressed the server, for absolute file URLs. */
        public String base;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json;
        public final List<Upload> uploads = new ArrayList<>();

        String p(String key) {
            String v = params.get(key);
            if (v == null && json != null && json.has(key) && !json.get(key).isJsonNull()) {
                v = json.get(key).getAsString();
            }
            return v;
        }

        Integer i(String key) {
            String v = p(key);
            try {
                return v == null || v.trim().isEmpty() ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int i(String key, int def) {
            Integer v = i(key);
            return v == null ? def : v;
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public String fileName, contentType;
        public byte[] bytes;
    }

    /** A stored file served under /files/. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A seeded book; finish 0 = 完结 (finished), 1 = 连载 (serialising), as the list models carry it. */
    static class BookRec {
        int id, gender, finish, hot, studying;
        int[] categories;
        double words;
        String name, author, score, color, summary, hotComment, commentRemark;
        long addTime;
        List<String[]> chapters = new ArrayList<>();
    }

    static class ShelfEntry {
        int bookId, lastRead = -1;
        long time;
    }

    static class Msg {
        long time;
        String content;
        boolean read;
    }

    static class User {
        int id, sex = 3, points, invitedBy, signDays;
        int questionStatus, shareStatus, tenStatus, twentyStatus, thirtyStatus;
        String mobile = "", nickname, photo = "", openId = "", wxNickname = "", inviteCode;
        LocalDate lastSignDate;
        final Map<LocalDate, Integer> shares = new HashMap<>();
        final List<Object[]> records = new ArrayList<>();       // {desc, time, points}
        final List<Msg> systemMsgs = new ArrayList<>();
        final List<Msg> rewardMsgs = new ArrayList<>();
        final List<Object[]> invited = new ArrayList<>();       // {nickname, time}
        final Map<Integer, long[]> reads = new LinkedHashMap<>(); // bookId -> {chapterPos, time}
        final Set<String> chaptersRead = new LinkedHashSet<>();   // "bookId:chapterPos"
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private Clock clock = Clock.systemDefaultZone();

    private final JsonObject seed;
    private final Map<Integer, String> categoryNames = new HashMap<>();
    private final Map<Integer, BookRec> books = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();     // mobile -> {code, expiresAt}
    private final Map<String, Map<Integer, ShelfEntry>> shelves = new HashMap<>();
    private final Map<String, String> prefs = new HashMap<>();           // imei -> "3,22"
    private final Map<String, Integer> rotation = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Integer, Integer> videoPlays = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int nextUserId = 1001;
    private int fileSeq = 1;

    public BackendStore(String seedJson) {
        seed = gson.fromJson(seedJson, JsonObject.class);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("categoryNames").entrySet()) {
            categoryNames.put(Integer.valueOf(e.getKey()), e.getValue().getAsString());
        }
        long now = clock.millis();
        for (JsonElement el : seed.getAsJsonArray("books")) {
            JsonObject o = el.getAsJsonObject();
            BookRec b = new BookRec();
            b.id = o.get("id").getAsInt();
            b.name = o.get("name").getAsString();
            b.author = o.get("author").getAsString();
            b.gender = o.get("gender").getAsInt();
            JsonArray cats = o.getAsJsonArray("categories");
            b.categories = new int[cats.size()];
            for (int i = 0; i < cats.size(); i++) {
                b.categories[i] = cats.get(i).getAsInt();
            }
            b.finish = o.get("finish").getAsInt();
            b.words = o.get("words").getAsDouble();
            b.score = o.get("score").getAsString();
            b.hot = o.get("hot").getAsInt();
            b.studying = o.get("studying").getAsInt();
            b.color = o.get("color").getAsString();
            b.addTime = now - o.get("addDays").getAsLong() * 86400000L;
            b.summary = o.get("summary").getAsString();
            b.hotComment = o.get("hotComment").getAsString();
            b.commentRemark = o.get("commentRemark").getAsString();
            for (JsonElement c : o.getAsJsonArray("chapters")) {
                b.chapters.add(new String[]{c.getAsJsonObject().get("name").getAsString(),
                        c.getAsJsonObject().get("content").getAsString()});
            }
            books.put(b.id, b);
        }
        for (JsonElement el : seed.getAsJsonArray("videos")) {
            JsonObject v = el.getAsJsonObject();
            videoPlays.put(v.get("id").getAsInt(), v.get("plays").getAsInt());
        }
    }

    /** Lets tests move the server's "now" (sign-in streaks, 7-day reading history). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** The last SMS code issued for a phone number that is still unused, or null. */
    public synchronized String smsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized StoredFile file(String path) {
        StoredFile f = files.get(path);
        if (f != null) {
            return f;
        }
        // the upgrade package named in the seed: its "base64" bytes or a stand-in file, so the download completes
        JsonObject upgrade = seed.getAsJsonObject("upgrade");
        if (path.equals(upgrade.get("apkUrl").getAsString())) {
            return new StoredFile("application/vnd.android.package-archive", upgrade.has("base64")
                    ? java.util.Base64.getDecoder().decode(upgrade.get("base64").getAsString())
                    : ("stand-in package " + upgrade.get("versionName").getAsString())
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // covers, video posters and banners are drawn from their seed colours on demand
        String color = null;
        if (path.matches("files/cover/\\d+\\.png")) {
            BookRec b = books.get(Integer.parseInt(path.replaceAll("\\D", "")));
            color = b == null ? null : b.color;
        } else if (path.matches("files/cover/v\\d+\\.png")) {
            JsonObject v = video(Integer.parseInt(path.replaceAll("\\D", "")));
            color = v == null ? null : v.get("color").getAsString();
        } else if (path.matches("files/banner/\\d+\\.png")) {
            JsonObject b = findById(seed.getAsJsonArray("banners"), Integer.parseInt(path.replaceAll("\\D", "")));
            color = b == null ? null : b.get("bgColor").getAsString();
        }
        if (color == null) {
            return null;
        }
        boolean wide = path.startsWith("files/banner/");
        return new StoredFile("image/png", Png.solid(wide ? 360 : 120, wide ? 150 : 160,
                Integer.parseInt(color.substring(1), 16)));
    }

    // ------------------------------------------------------------------ routing

    public synchronized Object handle(Request r) {
        switch (r.path) {
            // library
            case "book/v1/banner": return banner(r);
            case "book/v1/moduleIndex": return moduleIndex(r);
            case "book/v1/moduleBooks": return moduleBooks(r);
            case "book/v1.6/getLeaderboardBook": return leaderboardBooks(r);
            case "video/v1/moduleVideos": return moduleVideos(r);
            case "book/v1/bookList": return bookList(r);
            case "book/v1/finishedBooks": return finishedBooks(r);
            case "book/v1/hotRecommend": return hotRecommend(r);
            case "book/v1/chosenBooks": return chosenBooks(r);
            case "book/v1/search": return search(r);
            case "book/v1.5/searchContent": return searchContent(r);
            case "book/v1/detail": return bookDetail(r);
            case "book/v1/leaderboardTop": return leaderboardTop(r);
            case "book/v1/chapters": return chapters(r);
            case "book/v1/chapterContent": return chapterContent(r);
            case "book/v1/ranking": return ranking();
            case "book/v1/rankingDetail": return rankingDetail(r);
            // shelf
            case "shelf/v1/list": return shelfList(r);
            case "shelf/v1/add": return shelfAdd(r);
            case "shelf/v1/delete": return shelfDelete(r);
            case "shelf/v1/weeklyRead": return weeklyRead(r);
            // video
            case "video/v1/detail": return videoDetail(r);
            case "video/v1/detailList": return videoDetailList(r);
            case "video/v1/search": return videoSearch(r);
            // user
            case "user/v1/smsCode": return sendSmsCode(r);
            case "user/v1/login": return login(r);
            case "user/v1/wechatCheck": return wechatCheck(r);
            case "user/v1/wechatBindLogin": return wechatBindLogin(r);
            case "user/v1/wechatLogin": return wechatLogin(r);
            case "user/v1/bindWechat": return bindWechat(r);
            case "user/v1/bindPhone": return bindPhone(r);
            case "user/v1/info": return userInfo(r);
            case "user/v1/modify": return modifyUser(r);
            case "user/v1/avatar": return avatarUrl(r);
            case "user/v1/avatar/upload": return avatarUpload(r);
            case "user/v1/inviteCode": return loginInviteCode(r);
            case "user/v1/prefs": return r.json != null ? setPrefs(r) : getPrefs(r);
            case "user/v1/feedback": return feedback(r);
            // points
            case "point/v1/signState": return signState(r);
            case "point/v1/sign": return sign(r);
            case "point/v1/data": return pointsData(r);
            case "point/v1/current": return currentPoints(r);
            case "point/v1/detail": return pointsDetail(r);
            case "point/v1/earn": return earnPoints(r);
            case "point/v1/bindInviteCode": return bindInviteCode(r);
            case "point/v1/share": return share(r);
            case "point/v1/answer": return answer(r);
            // messages
            case "msg/v1/counts": return msgCounts(r);
            case "msg/v1/notifications": return notifications(r);
            case "msg/v1/system": return messages(r, true);
            case "msg/v1/reward": return messages(r, false);
            case "msg/v1/systemPre": return messagePre(r, true);
            case "msg/v1/rewardPre": return messagePre(r, false);
            // app
            case "app/v1/upgrade": return upgrade(r);
            case "app/v1/patch": return patch(r);
            case "app/v1/systemParam": return ok(seed.get("systemParam"));
            case "app/v1/report": return report(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ responses

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> lost() {
        return fail(LOST_LOGIN, "请先登录");
    }

    /** One page of list: status/data plus pageNo and pages (pages 0 for an empty list). */
    static <T> Map<String, Object> page(List<T> list, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int pages = (list.size() + size - 1) / size;
        int from = Math.min(list.size(), Math.max(0, (pageNo - 1) * size));
        Map<String, Object> m = ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        m.put("pageNo", pageNo);
        m.put("pages", pages);
        return m;
    }

    /** pageNo empty ("换一换" strips it): the next page of this list in turn. */
    private int pageOrRotate(Request r, String key, int total, int pageSize) {
        Integer pageNo = r.i("pageNo");
        if (pageNo != null) {
            return pageNo;
        }
        int pages = Math.max(1, (total + Math.max(1, pageSize) - 1) / Math.max(1, pageSize));
        int turn = rotation.merge(key, 1, Integer::sum);
        return turn % pages + 1;
    }

    private String now() {
        return format(clock.millis());
    }

    private String format(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    // ------------------------------------------------------------------ books

    /** Where a book's cover is served (file() draws it). */
    private static String coverUrl(String base, int bookId) {
        return base + "files/cover/" + bookId + ".png";
    }

    private Map<String, Object> bookJson(BookRec b, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("bookName", b.name);
        m.put("bookAuthor", b.author);
        m.put("bookLogoUrl", coverUrl(base, b.id));
        m.put("bookSummary", b.summary);
        m.put("categoryStr", categoryStr(b));
        m.put("hotVolume", b.hot);
        m.put("bookScore", b.score);
        m.put("studyingVolume", b.studying);
        m.put("bookNum", b.words);
        m.put("commentRemark", b.commentRemark);
        m.put("bookFinish", b.finish);
        m.put("bookStatus", b.finish);
        m.put("beanType", 1);
        return m;
    }

    private String categoryStr(BookRec b) {
        StringBuilder sb = new StringBuilder();
        for (int c : b.categories) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(categoryNames.getOrDefault(c, ""));
        }
        return sb.toString();
    }

    private List<Map<String, Object>> booksJson(List<BookRec> list, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (BookRec b : list) {
            out.add(bookJson(b, base));
        }
        return out;
    }

    /** Feed code of the library tabs: 1 (or 0/empty) all, 2 male, 3 female. */
    private static boolean inFeed(BookRec b, String sex) {
        return !("2".equals(sex) && b.gender != 1 || "3".equals(sex) && b.gender != 2);
    }

    private List<BookRec> feedBooks(String sex) {
        List<BookRec> out = new ArrayList<>();
        for (BookRec b : books.values()) {
            if (inFeed(b, sex)) {
                out.add(b);
            }
        }
        return out;
    }

    /** Sorts (and for "finished" filters) by a seed sort key; "likes" puts the device's preferred categories first. */
    private List<BookRec> sorted(List<BookRec> list, String sort, String imei) {
        List<BookRec> out = new ArrayList<>(list);
        Comparator<BookRec> byHot = Comparator.comparingInt((BookRec b) -> b.hot).reversed();
        Comparator<BookRec> byScore = Comparator.comparingDouble((BookRec b) -> Double.parseDouble(b.score)).reversed();
        switch (sort == null ? "hot" : sort) {
            case "score":
                out.sort(byScore);
                break;
            case "studying":
                out.sort(Comparator.comparingInt((BookRec b) -> b.studying).reversed());
                break;
            case "new":
                out.sort(Comparator.comparingLong((BookRec b) -> b.addTime).reversed());
                break;
            case "finished":
                out.removeIf(b -> b.finish != 0);
                out.sort(byScore);
                break;
            case "likes":
                Set<Integer> liked = likedCategories(imei);
                out.sort(Comparator.comparing((BookRec b) -> !matches(b, liked)).thenComparing(byHot));
                break;
            default:
                out.sort(byHot);
        }
        return out;
    }

    private Set<Integer> likedCategories(String imei) {
        Set<Integer> liked = new LinkedHashSet<>();
        String pref = imei == null ? null : prefs.get(imei);
        if (pref != null) {
            for (String s : pref.split(",")) {
                try {
                    liked.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // not a category id
                }
            }
        }
        return liked;
    }

    private static boolean matches(BookRec b, Set<Integer> categories) {
        for (int c : b.categories) {
            if (categories.contains(c)) {
                return true;
            }
        }
        return false;
    }

    private BookRec book(Request r, String key) {
        Integer id = r.i(key);
        return id == null ? null : books.get(id);
    }

    private Object banner(Request r) {
        int sex = r.i("sex", 1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement el : seed.getAsJsonArray("banners")) {
            JsonObject o = el.getAsJsonObject();
            if (!contains(o.getAsJsonArray("feeds"), sex)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.get("id").getAsInt());
            m.put("type", o.get("type").getAsString());
            m.put("bookId", o.get("bookId").getAsInt());
            m.put("name", o.get("name").getAsString());
            m.put("imgUrl", r.base + "files/banner/" + o.get("id").getAsInt() + ".png");
            m.put("url", o.has("url") ? o.get("url").getAsString() : null);
            m.put("bgColor", o.get("bgColor").getAsString());
            out.add(m);
        }
        return ok(out);
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject findById(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject module(int id) {
        return findById(seed.getAsJsonArray("modules"), id);
    }

    private Object moduleIndex(Request r) {
        String sex = r.p("sex") == null || r.p("sex").isEmpty() ? "1" : r.p("sex");
        String imei = r.p("imei") == null ? "" : r.p("imei");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement el : seed.getAsJsonArray("modules")) {
            JsonObject o = el.getAsJsonObject();
            if (!contains(o.getAsJsonArray("feeds"), Integer.parseInt(sex))) {
                continue;
            }
            int id = o.get("id").getAsInt();
            int modelType = o.get("modelType").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("title", o.get("title").getAsString());
            m.put("modelType", modelType);
            m.put("styleType", o.get("styleType").getAsInt());
            m.put("actType", o.get("actType").getAsInt());
            m.put("showType", o.get("showType").getAsInt());
            m.put("showComments", o.get("showComments").getAsBoolean());
            String query = "?pageNo=1&moduleId=" + id + "&sex=" + sex;
            if (modelType == 4) {
                m.put("param", "/v1/moduleVideos" + query);
            } else if (modelType == 5) {
                m.put("param", "");
            } else {
                m.put("param", "/v1/moduleBooks" + query + ("likes".equals(o.get("sort").getAsString())
                        ? "&imei=" + java.net.URLEncoder.encode(imei, java.nio.charset.StandardCharsets.UTF_8) : ""));
            }
            if (o.has("leaderboards")) {
                JsonArray boards = new JsonArray();
                for (JsonElement b : o.getAsJsonArray("leaderboards")) {
                    JsonObject board = b.getAsJsonObject().deepCopy();
                    board.addProperty("gender", sex);
                    boards.add(board);
                }
                m.put("leaderboardParam", boards.toString());
            }
            out.add(m);
        }
        return ok(out);
    }

    private Object moduleBooks(Request r) {
        JsonObject m = module(r.i("moduleId", 0));
        if (m == null) {
            return fail(FAIL, "模块不存在");
        }
        String sex = r.p("sex");
        List<BookRec> list = sorted(feedBooks(sex), m.get("sort").getAsString(), r.p("imei"));
        int size = r.i("pageSize", Math.max(1, m.get("size").getAsInt()));
        int pageNo = pageOrRotate(r, "module-" + m.get("id") + "-" + sex, list.size(), size);
        return page(booksJson(list, r.base), pageNo, size);
    }

    private JsonObject rankingDef(int id) {
        return findById(seed.getAsJsonArray("rankings"), id);
    }

    private Object leaderboardBooks(Request r) {
        JsonObject rank = rankingDef(r.i("id", 0));
        if (rank == null) {
            return fail(FAIL, "榜单不存在");
        }
        String sex = r.p("sex");
        List<BookRec> list = sorted(feedBooks(sex), rank.get("sort").getAsString(), null);
        int size = r.i("pageSize", 6);
        int pageNo = pageOrRotate(r, "board-" + rank.get("id") + "-" + sex, list.size(), size);
        return page(booksJson(list, r.base), pageNo, size);
    }

    private Object bookList(Request r) {
        Integer finish = r.i("finish"), length = r.i("length"), gender = r.i("gender"), category = r.i("categories");
        List<BookRec> list = new ArrayList<>();
        for (BookRec b : books.values()) {
            if (finish != null && b.finish != finish || gender != null && b.gender != gender
                    || !lengthMatches(b, length) || category != null && !matches(b, Set.of(category))) {
                continue;
            }
            list.add(b);
        }
        String sort = r.p("sort");
        list = sorted(list, "2".equals(sort) ? "score" : "3".equals(sort) ? "new" : "hot", null);
        return page(booksJson(list, r.base), r.i("pageNo", 1), r.i("pageSize", 20));
    }

    /** Word-count level: 1 under 200k characters, 2 from 200k to 1M, 3 over 1M; null any. */
    private static boolean lengthMatches(BookRec b, Integer level) {
        if (level == null || level < 1 || level > 3) {
            return true;
        }
        return level == 1 ? b.words < 20 : level == 2 ? b.words >= 20 && b.words <= 100 : b.words > 100;
    }

    /** Category list of the sort pages: sort = the category id. */
    private Object finishedBooks(Request r) {
        Integer finished = r.i("finished"), wordCount = r.i("wordCount"), gender = r.i("gender"), category = r.i("sort");
        List<BookRec> list = new ArrayList<>();
        for (BookRec b : books.values()) {
            boolean words = wordCount == null || wordCount == 1 && b.words < 30
                    || wordCount == 2 && b.words >= 30 && b.words <= 100 || wordCount == 3 && b.words > 100
                    || wordCount < 1 || wordCount > 3;
            // the sort pages send finished 0 for 连载 and 1 for 完结
            if (finished != null && (b.finish == 0 ? 1 : 0) != finished || gender != null && gender > 0 && b.gender != gender
                    || !words || category != null && !matches(b, Set.of(category))) {
                continue;
            }
            list.add(b);
        }
        return page(booksJson(sorted(list, "score", null), r.base), r.i("pageNo", 1), r.i("pageSize", 10));
    }

    private Object hotRecommend(Request r) {
        String owner = shelfOwner(r);
        Map<Integer, ShelfEntry> shelf = owner == null ? null : shelves.get(owner);
        List<BookRec> list = new ArrayList<>();
        for (BookRec b : sorted(new ArrayList<>(books.values()), "likes", r.p("imei"))) {
            if (shelf == null || !shelf.containsKey(b.id)) {
                list.add(b);
            }
        }
        return page(booksJson(list, r.base), r.i("pageNo", 1), r.i("pageSize", 10));
    }

    private Object chosenBooks(Request r) {
        int type = r.i("type", 3);
        List<BookRec> list = sorted(feedBooks(type == 4 ? "2" : type == 5 ? "3" : "1"), "hot", null);
        return page(booksJson(list, r.base), Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 10));
    }

    private Object search(Request r) {
        String kw = r.p("keyword") == null ? "" : r.p("keyword").trim();
        if (kw.isEmpty()) {
            return fail(FAIL, "请输入搜索内容");
        }
        List<BookRec> byName = new ArrayList<>(), byAuthor = new ArrayList<>(), byCategory = new ArrayList<>();
        for (BookRec b : sorted(new ArrayList<>(books.values()), "hot", null)) {
            if (b.name.contains(kw)) {
                byName.add(b);
            } else if (b.author.contains(kw)) {
                byAuthor.add(b);
            } else if (categoryStr(b).contains(kw)) {
                byCategory.add(b);
            }
        }
        byName.addAll(byAuthor);
        byName.addAll(byCategory);
        return page(booksJson(byName, r.base), r.i("pageNo", 1), r.i("pageSize", 10));
    }

    private Object searchContent(Request r) {
        String kw = r.p("keyword") == null ? "" : r.p("keyword").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (kw.isEmpty()) {
            return ok(out);
        }
        Set<String> seen = new LinkedHashSet<>();
        for (BookRec b : sorted(new ArrayList<>(books.values()), "hot", null)) {
            if (b.name.contains(kw) && seen.add(b.name)) {
                out.add(suggestion(b.name, 1, b.id));
            }
        }
        for (BookRec b : books.values()) {
            if (b.author.contains(kw) && seen.add(b.author)) {
                out.add(suggestion(b.author, 0, 0));
            }
        }
        for (String name : categoryNames.values()) {
            if (name.contains(kw) && seen.add(name)) {
                out.add(suggestion(name, 0, 0));
            }
        }
        return ok(out.size() > 10 ? out.subList(0, 10) : out);
    }

    private static Map<String, Object> suggestion(String value, int own, int bookId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contValue", value);
        m.put("bookOwn", own);
        m.put("bookId", bookId);
        return m;
    }

    private JsonObject videoOfBook(int bookId) {
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("bookId").getAsInt() == bookId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object bookDetail(Request r) {
        BookRec b = book(r, "bookId");
        if (b == null) {
            return fail(FAIL, "书籍不存在");
        }
        b.hot++;
        String owner = shelfOwner(r);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", b.id);
        info.put("bookName", b.name);
        info.put("bookAuthor", b.author);
        info.put("bookLogoUrl", coverUrl(r.base, b.id));
        info.put("bookSummary", b.summary);
        StringBuilder cats = new StringBuilder();
        for (int c : b.categories) {
            cats.append(cats.length() > 0 ? "," : "").append(c);
        }
        info.put("category", cats.toString());
        info.put("bookFinish", b.finish == 0 ? 1 : 0); // the detail page reads 0 as 连载, 1 as 完结
        info.put("bookNum", b.words);
        info.put("bookScore", b.score);
        info.put("hotness", Math.round(b.hot / 1000.0) / 10.0);
        info.put("hotComment", b.hotComment);
        info.put("joinBookshelf", owner != null && shelves.getOrDefault(owner, Map.of()).containsKey(b.id) ? 1 : 0);
        JsonObject video = videoOfBook(b.id);
        info.put("hasVideo", video == null ? 0 : 1);
        info.put("videoId", video == null ? 0 : video.get("id").getAsInt());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bookInfoDTO", info);
        data.put("newChapterPos", String.valueOf(b.chapters.size()));
        return ok(data);
    }

    private Object leaderboardTop(Request r) {
        BookRec b = book(r, "bookId");
        if (b == null) {
            return fail(FAIL, "书籍不存在");
        }
        Map<String, Object> best = null;
        for (JsonElement e : seed.getAsJsonArray("rankings")) {
            JsonObject rank = e.getAsJsonObject();
            int order = sorted(new ArrayList<>(books.values()), rank.get("sort").getAsString(), null).indexOf(b) + 1;
            if (order > 0 && order <= 10 && (best == null || order < (int) best.get("order"))) {
                best = new LinkedHashMap<>();
                best.put("leaderboardName", rank.get("name").getAsString());
                best.put("order", order);
            }
        }
        return ok(best);
    }

    private Object chapters(Request r) {
        BookRec b = book(r, "bookId");
        if (b == null) {
            return fail(FAIL, "书籍不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : b.chapters) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("chapterName", c[0]);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newChapterPos", String.valueOf(b.chapters.size()));
        data.put("chapters", list);
        return ok(data);
    }

    /**
     * Chapter text. For a logged-in reader the read moves the book up the shelf (progress), into the
     * weekly history, and each chapter read for the first time counts as {@link #MINUTES_PER_CHAPTER}
     * reading minutes for the newbie reading tasks.
     */
    private Object chapterContent(Request r) {
        BookRec b = book(r, "bookId");
        int pos = r.i("chapterPos", -1);
        if (b == null || pos < 0 || pos >= b.chapters.size()) {
            return fail(FAIL, "章节不存在");
        }
        long now = clock.millis();
        String owner = shelfOwner(r);
        ShelfEntry entry = owner == null ? null : shelves.getOrDefault(owner, Map.of()).get(b.id);
        if (entry != null) {
            entry.lastRead = pos;
            entry.time = now;
        }
        User u = user(r);
        if (u != null) {
            u.reads.remove(b.id);
            u.reads.put(b.id, new long[]{pos, now});
            if (u.chaptersRead.add(b.id + ":" + pos)) {
                updateReadingTasks(u);
            }
        }
        return ok(b.chapters.get(pos)[1]);
    }

    private Object ranking() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rankings")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getAsJsonObject().get("id").getAsInt());
            m.put("name", e.getAsJsonObject().get("name").getAsString());
            out.add(m);
        }
        return ok(out);
    }

    private Object rankingDetail(Request r) {
        JsonObject rank = rankingDef(r.i("id", 0));
        if (rank == null) {
            return fail(FAIL, "榜单不存在");
        }
        List<BookRec> list = sorted(feedBooks(r.p("sex")), rank.get("sort").getAsString(), null);
        int size = Math.max(1, r.i("pageSize", 30));
        int from = Math.min(list.size(), (Math.max(1, r.i("pageNo", 1)) - 1) * size);
        return ok(booksJson(list.subList(from, Math.min(list.size(), from + size)), r.base));
    }

    // ------------------------------------------------------------------ shelf

    private User user(Request r) {
        String session = r.p("sessionId");
        Integer id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    /** The shelf belongs to the logged-in user, or else to the device (IMEI). */
    private String shelfOwner(Request r) {
        User u = user(r);
        if (u != null) {
            return "u" + u.id;
        }
        String imei = r.p("imei");
        return imei == null || imei.isEmpty() ? null : "d" + imei;
    }

    private Object shelfList(Request r) {
        String owner = shelfOwner(r);
        if (owner == null) {
            return fail(FAIL, "缺少设备信息");
        }
        List<ShelfEntry> entries = new ArrayList<>(shelves.getOrDefault(owner, Map.of()).values());
        entries.sort(Comparator.comparingLong((ShelfEntry e) -> e.time).reversed());
        List<Map<String, Object>> models = new ArrayList<>();
        for (ShelfEntry e : entries) {
            BookRec b = books.get(e.bookId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", b.id);
            m.put("bookName", b.name);
            m.put("bookLogoUrl", coverUrl(r.base, b.id));
            m.put("readingProgress", e.lastRead < 0 ? -1f : (e.lastRead + 1) * 100f / b.chapters.size());
            m.put("bookStatus", e.lastRead >= 0 && e.lastRead < b.chapters.size() - 1 ? "1" : "0");
            models.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataModels", models);
        return ok(data);
    }

    private Object shelfAdd(Request r) {
        BookRec b = book(r, "bookId");
        String owner = shelfOwner(r);
        if (b == null) {
            return fail(FAIL, "书籍不存在");
        }
        if (owner == null) {
            return fail(FAIL, "缺少设备信息");
        }
        Map<Integer, ShelfEntry> shelf = shelves.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        if (!shelf.containsKey(b.id)) {
            ShelfEntry e = new ShelfEntry();
            e.bookId = b.id;
            e.time = clock.millis();
            shelf.put(b.id, e);
        }
        return ok(1);
    }

    private Object shelfDelete(Request r) {
        String owner = shelfOwner(r);
        if (owner == null) {
            return fail(FAIL, "缺少设备信息");
        }
        Map<Integer, ShelfEntry> shelf = shelves.getOrDefault(owner, new HashMap<>());
        int removed = 0;
        for (String id : (r.p("bookIds") == null ? "" : r.p("bookIds")).split(",")) {
            try {
                removed += shelf.remove(Integer.parseInt(id.trim())) == null ? 0 : 1;
            } catch (NumberFormatException ignored) {
                // skip a malformed id
            }
        }
        return removed > 0 ? ok(removed) : fail(FAIL, "书架中没有这些书");
    }

    private Object weeklyRead(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        long since = clock.millis() - 7 * 86400000L;
        Map<Integer, ShelfEntry> shelf = shelves.getOrDefault("u" + u.id, Map.of());
        List<Map.Entry<Integer, long[]>> reads = new ArrayList<>(u.reads.entrySet());
        reads.sort(Comparator.comparingLong((Map.Entry<Integer, long[]> e) -> e.getValue()[1]).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : reads) {
            if (e.getValue()[1] < since) {
                continue;
            }
            BookRec b = books.get(e.getKey());
            int pos = (int) e.getValue()[0];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("beanType", 1);
            m.put("bookId", b.id);
            m.put("bookName", b.name);
            m.put("bookAuthor", b.author);
            m.put("bookLogoUrl", coverUrl(r.base, b.id));
            m.put("bookStatus", b.finish == 0 ? "1" : "0");
            m.put("lastReadTime", format(e.getValue()[1]));
            m.put("chapterName", b.chapters.get(pos)[0]);
            m.put("chapterPos", pos);
            m.put("joinBookshelf", shelf.containsKey(b.id) ? 1 : 0);
            out.add(m);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ video

    private JsonObject video(int id) {
        return findById(seed.getAsJsonArray("videos"), id);
    }

    private Map<String, Object> videoJson(JsonObject v, String base) {
        int id = v.get("id").getAsInt();
        BookRec b = books.get(v.get("bookId").getAsInt());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("bookId", b.id);
        m.put("bookName", b.name);
        m.put("bookAuthor", b.author);
        m.put("bookSummary", b.summary);
        m.put("bookLogoUrl", coverUrl(base, b.id));
        m.put("categoryStr", categoryStr(b));
        m.put("videoUrl", base + "files/video/" + id + ".mp4");
        m.put("videoDefaultImg", base + "files/cover/v" + id + ".png");
        m.put("videoLogoUrl", base + "files/cover/v" + id + ".png");
        m.put("beanType", 1);
        return m;
    }

    /** Videos of a feed (by their book's channel), most played first. */
    private List<JsonObject> videos(String sex, String sortType, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            BookRec b = books.get(e.getAsJsonObject().get("bookId").getAsInt());
            if (!inFeed(b, sex)
                    || key != null && !key.isEmpty() && !b.name.contains(key) && !b.author.contains(key)) {
                continue;
            }
            out.add(e.getAsJsonObject());
        }
        Function<JsonObject, Integer> plays = v -> videoPlays.get(v.get("id").getAsInt());
        if ("0".equals(sortType)) {
            out.sort(Comparator.comparingDouble((JsonObject v) ->
                    Double.parseDouble(books.get(v.get("bookId").getAsInt()).score)).reversed());
        } else if ("2".equals(sortType)) {
            out.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
        } else {
            out.sort(Comparator.comparing(plays).reversed());
        }
        return out;
    }

    private Object moduleVideos(Request r) {
        List<JsonObject> list = videos(r.p("sex"), "1", null);
        int pageNo = pageOrRotate(r, "videos-" + r.p("sex"), list.size(), 1);
        List<Map<String, Object>> out = new ArrayList<>();
        if (pageNo >= 1 && pageNo <= list.size()) {
            out.add(videoJson(list.get(pageNo - 1), r.base));
        }
        return ok(out);
    }

    private Object videoDetail(Request r) {
        JsonObject v = video(r.i("videoId", 0));
        if (v == null) {
            return fail(FAIL, "视频不存在");
        }
        videoPlays.merge(v.get("id").getAsInt(), 1, Integer::sum);
        return ok(videoJson(v, r.base));
    }

    /** The requested video first, then the others, for the swipe player. */
    private Object videoDetailList(Request r) {
        int id = r.i("videoId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject first = video(id);
        if (first != null) {
            videoPlays.merge(id, 1, Integer::sum);
            out.add(videoJson(first, r.base));
        }
        for (JsonObject v : videos(null, "1", null)) {
            if (v.get("id").getAsInt() != id) {
                out.add(videoJson(v, r.base));
            }
        }
        return ok(out);
    }

    private Object videoSearch(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject v : videos(null, r.p("sortType"), r.p("searchKey"))) {
            out.add(videoJson(v, r.base));
        }
        return page(out, r.i("pageNo", 1), r.i("pageSize", 10));
    }

    // ------------------------------------------------------------------ users

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private Object sendSmsCode(Request r) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) {
            return fail(FAIL, "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(clock.millis() + SMS_VALID_MS)});
        BackendServer.smsIssued(mobile, code);
        Map<String, Object> m = ok(null);
        m.put("message", "验证码已发送");
        return m;
    }

    /** Checks and uses up the code last sent to this number. */
    private boolean checkCode(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim()) || clock.millis() > Long.parseLong(c[1])) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private User newUser(String mobile, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile == null ? "" : mobile;
        u.nickname = nickname != null && !nickname.isEmpty() ? nickname
                : "书友" + (u.mobile.length() >= 4 ? u.mobile.substring(u.mobile.length() - 4) : String.valueOf(u.id));
        u.inviteCode = Integer.toString(u.id * 7919 + 104729, 36).toUpperCase(Locale.ROOT);
        long now = clock.millis();
        for (JsonElement e : seed.getAsJsonArray("systemMessages")) {
            Msg m = new Msg();
            m.time = now - e.getAsJsonObject().get("daysAgo").getAsLong() * 86400000L;
            m.content = e.getAsJsonObject().get("content").getAsString();
            u.systemMsgs.add(m);
        }
        users.put(u.id, u);
        return u;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!u.mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (!u.openId.isEmpty() && u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    private User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private String newSession(User u) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, u.id);
        return session;
    }

    private Map<String, Object> userJson(User u, String session, int isNewUser, String registerTips) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionId", session);
        m.put("nickname", u.nickname);
        m.put("photo", u.photo);
        m.put("mobile", u.mobile);
        m.put("sex", u.sex);
        m.put("openId", u.openId);
        m.put("wxNickname", u.wxNickname);
        m.put("points", u.points);
        m.put("isNewUser", isNewUser);
        m.put("registerTips", registerTips);
        return m;
    }

    private Object login(Request r) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) {
            return fail(FAIL, "手机号格式不正确");
        }
        if (!checkCode(mobile, r.p("authCode"))) {
            return fail(FAIL, "验证码错误或已过期");
        }
        User u = userByMobile(mobile);
        boolean created = u == null;
        if (created) {
            u = newUser(mobile, null);
        }
        return ok(userJson(u, newSession(u), 0, created ? "1" : "0"));
    }

    private static int gender(String value) {
        return "1".equals(value) || "2".equals(value) ? Integer.parseInt(value) : 3;
    }

    private Object wechatCheck(Request r) {
        String unionid = r.p("unionid");
        if (unionid == null || unionid.isEmpty()) {
            return fail(FAIL, "微信授权信息不完整");
        }
        User u = userByOpenId(unionid);
        if (u != null) {
            return ok(userJson(u, newSession(u), 0, "0"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isNewUser", 1);
        m.put("nickname", r.p("nickname"));
        m.put("photo", r.p("photo"));
        m.put("sex", gender(r.p("gender")));
        return ok(m);
    }

    /** A new WeChat user binds a phone (SMS code) and logs in. */
    private Object wechatBindLogin(Request r) {
        String mobile = r.p("mobile"), unionid = r.p("unionid");
        if (!validMobile(mobile) || unionid == null || unionid.isEmpty()) {
            return fail(FAIL, "手机号或微信信息不正确");
        }
        if (!checkCode(mobile, r.p("code"))) {
            return fail(FAIL, "验证码错误或已过期");
        }
        User byWechat = userByOpenId(unionid);
        User u = userByMobile(mobile);
        if (byWechat != null && byWechat != u) {
            return fail(FAIL, "该微信已绑定其他手机号");
        }
        if (u != null && !u.openId.isEmpty() && !u.openId.equals(unionid)) {
            return fail(FAIL, "该手机号已绑定其他微信");
        }
        boolean created = u == null;
        if (created) {
            u = newUser(mobile, r.p("nickname"));
            u.photo = r.p("photo") == null ? "" : r.p("photo");
            u.sex = gender(r.p("gender"));
        }
        u.openId = unionid;
        u.wxNickname = r.p("nickname") == null ? "" : r.p("nickname");
        return ok(userJson(u, newSession(u), 0, created ? "1" : "0"));
    }

    /** WeChat login without a phone: the WeChat account is the user. */
    private Object wechatLogin(Request r) {
        String unionid = r.p("unionid");
        if (unionid == null || unionid.isEmpty()) {
            return fail(FAIL, "微信授权信息不完整");
        }
        User u = userByOpenId(unionid);
        boolean created = u == null;
        if (created) {
            u = newUser(null, r.p("nickname"));
            u.photo = r.p("photo") == null ? "" : r.p("photo");
            u.sex = gender(r.p("gender"));
            u.openId = unionid;
            u.wxNickname = r.p("nickname") == null ? "" : r.p("nickname");
        }
        return ok(userJson(u, newSession(u), 0, created ? "1" : "0"));
    }

    private Object bindWechat(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        String unionid = r.p("unionid");
        if (unionid == null || unionid.isEmpty()) {
            return fail(FAIL, "微信授权信息不完整");
        }
        User other = userByOpenId(unionid);
        if (other != null && other != u) {
            return fail(FAIL, "该微信已绑定其他账号");
        }
        u.openId = unionid;
        u.wxNickname = r.p("nickname") == null ? "" : r.p("nickname");
        if (u.photo.isEmpty() && r.p("photo") != null) {
            u.photo = r.p("photo");
        }
        return ok(null);
    }

    private Object bindPhone(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) {
            return fail(FAIL, "手机号格式不正确");
        }
        if (!checkCode(mobile, r.p("authCode"))) {
            return fail(FAIL, "验证码错误或已过期");
        }
        User other = userByMobile(mobile);
        if (other != null && other != u) {
            return fail(FAIL, "该手机号已被其他账号绑定");
        }
        u.mobile = mobile;
        return ok(userJson(u, r.p("sessionId"), 0, "0"));
    }

    private Object userInfo(Request r) {
        User u = user(r);
        return u == null ? lost() : ok(userJson(u, r.p("sessionId"), 0, "0"));
    }

    private Object modifyUser(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        String nickname = r.json != null && r.json.has("nickname") ? r.json.get("nickname").getAsString().trim() : null;
        if (nickname != null) {
            if (nickname.isEmpty() || nickname.length() > 20) {
                return fail(FAIL, "昵称长度应为1到20个字符");
            }
            u.nickname = nickname;
        }
        Integer sex = r.i("sex");
        if (sex != null && sex >= 1 && sex <= 3) {
            u.sex = sex;
        }
        String photo = r.json != null && r.json.has("photo") ? r.json.get("photo").getAsString() : null;
        if (photo != null && photo.startsWith("http")) {
            u.photo = photo;
        }
        return ok(null);
    }

    private Object avatarUrl(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        String url = r.p("avatarUrl");
        if (url == null || url.isEmpty()) {
            return fail(FAIL, "头像地址为空");
        }
        u.photo = url;
        return ok(url);
    }

    private String storeUpload(Upload up, String dir) {
        String ext = up.fileName != null && up.fileName.contains(".")
                ? up.fileName.substring(up.fileName.lastIndexOf('.')) : ".jpg";
        String path = "files/" + dir + "/" + (fileSeq++) + ext.toLowerCase(Locale.ROOT);
        files.put(path, new StoredFile(up.contentType == null ? "application/octet-stream" : up.contentType, up.bytes));
        return path;
    }

    private Object avatarUpload(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        if (r.uploads.isEmpty() || r.uploads.get(0).bytes.length == 0) {
            return fail(FAIL, "没有收到图片");
        }
        u.photo = r.base + storeUpload(r.uploads.get(0), "avatar");
        return ok(u.photo);
    }

    /** Login screen: "1" when the code belongs to a user (and binds it for a logged-in user who has none yet). */
    private Object loginInviteCode(Request r) {
        String code = r.p("code") == null ? "" : r.p("code").trim();
        User inviter = userByInviteCode(code);
        if (code.isEmpty() || inviter == null) {
            return ok("0");
        }
        User u = user(r);
        if (u != null) {
            if (u == inviter || u.invitedBy != 0) {
                return ok("0");
            }
            acceptInvite(u, inviter);
        }
        return ok("1");
    }

    private Object getPrefs(Request r) {
        String imei = r.p("imei");
        List<Map<String, Object>> out = new ArrayList<>();
        if (imei != null && prefs.containsKey(imei)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imei", imei);
            m.put("preference", prefs.get(imei));
            out.add(m);
        }
        return ok(out);
    }

    private Object setPrefs(Request r) {
        String imei = r.p("imei"), pref = r.p("preference");
        if (imei == null || imei.isEmpty() || pref == null || pref.trim().isEmpty()) {
            return fail(FAIL, "阅读偏好不完整");
        }
        prefs.put(imei, pref.trim());
        return ok(null);
    }

    private Object feedback(Request r) {
        String content = r.p("content") == null ? "" : r.p("content").trim();
        if (content.isEmpty()) {
            return fail(FAIL, "请填写反馈内容");
        }
        List<String> images = new ArrayList<>();
        for (Upload up : r.uploads) {
            images.add(r.base + storeUpload(up, "feedback"));
        }
        User u = user(r);
        Map<String, Object> fb = new LinkedHashMap<>();
        fb.put("type", r.i("type", 1));
        fb.put("content", content);
        fb.put("contact", r.p("contact"));
        fb.put("userId", u == null ? 0 : u.id);
        fb.put("images", images);
        fb.put("time", now());
        feedbacks.add(fb);
        if (u != null) {
            Msg m = new Msg();
            m.time = clock.millis();
            m.content = "感谢你的反馈，我们已经收到，会尽快处理。";
            u.systemMsgs.add(m);
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ points

    private int reward(String key) {
        return seed.getAsJsonObject("rewards").get(key).getAsInt();
    }

    private void addPoints(User u, int points, String desc) {
        u.points += points;
        u.records.add(new Object[]{desc, clock.millis(), points});
        Msg m = new Msg();
        m.time = clock.millis();
        m.content = desc + "，获得" + points + "积分";
        u.rewardMsgs.add(m);
    }

    /** Signs in for today; the streak grows by one day after yesterday and restarts otherwise. */
    private boolean doSign(User u) {
        LocalDate today = today();
        if (today.equals(u.lastSignDate)) {
            return false;
        }
        u.signDays = today.minusDays(1).equals(u.lastSignDate) ? u.signDays + 1 : 1;
        u.lastSignDate = today;
        addPoints(u, Math.min(reward("sign") * u.signDays, reward("signMax")), "连续签到第" + u.signDays + "天");
        return true;
    }

    private Object signState(Request r) {
        User u = user(r);
        return u == null ? lost() : ok(today().equals(u.lastSignDate) ? "1" : "0");
    }

    private Object sign(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        doSign(u);
        return ok("1");
    }

    private Object pointsData(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        boolean signed = doSign(u);
        Map<String, Object> newbie = new LinkedHashMap<>();
        newbie.put("invitationStatus", u.invitedBy != 0 ? 2 : 0);
        newbie.put("questionStatus", u.questionStatus);
        newbie.put("shareStatus", u.shareStatus);
        newbie.put("tenStatus", u.tenStatus);
        newbie.put("twentyStatus", u.twentyStatus);
        newbie.put("thirtyStatus", u.thirtyStatus);
        int dailyPoints = 0;
        for (Object[] rec : u.records) {
            if (LocalDate.ofInstant(Instant.ofEpochMilli((long) rec[1]), clock.getZone()).equals(today())
                    && (int) rec[2] > 0) {
                dailyPoints += (int) rec[2];
            }
        }
        Map<String, Object> daily = new LinkedHashMap<>();
        daily.put("dailyPoints", dailyPoints);
        daily.put("dailyShares", u.shares.getOrDefault(today(), 0));
        List<Map<String, Object>> invited = new ArrayList<>();
        for (Object[] i : u.invited) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", i[0]);
            m.put("addTime", format((long) i[1]));
            invited.add(m);
        }
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("invitationCount", u.invited.size());
        invite.put("inviteCode", u.inviteCode);
        invite.put("invitedList", invited);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("points", u.points);
        data.put("signDays", u.signDays);
        data.put("isDoSign", signed ? 1 : 0);
        boolean newbieDone = u.invitedBy != 0 && u.questionStatus == 2 && u.shareStatus == 2
                && u.tenStatus == 2 && u.twentyStatus == 2 && u.thirtyStatus == 2;
        data.put("isNewbie", newbieDone ? 0 : 1);
        data.put("newBieTask", newbie);
        data.put("dailyTask", daily);
        data.put("inviteTask", invite);
        return ok(data);
    }

    private Object currentPoints(Request r) {
        User u = user(r);
        return u == null ? lost() : ok(u.points);
    }

    private Object pointsDetail(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = u.records.size() - 1; i >= 0; i--) {
            Object[] rec = u.records.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", rec[0]);
            m.put("createTime", format((long) rec[1]));
            m.put("points", rec[2]);
            out.add(m);
        }
        return page(out, r.i("pageNo", 1), r.i("pageSize", 8));
    }

    /** Claims a finished newbie task: 1 share, 2 read 10 min, 3 read 20 min, 4 read 30 min, 5 quiz. */
    private Object earnPoints(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        int type = r.i("type", 0);
        int status = type == 1 ? u.shareStatus : type == 2 ? u.tenStatus : type == 3 ? u.twentyStatus
                : type == 4 ? u.thirtyStatus : type == 5 ? u.questionStatus : -1;
        Map<String, Object> earn = new LinkedHashMap<>();
        if (status != 1) {
            earn.put("status", "0");
            earn.put("currentPoints", String.valueOf(u.points));
            Map<String, Object> m = ok(earn);
            m.put("message", "任务未完成或奖励已领取");
            return m;
        }
        String[] names = {"", "分享书籍", "阅读满10分钟", "阅读满20分钟", "阅读满30分钟", "新手小问答"};
        String[] keys = {"", "share", "readTen", "readTwenty", "readThirty", "answer"};
        addPoints(u, reward(keys[type]), "新手任务：" + names[type]);
        if (type == 1) {
            u.shareStatus = 2;
        } else if (type == 2) {
            u.tenStatus = 2;
        } else if (type == 3) {
            u.twentyStatus = 2;
        } else if (type == 4) {
            u.thirtyStatus = 2;
        } else {
            u.questionStatus = 2;
        }
        earn.put("status", "1");
        earn.put("currentPoints", String.valueOf(u.points));
        return ok(earn);
    }

    private void acceptInvite(User u, User inviter) {
        u.invitedBy = inviter.id;
        addPoints(u, reward("inviteCode"), "填写好友邀请码");
        inviter.invited.add(new Object[]{u.nickname, clock.millis()});
        Msg m = new Msg();
        m.time = clock.millis();
        m.content = "好友" + u.nickname + "接受了你的邀请";
        inviter.rewardMsgs.add(m);
    }

    private Object bindInviteCode(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        String code = r.p("code") == null ? "" : r.p("code").trim();
        User inviter = userByInviteCode(code);
        if (code.isEmpty() || inviter == null) {
            return fail(FAIL, "邀请码错误，请重新输入");
        }
        if (inviter == u) {
            return fail(FAIL, "不能填写自己的邀请码");
        }
        if (u.invitedBy != 0) {
            return fail(FAIL, "你已经填写过邀请码");
        }
        acceptInvite(u, inviter);
        return ok(u.points);
    }

    private Object share(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        u.shares.merge(today(), 1, Integer::sum);
        if (u.shareStatus == 0) {
            u.shareStatus = 1;
        }
        return ok(u.shares.get(today()));
    }

    /** The newbie quiz handed in: its reward waits to be claimed (earn type 5). */
    private Object answer(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        if (u.questionStatus == 0) {
            u.questionStatus = 1;
        }
        return ok(1);
    }

    private void updateReadingTasks(User u) {
        int readMinutes = u.chaptersRead.size() * MINUTES_PER_CHAPTER;
        if (u.tenStatus == 0 && readMinutes >= 10) {
            u.tenStatus = 1;
        }
        if (u.twentyStatus == 0 && readMinutes >= 20) {
            u.twentyStatus = 1;
        }
        if (u.thirtyStatus == 0 && readMinutes >= 30) {
            u.thirtyStatus = 1;
        }
    }

    // ------------------------------------------------------------------ messages

    private static int unread(List<Msg> msgs) {
        int n = 0;
        for (Msg m : msgs) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    private Map<String, Object> notification(List<Msg> msgs) {
        if (msgs.isEmpty()) {
            return null;
        }
        Msg latest = msgs.get(0);
        for (Msg m : msgs) {
            if (m.time >= latest.time) {
                latest = m;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("num", unread(msgs));
        info.put("time", format(latest.time));
        info.put("content", latest.content);
        return info;
    }

    private Object msgCounts(Request r) {
        User u = user(r);
        return u == null ? lost() : ok(String.valueOf(unread(u.systemMsgs) + unread(u.rewardMsgs)));
    }

    private Object notifications(Request r) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("systemNotification", notification(u.systemMsgs));
        data.put("rewardNotification", notification(u.rewardMsgs));
        return ok(data);
    }

    private Object messagePre(Request r, boolean system) {
        User u = user(r);
        return u == null ? lost() : ok(notification(system ? u.systemMsgs : u.rewardMsgs));
    }

    /** A page of messages, newest first; listing marks them read. */
    private Object messages(Request r, boolean system) {
        User u = user(r);
        if (u == null) {
            return lost();
        }
        List<Msg> msgs = new ArrayList<>(system ? u.systemMsgs : u.rewardMsgs);
        msgs.sort(Comparator.comparingLong((Msg m) -> m.time).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Msg m : msgs) {
            m.read = true;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", format(m.time));
            item.put(system ? "messageContent" : "msg", m.content);
            out.add(item);
        }
        return page(out, r.i("pageNo", 1), r.i("pageSize", 10));
    }

    // ------------------------------------------------------------------ app

    /** Compares dotted version names numerically; an unparsable name compares as unknown (0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private Object upgrade(Request r) {
        JsonObject latest = seed.getAsJsonObject("upgrade");
        String version = r.p("version");
        if (version == null || !version.matches("\\d+(\\.\\d+)*")
                || compareVersions(version, latest.get("versionName").getAsString()) >= 0) {
            return ok(null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("apkUrl", r.base + latest.get("apkUrl").getAsString());
        return ok(info);
    }

    private Object patch(Request r) {
        JsonObject patches = seed.getAsJsonObject("patches");
        String version = r.p("version");
        if (version == null || !patches.has(version)) {
            return fail(FAIL, "没有可用的补丁");
        }
        return ok(r.base + patches.get(version).getAsString());
    }

    private Object report(Request r) {
        String event = r.p("event");
        if (event == null || event.isEmpty()) {
            return fail(FAIL, "缺少事件名");
        }
        reports.add(new LinkedHashMap<>(r.params));
        return ok(null);
    }
}
