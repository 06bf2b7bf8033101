/*
 * Exercises the library tab's three feeds (精选, 女生, 男生) through the FeedSupport helpers. startMain
 * builds MainActivity and waits for the 精选 feed's modules, and feed(pageType) finds each
 * ChosenBooksFragment among LibraryFragment's child fragments. Tests read module titles from the
 * adapter list and banner names from the banner beans, tap views, and check which activity started
 * and with which extras. Some steps change the environment first: they restart or stop the
 * backend, toggle online state, post the login event, or rewrite shared preferences. They then
 * build a fresh MainActivity, because the feed reads that state on start.
 */
package com.dravara.feilang.ui.main.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.dravara.common.AccountManager;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.BannerBean;
import com.dravara.feilang.ui.bookdetail.BookDetailActivity;
import com.dravara.feilang.ui.booksort.SortActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.pointcenter.PointsCenterActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.search.SearchActivity;
import com.dravara.feilang.web.CommonWebPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 书城页：三个频道的信息流（banner + 模块）、签到入口、搜索入口、banner 点击、继续阅读提示、断网重试。
 */
public class LibraryFeedTest extends FeedSupport {

    /**
     * Modules in adapter order. The list holds modules only; the header row is not part of it
     * (holder() adds 1 for it).
     */
    private static List<String> titles(ChosenBooksFragment feed) {
        List<String> out = new ArrayList<>();
        feed.adapter.getList().forEach(m -> out.add(m.getTitle()));
        return out;
    }

    /**
     * Banner names in the order getBannerBeans returns them, which the assertions compare as
     * lists.
     */
    private static List<String> bannerNames(ChosenBooksFragment feed) {
        List<String> out = new ArrayList<>();
        for (BannerBean b : feed.banner.getBannerBeans()) out.add(b.getName());
        return out;
    }

    @Test
    public void eachFeedTabShowsItsOwnBannersAndModules() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        // startMain waits only for modules, so the five banners are waited for separately.
        idleUntil(() -> chosen.banner.getBannerBeans().size() == 5);
        assertEquals(List.of("云深不知归处", "剑起青山", "签到领积分", "每日奖励规则", "分类书库"), bannerNames(chosen));
        assertEquals(List.of("主编力荐", "今日必读", "排行榜", "精彩视频", "高分精选", "完本佳作", "阅读偏好",
                "口碑好书", "猜你喜欢"), titles(chosen));
        waitForText(main.getWindow().getDecorView(), "主编力荐");
        // Only 精选 exists at start; the other pages are created when selected.
        assertNull("the other feeds are built when first selected", feed(ChosenBooksFragment.TYPE_GIRL));

        // 女生 (second tab, page_type 3) and 男生 (third tab, page_type 2) load their own feeds
        View root = library().getView();
        // Tab ids do not follow pager order. tv_tab_third selects pager item 1, the 女生 feed
        // (page_type 3), while tv_tab_second is the one checked for item 2.
        tap(root.findViewById(R.id.tv_tab_third));
        // Waits for both the modules and all three banners before either list is read.
        idleUntil(() -> feed(ChosenBooksFragment.TYPE_GIRL) != null
                && feed(ChosenBooksFragment.TYPE_GIRL).adapter.getSourceItemCount() > 0
                && feed(ChosenBooksFragment.TYPE_GIRL).banner.getBannerBeans().size() == 3);
        ChosenBooksFragment girl = feed(ChosenBooksFragment.TYPE_GIRL);
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(List.of("排行榜", "高分精选", "完本佳作", "本周新书", "大家都在读", "猜你喜欢"), titles(girl));
        assertEquals(List.of("云深不知归处", "签到领积分", "星光落在你肩上"), bannerNames(girl));

