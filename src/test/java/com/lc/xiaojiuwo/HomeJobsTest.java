/*
 * Robolectric tests for the home tab of NavigationActivity, filled from the shared test server
 * whose store some tests edit and restore in finally blocks. tap() and tapItem() click a view and
 * return the intent it asked to start, taken from the activity's shadow, so links are checked
 * without starting their screens. Some tests then build the target activity from that intent with
 * open() or buildActivity. Time-driven parts such as the countdown are advanced with idle(), which
 * moves the main looper's clock. Pull-to-refresh and paging are exercised with synthetic touch
 * drags made by drag().
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.ExxchangeIntegraActivity;
import com.lc.xiaojiuwo.activity.HomeBannerWeb;
import com.lc.xiaojiuwo.activity.IntegraShopActivity;
import com.lc.xiaojiuwo.activity.MessageActivity;
import com.lc.xiaojiuwo.activity.MessageDetailsActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.SearchActivity;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.WebIndex;
import com.lc.xiaojiuwo.activity.WebTheme;
import com.lc.xiaojiuwo.activity.WebTopmes;
import com.lc.xiaojiuwo.activity.WhiteWineActivity;
import com.lc.xiaojiuwo.dialog.VersionDialog;
import com.lc.xiaojiuwo.dialog.VersionMustDialog;
import com.lc.xiaojiuwo.fragment.HomeFragment;
import com.lc.xiaojiuwo.widget.UpMarqueeView;
import com.module.pull.PullToRefreshListView;
import com.module.pull.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 1-3 and 8: the home tab, its links, the update prompt and the messages. */
public class HomeJobsTest extends ShopTestBase {

    /** The home tab, filled from the server. */
    static Activity home() {
        final Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Both the loaded state and the first hot goods title must be present before a test reads
        // the screen.
        waitFor(() -> loaded() && screen(home).contains("tv_hot_title: 茅台 飞天 53度 500ml"));
        return home;
    }

    /** Taps the view and returns the screen it asked for. */
    static Intent tap(Activity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the tap started nothing, which the tests assert with assertNull; each
        // call consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tapItem(Activity activity, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        // Unlike itemClick in GoodsJobsTest there is no wait, so the row at this position must
        // already be laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger drag from y0 to y1 over the view (a pull-down when y1 > y0). */
    static void drag(View view, int y0, int y1) {
        // All three events share down time t and the horizontal center; the move is 100 ms after
        // the down, the up 200 ms after it, and y1 < y0 makes it a pull-up.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's clock run on (timers, countdowns). */
    static void idle(Duration time) {
        // idleFor advances the main looper's clock by the given time and runs the tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static String timer(Activity home) {
        // Six digit views concatenated as HHMMSS, which is how
        // homeCountdownStartsAgainAfterItEnded reads them.
        return text(home, R.id.tv1) + text(home, R.id.tv2) + text(home, R.id.tv4) + text(home, R.id.tv5) + text(home, R.id.tv7) + text(home, R.id.tv8);
    }

    static int count(Activity activity, int id) {
        // Counts the adapter's items, not laid-out children, so rows off screen count too.
        return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void homeShowsEveryPartAndPages() {
        login();
        Activity home = home();
        String s = screen(home);
        for (String part : new String[]{"tv_banner: 1/3", "tv_toutiao: 新用户注册送 500 酒豆", "tv_finishtime: 距离结束时间",
                "tv_exclusive_title: 轩尼诗 VSOP 700ml", "tv_recommend_title: 尊尼获加 黑牌 700ml", "tv_money_hlv: 2000积分",
                "tv_wine: 葡萄酒", "tv_hot_title: 五粮液 第八代 52度 500ml"}) {
            assertTrue(part, s.contains(part));
        }
        assertEquals("400-800-8888", BaseApplication.BasePreferences.readHotLine());
        idle(Duration.ofSeconds(1));
        // One second in, the countdown must show a non-zero time.
        assertFalse(timer(home).equals("000000"));

        // Switching to the like list hides the hot grid and shows 4 goods.
        click(home, R.id.tv_like);
        assertTrue(screen(home).contains("tv_hot_title: 拉菲 传奇波尔多 干红 750ml"));
        assertEquals(View.GONE, home.findViewById(R.id.gv_hot).getVisibility());
        assertEquals(4, count(home, R.id.gv_like));

        PullToRefreshScrollView pull = (PullToRefreshScrollView) home.findViewById(R.id.pullToRefreshScrollView);
        View sv = pull.getRefreshableView();
        sv.scrollTo(0, 100000);
        // A scroll from the bottom starts more than a screen down, which is when the back-to-top
        // button shows.
        sv.scrollBy(0, -1); // a scroll that starts more than a screen down
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_top).getVisibility());
        sv.scrollTo(0, 100000);
        // A pull-up at the bottom loads the next page: like goes to 6 and hot to 5.
        drag(pull, 400, 100);
        waitFor(() -> count(home, R.id.gv_like) == 6 && count(home, R.id.gv_hot) == 5);
        sv.scrollTo(0, 100000);
        drag(pull, 400, 100);
        // A second pull-up has no further page.
        assertEquals("暂无更多数据", toast());

        click(home, R.id.iv_top);
        idle(Duration.ofSeconds(1));
        // Drawing the window runs the scroll animation started by the tap, so scrollY has reached
        // 0 before the check.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertEquals(0, sv.getScrollY());
        drag(pull, 100, 400);
        // A pull-down refresh goes back to the first page, 4 and 4.
        waitFor(() -> count(home, R.id.gv_like) == 4 && count(home, R.id.gv_hot) == 4);
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        login();
        Activity home = home();
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.score_banner_view);
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The banner page on screen is the child whose left edge equals the banner's scrollX;
            // if none matches, page stays null and the tap fails.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) page = banner.getChildAt(i);
        }
        Intent intent = tap(home, page);
        assertEquals(HomeBannerWeb.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(HomeBannerWeb.class, intent).setup().get();
        assertEquals("名酒节 满减", text(web, R.id.title_name));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_banner)).getLastLoadedUrl().endsWith("Api/Adweb/index?uid=1&ad_id=1"));

        intent = tap(home, ((UpMarqueeView) home.findViewById(R.id.upview)).getCurrentView());
        assertEquals(WebTopmes.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        web = Robolectric.buildActivity(WebTopmes.class, intent).setup().get();
        assertEquals("新用户注册送 500 酒豆", text(web, R.id.title_name));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_theme)).getLastLoadedUrl().endsWith("Api/Topmes?uid=1&top_id=1"));

        int[] ads = {R.id.iv_tuijian, R.id.iv_guanggao, R.id.iv_zhutiguanggao};
        String[] titles = {"新品推荐", "名酒馆", "夏日啤酒节"};
        // Ads 1 to 3 map to types "1" to "3" and their titles; the last intent, type 3, is used
        // below to build WebIndex.
        for (int i = 0; i < 3; i++) {
            intent = tap(home, home.findViewById(ads[i]));
            assertEquals(WebIndex.class.getName(), intent.getComponent().getClassName());
            assertEquals("" + (i + 1), intent.getStringExtra("type"));
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
        web = Robolectric.buildActivity(WebIndex.class, intent).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_theme)).getLastLoadedUrl().endsWith("Api/Ad/index?uid=1&type=3"));

        intent = tapItem(home, R.id.gv_theme, 1);
        assertEquals(WebTheme.class.getName(), intent.getComponent().getClassName());
        assertEquals("家庭小聚", intent.getStringExtra("title"));
        web = Robolectric.buildActivity(WebTheme.class, intent).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_theme)).getLastLoadedUrl().endsWith("Api/Themeweb?uid=1&theme_id=2"));

        int[] shortcuts = {R.id.ll_white_wine, R.id.ll_putao, R.id.ll_foreign_wine, R.id.ll_beer};
        String[] cids = {"17", "120", "157", "158"};
        for (int i = 0; i < 4; i++) {
            intent = tap(home, home.findViewById(shortcuts[i]));
            assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("", intent.getStringExtra("search"));
            // The category id goes to preferences, not to the intent, and the search extra is
            // empty.
            assertEquals(cids[i], BaseApplication.BasePreferences.readCId());
        }

        intent = tapItem(home, R.id.integra_hlv, 1);
        assertEquals(ExxchangeIntegraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("gid"));
        assertEquals(IntegraShopActivity.class.getName(), tap(home, home.findViewById(R.id.tv_integra_shop)).getComponent().getClassName());

        int[] goods = {R.id.horizontalListView, R.id.recommend_hlistview, R.id.gv_hot};
        String[] gids = {"3", "4", "2"};
        // Position 1 of each list leads to the goods id in gids.
        for (int i = 0; i < 3; i++) {
            intent = tapItem(home, goods[i], 1);
            assertEquals(ShopDetaiActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(gids[i], intent.getStringExtra("gid"));
        }
        assertEquals(SearchActivity.class.getName(), tap(home, home.findViewById(R.id.ll_search)).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), tap(home, home.findViewById(R.id.img_classify_msg)).getComponent().getClassName());
    }

    @Test
    public void wineRowOpensItsCategoryList() throws Exception {
        login();
        Activity home = home();
        Intent intent = tapItem(home, R.id.wine_listview, 1);
        assertEquals(WhiteWineActivity.class.getName(), intent.getComponent().getClassName());
        final Activity wine = open(intent);
        waitFor(() -> screen(wine).contains("张裕 解百纳 干红 750ml"));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The class is looked up by the intent's component name and cast unchecked.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void refreshRebuildsTheHeadlines() throws Exception {
        Store.Banner extra = new Store.Banner();
        extra.id = "9";
        extra.description = "端午 粽香酒礼";
        login();
        final Activity home = home();
        server.store().headlines.add(extra);
        try {
            drag(home.findViewById(R.id.pullToRefreshScrollView), 100, 400);
            // The marquee rebuilds from the store, and with the added headline it is expected to
            // hold 3 rows, the new one last.
            waitFor(() -> ((ViewGroup) home.findViewById(R.id.upview)).getChildCount() == 3);
            ViewGroup upview = (ViewGroup) home.findViewById(R.id.upview);
            TextView last = (TextView) upview.getChildAt(2).findViewById(R.id.tv_toutiao);
            assertEquals("端午 粽香酒礼", last.getText().toString());
            Intent intent = tap(home, upview.getChildAt(2));
            assertEquals("9", intent.getStringExtra("id"));
        } finally {
            server.store().headlines.remove(extra);
        }
    }

    /** A refresh that brings no headlines leaves none of the old rows to tap. */
    @Test
    public void refreshWithoutHeadlinesLeavesNoOldRow() {
        login();
        final Activity home = home();
        // Copied before clearing so the finally block can put the headlines back.
        List<Store.Banner> headlines = new ArrayList<>(server.store().headlines);
        server.store().headlines.clear();
        try {
            drag(home.findViewById(R.id.pullToRefreshScrollView), 100, 400);
            // After a refresh with no headlines the marquee must hold no rows, so none of the old
            // ones can be tapped.
            waitFor(() -> settled() && ((ViewGroup) home.findViewById(R.id.upview)).getChildCount() == 0);
        } finally {
            server.store().headlines.addAll(headlines);
        }
    }

    /** Its view made again on the same fragment, home keeps one header and fills it. */
    @Test
    public void homeViewMadeAgainKeepsItsHeader() {
        login();
        final Activity home = home();
        // remakeView builds the fragment's view again; the data must show once more.
        remakeView(home, HomeFragment.class);
        waitFor(() -> loaded() && screen(home).contains("tv_hot_title: 茅台 飞天 53度 500ml"));
    }

    /** Categories and ads tapped while the home data could not be had open nothing. */
    @Test
    public void shortcutsBeforeTheHomeDataOpenNothing() {
        String url = System.getProperty("http.server");
        // The "http.server" property is pointed at port 1 on the loopback address, where the test
        // expects no home data to arrive; it is restored in finally.
        System.setProperty("http.server", "http://127.0.0.1:1/");
        try {
            Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            waitFor(() -> settled() && loaded());
            assertNull(tap(home, home.findViewById(R.id.ll_white_wine)));
            assertNull(tap(home, home.findViewById(R.id.iv_tuijian)));
        } finally {
            System.setProperty("http.server", url);
        }
    }

    @Test
    public void homeCountdownStartsAgainAfterItEnded() {
        login();
        final Activity home = home();
        idle(Duration.ofSeconds(1));
        int left = Integer.parseInt(timer(home));
        // Reads the six digits as HHMMSS; for example "012345" gives 1 * 3600 + 23 * 60 + 45 =
        // 5025 seconds.
        idle(Duration.ofSeconds(left / 10000 * 3600 + left / 100 % 100 * 60 + left % 100));
        // Each poll advances one more second until the timer reads all zeros.
        waitFor(() -> {
            idle(Duration.ofSeconds(1));
            return timer(home).equals("000000");
        });
        idle(Duration.ofSeconds(2));
        // A refresh after the countdown ended must start it again.
        drag(home.findViewById(R.id.pullToRefreshScrollView), 100, 400);
        waitFor(() -> {
            idle(Duration.ofSeconds(1));
            return !timer(home).equals("000000");
        });
    }

    @Test
    public void updatePromptOnlyForNewerVersions() {
        // The store's version values are saved so the finally block can put them back.
        String code = server.store().version.get("thecode"), state = server.store().version.get("state");
        try {
            server.store().version.put("thecode", "99");
            server.store().version.put("Android", server.url() + "app.apk");
            // State "2" gives the optional dialog, which is cancelable and closes on update; state
            // "1" gives the forced one, which is not cancelable and stays open.
            for (String must : new String[]{"2", "1"}) {
                server.store().version.put("state", must);
                Activity home = home();
                Dialog dialog = null;
                // Keeps the last shown version dialog that is still showing.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && (d instanceof VersionDialog || d instanceof VersionMustDialog)) dialog = d;
                }
                assertEquals(must.equals("1"), dialog instanceof VersionMustDialog);
                assertEquals(must.equals("2"), shadowOf(dialog).isCancelable());
                dialog.findViewById(R.id.tv_update).performClick();
                Intent intent = shadowOf(home).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(server.url() + "app.apk", intent.getDataString());
                assertEquals(must.equals("1"), dialog.isShowing());
                // Clears the shown dialogs so the next round finds only its own.
                ShadowDialog.reset();
            }
            // With a version code of 0 the home screen must show no update prompt.
            server.store().version.put("thecode", "0");
            home();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d instanceof VersionDialog || d instanceof VersionMustDialog);
            }
        } finally {
            server.store().version.put("thecode", code);
            server.store().version.put("state", state);
        }
    }

    @Test
    public void messagesListAndDetail() throws Exception {
        login();
        Activity home = home();
        final Activity list = open(tap(home, home.findViewById(R.id.img_classify_msg)));
        waitFor(() -> screen(list).contains("tv_message_title: 优惠券到账"));
        assertTrue(screen(list).contains("tv_message_title: 欢迎光临"));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_message)).getRefreshableView();
        // Row 1 is expected to be the "优惠券到账" message checked on the detail screen.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity detail = next(list);
        assertTrue(detail instanceof MessageDetailsActivity);
        assertEquals("消息详情", text(detail, R.id.title_name));
        assertEquals("优惠券到账", text(detail, R.id.tv_message_title));
        assertEquals("2024.05", text(detail, R.id.tv_message_time));
        assertTrue(text(detail, R.id.tv_message_content).startsWith("满100减10元"));
    }

    @Test
    public void messagesNeedLogin() {
        Activity home = home();
        // Logged out, the message icon starts no screen and shows a toast instead.
        assertNull(tap(home, home.findViewById(R.id.img_classify_msg)));
        assertEquals("登录后可查看", toast());
    }
}