        // swiping the pager selects the matching tab
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(2);
        idleUntil(() -> feed(ChosenBooksFragment.TYPE_BOY) != null
                && feed(ChosenBooksFragment.TYPE_BOY).adapter.getSourceItemCount() > 0);
        assertTrue(((RadioButton) root.findViewById(R.id.tv_tab_second)).isChecked());
        assertEquals(List.of("排行榜", "高分精选", "完本佳作", "口碑好书", "本周新书", "大家都在读", "猜你喜欢"),
                titles(feed(ChosenBooksFragment.TYPE_BOY)));
    }

    @Test
    public void signEntryFollowsTheLoginAndTheSignStateOfToday() {
        // logged out: shown, a tap asks for the login that leads on to the points center
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        // signIv is the toolbar's sign entry; sign_container in the feed page is the second one
        // checked below.
        View signIv = library().signIv;
        assertEquals(View.VISIBLE, signIv.getVisibility());
        tap(signIv);
        Intent login = started(LoginActivity.class);
        // The extra tells the login screen to continue to the points center afterwards.
        assertTrue(login.getBooleanExtra("enter_points_center", false));

        // logged in, not signed today (a new start): a tap opens the points center
        String session = login("13800005001");
        startMain();
        idleUntil(() -> true);
        assertEquals(View.VISIBLE, library().signIv.getVisibility());
        // The tap goes to the feed's own sign entry, not the toolbar icon.
        tap(feed(ChosenBooksFragment.TYPE_CHOSEN).getView().findViewById(R.id.sign_container));
        started(PointsCenterActivity.class);

        // signed today: the login event asks again and both sign entries hide
        assertEquals("1", DataManager.getInstance().requestSign(session).blockingFirst().getData());
        // Nothing has refreshed the sign state yet. The login event makes the screen ask again,
        // and then both entries hide.
        postLogin();
        idleUntil(() -> library().signIv.getVisibility() == View.GONE);
        assertEquals(View.GONE, feed(ChosenBooksFragment.TYPE_CHOSEN).getView()
                .findViewById(R.id.sign_container).getVisibility());

        // offline the state is not asked for: the entries show again
        setOnline(false);
        // No idleUntil follows, because offline no request is made; the entries show as soon as
        // the event is handled.
        postLogin();
        assertEquals(View.VISIBLE, library().signIv.getVisibility());
    }

    /** The event the login screen posts after a login. */
    private static void postLogin() {
        // The bundle key and event code 3 are the ones this test uses for the login screen's
        // event.
        android.os.Bundle data = new android.os.Bundle();
        data.putBoolean("isLogin", true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dravara.common.event.BusEvent(3, data));
        // Idles the main looper so work posted in response to the event runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchIconAndSearchBoxOpenTheSearchPage() {
        startMain();
        tap(library().searchIv);
        started(SearchActivity.class);

        View edit = feed(ChosenBooksFragment.TYPE_CHOSEN).getView().findViewById(R.id.search_edit);
        long t = SystemClock.uptimeMillis();
        // A down event alone must not open search; only the up event, 50 ms later, does.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull("only the finger's lift opens it", shadowOf(app).getNextStartedActivity());
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        started(SearchActivity.class);
    }

    /** Taps the banner page of the given (real) index. */
    private void tapBanner(ChosenBooksFragment feed, int index) {
        // findPager searches the banner's view tree, since the banner is not itself the ViewPager.
        ViewPager pager = findPager(feed.banner);
        // Real index 0 is pager item 1, because of the copy page in front. smoothScroll false
        // lands on the page without animation.
        pager.setCurrentItem(index + 1, false); // the pager has a copy of the last page in front
        shadowOf(Looper.getMainLooper()).idle();
        // wanted is used only to name the page in the failure message.
        BannerBean wanted = feed.banner.getBannerBeans().get(index);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one filling the
            // pager, so that is the page tapped.
            if (page.getLeft() - pager.getScrollX() == 0) {
                tap(page);
                return;
            }
        }
        throw new AssertionError("banner page not shown: " + wanted.getName());
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null if there is none.
     */
    private static ViewPager findPager(ViewGroup g) {
        for (View v : children(g)) {
            if (v instanceof ViewPager) return (ViewPager) v;
            if (v instanceof ViewGroup && findPager((ViewGroup) v) != null) return findPager((ViewGroup) v);
        }
        return null;
    }

    @Test
    public void bannerTapsOpenTheBookTheWebPageOrTheRouteAfterLogin() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        idleUntil(() -> chosen.banner.getBannerBeans().size() == 5);

        // Banner 0 is a book banner; its book id, 3, must reach the detail screen.
        tapBanner(chosen, 0); // book 云深不知归处
        Intent detail = started(BookDetailActivity.class);
        assertEquals(3, detail.getIntExtra("bookId", -1));

        // A web banner passes its name as the title and its url in EXTRA_ORIGINATING_URI.
        tapBanner(chosen, 3); // web page 每日奖励规则
        Intent web = started(CommonWebPage.class);
        assertEquals("每日奖励规则", web.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("file:///android_asset/daily_rules.html", web.getStringExtra(Intent.EXTRA_ORIGINATING_URI));

        // A route banner first needs a login. After login, the same tap opens the points center
        // directly.
        tapBanner(chosen, 2); // route to the points center: logged out → login first
        started(LoginActivity.class);
        login("13800005002");
        tapBanner(chosen, 2);
        started(PointsCenterActivity.class);
        tapBanner(chosen, 4); // route to the category grid
        // The started intent is used to build SortActivity, so the test can check that its grid
        // shows the category 玄幻.
        SortActivity sort = org.robolectric.Robolectric.buildActivity(SortActivity.class, started(SortActivity.class))
                .setup().get();
        assertNotNull(findText(sort.findViewById(R.id.sort_rv), "玄幻"));
    }

    @Test
    public void continueReadingHintShowsTheLastBookAndOpensItWithinTwelveHours() {
        // Records book 5. The 2 passed here shows as 第3章, one higher, in the hint.
        AccountManager.getInstance().setLastReadPosition(5, true, 2, "重回十八岁那年", "");
        startMain();
        View hint = library().getView().findViewById(R.id.last_read_hint_view);
        assertTrue(hint.isShown());
        assertTrue(texts(hint).containsAll(List.of("重回十八岁那年", "上次读到第3章")));
        tap(hint.findViewById(R.id.read_now));
        Intent reader = started(XReaderProxyActivity.class);
        // Opening the book from the hint also hides the hint.
        assertFalse(hint.isShown());
        assertEquals(5, reader.getIntExtra("bookId", -1));

        // close button; a new start hides it by itself after 8 s
        startMain();
        View hint2 = library().getView().findViewById(R.id.last_read_hint_view);
        tap(hint2.findViewById(R.id.close));
        assertFalse(hint2.isShown());
        startMain();
        View hint3 = library().getView().findViewById(R.id.last_read_hint_view);
        assertTrue(hint3.isShown());
        // Advances the main looper's clock 8 s, so the delayed hide runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        assertFalse(hint3.isShown());

        // read 12 hours ago (on the wall clock, which a reboot in between leaves as it is), or offline: no hint
        app.getSharedPreferences("account", 0).edit()
                .putLong("last_read_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(12)).commit();
        startMain();
        assertFalse(library().getView().findViewById(R.id.last_read_hint_view).isShown());
        AccountManager.getInstance().setLastReadPosition(5, true, 2, "重回十八岁那年", "");
        setOnline(false);
        // Built directly rather than with startMain, because startMain waits for loaded feed
        // modules.
        main = org.robolectric.Robolectric.buildActivity(com.dravara.feilang.ui.main.MainActivity.class).setup().get();
        assertFalse(library().getView().findViewById(R.id.last_read_hint_view).isShown());
    }

    @Test
    public void theFeedComesBackWhenTheSystemRecreatesTheMainScreen() {
        // recreate() destroys and rebuilds the activity as the system would. The feed must load
        // again, and exactly one LibraryFragment may exist afterwards.
        main = org.robolectric.Robolectric.buildActivity(com.dravara.feilang.ui.main.MainActivity.class).setup().recreate().get();
        waitForText(main.getWindow().getDecorView(), "主编力荐");
        // the tabs are built anew, not also restored under them
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LibraryFragment).count());
    }

    @Test
    public void pullToRefreshSendsThePageTypeInPlainDigitsWhateverTheLocale() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        // Keeps the old list reference; the wait below ends when the adapter holds a different
        // list object.
        List<com.dravara.feilang.data.network.model.Module> before = chosen.adapter.getList();
        java.util.Locale locale = java.util.Locale.getDefault();
        // Under an Arabic locale, number formatting can produce non-ASCII digits. The finally
        // block restores the default, because it is JVM-wide.
        java.util.Locale.setDefault(new java.util.Locale("ar")); // Arabic-Indic digits
        try {
            pullDown(chosen.pullLoadRecyclerView);
            idleUntil(() -> chosen.adapter.getList() != before);
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // the server echoes the feed it was asked for in each module's url
        assertTrue(chosen.adapter.getList().get(0).getParam(), chosen.adapter.getList().get(0).getParam().endsWith("sex=1"));
    }

    @Test
    public void offlineStartShowsTheNetworkErrorAndRetryLoadsTheFeed() throws Exception {
        // backend unreachable: the feed tells that the request failed
        server.stop();
        main = org.robolectric.Robolectric.buildActivity(com.dravara.feilang.ui.main.MainActivity.class).setup().get();
        // The backend is stopped but the device is online, so the request fails and the failure
        // toast shows.
        idleUntil(() -> ShadowToast.showedToast("网络请求失败，请稍后再试"));
        restartBackendWith(seed -> {});

        // Offline with the backend back up, the page shows 网络未连接 with retry, and the toolbar is
        // hidden.
        setOnline(false);
        main = org.robolectric.Robolectric.buildActivity(com.dravara.feilang.ui.main.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = feed(ChosenBooksFragment.TYPE_CHOSEN).getView();
        View retry = waitForText(page, "重试");
        assertTrue(texts(page).contains("网络未连接"));
        assertEquals(View.GONE, library().toolbar.getVisibility());

        setOnline(true);
        tap(retry);
        // Nine modules, the same count as the 精选 titles in the first test.
        idleUntil(() -> feed(ChosenBooksFragment.TYPE_CHOSEN).adapter.getSourceItemCount() == 9);
        waitForText(page, "主编力荐");
        assertEquals(View.VISIBLE, library().toolbar.getVisibility());
    }

    @Test
    public void scrollingTheFeedFadesInTheToolbarAndHidesTheBottomTabs() {
        startMain();
        ChosenBooksFragment chosen = feed(ChosenBooksFragment.TYPE_CHOSEN);
        waitForText(chosen.getView(), "主编力荐");
        View bottom = main.findViewById(R.id.bottom_tab);
        // Scrolls far enough that the offset reaches 1. The bottom tabs hide, the toolbar turns
        // opaque white and the sign/search box shows.
        list(chosen).scrollBy(0, 2000);
        assertEquals(1f, chosen.getScrollOffset(), 0f);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) library().toolbar.getBackground()).getColor());
        assertEquals(View.VISIBLE, library().signSearchBox.getVisibility());
        // A small scroll up shows the bottom tabs again even though the offset is not back to
        // zero.
        list(chosen).scrollBy(0, -100);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Back at the top, the offset is 0 and the box is INVISIBLE rather than GONE.
        list(chosen).scrollBy(0, -100000);
        assertEquals(0f, chosen.getScrollOffset(), 0f);
        assertEquals(View.INVISIBLE, library().signSearchBox.getVisibility());
    }
}
