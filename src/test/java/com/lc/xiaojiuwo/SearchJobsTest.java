/*
 * Exercises the search page, the search result screen and the wine list with Robolectric against
 * ShopTestBase's in-process server, reading screens as text lines through screen and
 * ClassifyJobsTest.screenOf. The static helpers put extra goods or attribute groups into the
 * shared store while holding its monitor, and each test that uses them removes them again in a
 * finally block. The sort and filter menus are popups in their own windows, so pop searches every
 * window of the activity from the top down instead of only the activity's own views. Result lists
 * page by scrolling to their end, and several tests check that a new keyword, sort or filter
 * starts over at page one.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.SearchActivity;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.activity.WhiteWineActivity;
import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static com.lc.xiaojiuwo.ClassifyJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search page, result list with sorting and filtering, and the wine list. */
public class SearchJobsTest extends ShopTestBase {

    /** Puts n goods "页测酒 01".. (白酒, attribute 1) in the store; gone again with unstock. */
    static List<Store.Goods> stock(int n) {
        // Goods get ids 9901 up to 9900 + n and zero-padded titles, so for n = 12 the titles run
        // 页测酒 01 to 页测酒 12 and sort the same by text as by id; price and old price are 100 + i,
        // here 101 to 112.
        List<Store.Goods> added = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Store.Goods g = new Store.Goods();
            g.id = String.valueOf(9900 + i);
            g.title = String.format("页测酒 %02d", i);
            g.cat = "17";
            g.brand = "";
            g.price = g.old = 100 + i;
            g.stock = 10;
            g.attr.add(1);
            added.add(g);
        }
        // Taken as in unstock and groups, so code that also locks the store never sees the goods
        // list half changed.
        synchronized (server.store()) {
            server.store().goods.addAll(added);
        }
        return added;
    }

    static void unstock(List<Store.Goods> added) {
        synchronized (server.store()) {
            server.store().goods.removeAll(added);
        }
    }

    /** The view with this id in the topmost window (popups lie over the screen) that shows one. */
    static View pop(Activity a, int id) {
        // Windows are walked from the last added to the first, so a popup's view is found before a
        // view with the same id on the screen below it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            // A view that is found but not shown is passed over, so a hidden copy does not mask a
            // shown one in a lower window.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        // Fails the test with the id's resource name when no window shows it.
        throw new AssertionError("no window shows " + a.getResources().getResourceEntryName(id));
    }

    /**
     * Sets the text straight on the field found by pop, which may sit in a popup, as the price
     * fields do.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) pop(a, id)).setText(text);
    }

    static Activity results(String keyword) {
        // Builds the result screen directly with the keyword and search extras, without going
        // through the search page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", keyword).putExtra("search", "1");
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** How many goods the result list holds (the list wraps them in a refresh and a load-more row). */
    static int count(Activity a) {
        // Subtracting 2 removes the refresh and load-more rows: an adapter with 12 items holds 10
        // goods.
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() - 2;
    }

    /** The goods titles shown, top to bottom. */
    static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        // Lines from the list layout (tv_wine_title) and the grid layout (tv_gv_title) both count,
        // so the helper works in either view mode; the text after ': ' is the title.
        for (String line : screen(a).split("\n")) {
            if (line.startsWith("tv_wine_title: ") || line.startsWith("tv_gv_title: ")) {
                titles.add(line.substring(line.indexOf(": ") + 2));
            }
        }
        return titles;
    }

    static boolean first(Activity a, String... titles) {
        // subList throws when fewer titles are shown than asked for; inside waitFor that exception
        // only means keep waiting.
        return titles(a).subList(0, titles.length).equals(Arrays.asList(titles));
    }

    /** Scrolls the result list to its end, which loads the next page. */
    static void more(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Going to the top first makes the jump to the last row a real scroll even when the list
        // already sat at its end, so the load-more row comes into view anew.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    static void sort(Activity a, int entry) {
        // rl_general opens the sort popup, and the entry is then looked up in the popup's window,
        // not in the activity.
        click(a, R.id.rl_general);
        pop(a, entry).performClick();
    }

    /** In the filter popup: taps the row, then the option (from the list or the detail popup). */
    static void filter(final Activity a, String row, final String option) {
        // The first tap opens the row's options; the wait covers options that arrive from the
        // server before the second tap picks one, and idling afterwards lets the list show the
        // choice.
        tap((ListView) pop(a, R.id.lv_screen), row);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains(option));
        tap((ListView) pop(a, R.id.lv_screen), option);
        ShadowLooper.idleMainLooper();
    }

    /** Adds n attribute groups of one entry each to 白酒 and keeps 白酒 as the stored category: its filter gets n more rows. */
    static List<Store.Group> groups(int n) {
        // For n = 20 the groups get ids 970 to 9719 and titles 测组0 to 测组19, each with a single
        // entry 测项0 to 测项19, all appended to category 17's groups.
        List<Store.Group> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Store.Group g = new Store.Group();
            g.id = "97" + i;
            g.title = "测组" + i;
            Store.Entry e = new Store.Entry();
            e.id = "96" + i;
            e.title = "测项" + i;
            g.next.add(e);
            added.add(g);
        }
        synchronized (server.store()) {
            // findFirst().get() throws if the store holds no category 17.
            server.store().categories.stream().filter(c -> c.id.equals("17")).findFirst().get().groups.addAll(added);
        }
        BaseApplication.BasePreferences.saveCId("17");
        return added;
    }

    static void ungroup(List<Store.Group> added) {
        synchronized (server.store()) {
            server.store().categories.stream().filter(c -> c.id.equals("17")).findFirst().get().groups.removeAll(added);
        }
    }

    /** The result screen for "500ml" with the filter open on its rows, more of them than fit. */
    static Activity longFilter() {
        final Activity a = results("500ml");
        // The keyword 500ml matches 6 goods; waiting for them means the first search is done
        // before the filter opens.
        waitFor(() -> count(a) == 6);
        click(a, R.id.rl_filter);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("品牌"));
        ListView rows = (ListView) pop(a, R.id.lv_screen);
        // Fewer laid-out children than rows proves some rows are off screen, which the
        // longFilterList tests depend on.
        assertTrue(rows.getChildCount() < rows.getCount());
        return a;
    }

    @Test
    public void searchPage_hotTagsHistoryAndClearHistory() throws Exception {
        login();
        // Removing user 1's history first makes the history block start hidden, whatever earlier
        // tests searched.
        server.store().history.remove("1");
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> screen(search).contains("威士忌"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        // Blank input only shows the toast and starts no screen.
        type(search, R.id.et_search, "  ");
        click(search, R.id.iv_search);
        assertEquals("请输入商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        type(search, R.id.et_search, "张裕");
        click(search, R.id.iv_search);
        final Activity byText = next(search);
        // opening the results makes the search page fetch its tags again; tap them once that is back
        waitFor(() -> loaded() && titles(byText).equals(Arrays.asList("张裕 解百纳 干红 750ml", "张裕 雷司令 干白 750ml")));
        ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildAt(3).performClick();
        // The tag tapped is child 3 of the flow layout, whose keyword is 威士忌.
        final Activity byTag = next(search);
        assertEquals("威士忌", byTag.getIntent().getStringExtra("keyword"));
        waitFor(() -> titles(byTag).equals(Arrays.asList("尊尼获加 黑牌 700ml")));

        final Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Both searches were saved with the newest first: 威士忌 above 张裕.
        waitFor(() -> screen(again).contains("tv_history: 威士忌\ntv_history: 张裕\n"));
        tap((ListView) again.findViewById(R.id.lv_history), "张裕");
        assertEquals("张裕", next(again).getIntent().getStringExtra("keyword"));
        // the results screen saves the keyword and makes this page reload; clear once both are done
        waitFor(ShopTestBase::loaded);
        click(again, R.id.ll_clear_history);
        waitFor(() -> loaded() && "清除成功".equals(ShadowToast.getTextOfLatestToast()) && screen(again).contains("威士忌"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        // getOrDefault accepts the user's entry being dropped as well as emptied.
        assertTrue(server.store().history.getOrDefault("1", new ArrayList<>()).isEmpty());
    }

    @Test
    public void results_listGridPagingOpenGoodsAndSearchAgain() throws Exception {
        login();
        // The 12 added goods make the 页测酒 results two pages: 10 goods on the first, 12 after more.
        List<Store.Goods> added = stock(12);
        try {
            Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            type(search, R.id.et_search, "页测酒");
            click(search, R.id.iv_search);
            final Activity a = next(search);
            waitFor(() -> count(a) == 10 && first(a, "页测酒 01", "页测酒 02"));
            more(a);
            waitFor(() -> count(a) == 12);

            // img_change switches to the grid, whose titles are read from tv_gv_title lines.
            click(a, R.id.img_change);
            RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
            list.scrollToPosition(0);
            waitFor(() -> first(a, "页测酒 01", "页测酒 02") && screen(a).contains("tv_gv_title: 页测酒 01"));
            // After scrolling to the top, child 0 is the refresh row, so child 2 is the second
            // goods, 页测酒 02, with gid 9902.
            list.getChildAt(2).performClick();
            Intent goods = shadowOf(a).getNextStartedActivity();
            assertEquals(ShopDetaiActivity.class.getName(), goods.getComponent().getClassName());
            assertEquals("9902", goods.getStringExtra("gid"));

            type(a, R.id.et_search, " ");
            click(a, R.id.img_find);
            assertEquals("请输入商品", ShadowToast.getTextOfLatestToast());
            // A single space was refused like blank input above, while 茅台 with a trailing space
            // still searches and finds one goods.
            type(a, R.id.et_search, "茅台 ");
            click(a, R.id.img_find);
            waitFor(() -> titles(a).equals(Arrays.asList("茅台 飞天 53度 500ml")));
        } finally {
            unstock(added);
        }
    }

    @Test
    public void sortTabsAndFilterPopups() throws Exception {
        login();
        final Activity a = results("500ml");
        waitFor(() -> count(a) == 6 && first(a, "茅台 飞天 53度 500ml", "五粮液 第八代 52度 500ml"));
        // Each sort tab reorders the same 6 results; only the leading titles are checked, which is
        // enough to tell the orders apart.
        click(a, R.id.rl_sales);
        waitFor(() -> first(a, "青岛啤酒 经典 500ml×12", "百威 啤酒 500ml×12"));
        click(a, R.id.rl_price);
        waitFor(() -> first(a, "青岛啤酒 经典 500ml×12", "百威 啤酒 500ml×12", "青岛 白啤 精酿 500ml×12"));
        // A second tap on the price tab changes its order: 茅台 now leads instead of the beers.
        click(a, R.id.rl_price);
        waitFor(() -> first(a, "茅台 飞天 53度 500ml", "五粮液 第八代 52度 500ml", "汾酒 青花20 53度 500ml"));
        sort(a, R.id.rl_new);
        waitFor(() -> first(a, "青岛 白啤 精酿 500ml×12", "百威 啤酒 500ml×12", "青岛啤酒 经典 500ml×12"));
        sort(a, R.id.rl_evaluate);
        waitFor(() -> first(a, "茅台 飞天 53度 500ml", "青岛啤酒 经典 500ml×12", "五粮液 第八代 52度 500ml"));

        click(a, R.id.rl_filter);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("品牌"));
        // Choosing 青岛 under 品牌 shows the choice below the row label before anything is confirmed.
        filter(a, "品牌", "青岛");
        assertTrue(ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("品牌\n青岛\n"));
        // tv_function confirms the filter and searches again with it.
        pop(a, R.id.tv_function).performClick();
        waitFor(() -> titles(a).equals(Arrays.asList("青岛啤酒 经典 500ml×12", "青岛 白啤 精酿 500ml×12")));

        click(a, R.id.rl_filter);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位"));
        filter(a, "价位", "0-100元");
        filter(a, "品牌", "茅台");
        // ll_delete sets every row back to 全部 without searching; only the price filter picked
        // afterwards is then applied.
        pop(a, R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper(); // the reset rows are laid out anew
        assertTrue(ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位\n全部\n品牌\n全部\n"));
        filter(a, "价位", "0-100元");
        pop(a, R.id.tv_function).performClick();
        waitFor(() -> titles(a).equals(Arrays.asList("青岛啤酒 经典 500ml×12", "百威 啤酒 500ml×12", "青岛 白啤 精酿 500ml×12")));
    }

    @Test
    public void typedPrices_checkedAndLabelled_listChoiceUnmarkedByTyping() throws Exception {
        login();
        final Activity a = results("500ml");
        waitFor(() -> count(a) == 6);
        click(a, R.id.rl_filter);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位"));
        tap((ListView) pop(a, R.id.lv_screen), "价位");
        // Typed before the list of prices has loaded, so the typed value has to survive the list
        // arriving.
        type(a, R.id.et_price_low, "300"); // before the listed prices arrive
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("1000元以上"));
        type(a, R.id.et_price_high, "100");
        // A low price above the high one is refused with a toast and nothing is applied.
        pop(a, R.id.tv_function).performClick();
        assertEquals("您输入的价格有误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_price_high, "1000");
        // With valid prices the first confirm closes the price options and labels the row
        // 300-1000元; the second confirm runs the search.
        pop(a, R.id.tv_function).performClick();
        assertTrue(ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位\n300-1000元\n"));
        pop(a, R.id.tv_function).performClick();
        waitFor(() -> titles(a).equals(Arrays.asList("汾酒 青花20 53度 500ml")));

        click(a, R.id.rl_filter);
        waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位"));
        filter(a, "价位", "100-300元");
        tap((ListView) pop(a, R.id.lv_screen), "价位");
        final ListView prices = (ListView) pop(a, R.id.lv_screen);
        // The earlier 100-300元 choice shows as the marked row, child 1, when the price options
        // reopen.
        waitFor(() -> prices.getChildCount() == 4 && prices.getChildAt(1).findViewById(R.id.iv_item).isShown());
        // Typing a price unmarks every listed choice, and with only a low price given the label
        // reads 50元以上.
        type(a, R.id.et_price_low, "50");
        for (int i = 0; i < prices.getChildCount(); i++) {
            assertTrue(!prices.getChildAt(i).findViewById(R.id.iv_item).isShown());
        }
        pop(a, R.id.tv_function).performClick();
        assertTrue(ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位\n50元以上\n"));
    }

    @Test
    public void newKeywordSortOrFilter_startAgainAtPageOne() throws Exception {
        login();
        List<Store.Goods> added = stock(12);
        try {
            final Activity a = results("页测酒");
            waitFor(() -> count(a) == 10);
            // 0 stands for confirming the filter instead of a sort entry; each pass first loads
            // page two (12 goods), and the change must then bring the list back to page one's 10.
            for (int entry : new int[]{R.id.rl_new, R.id.rl_evaluate, 0}) {
                more(a);
                waitFor(() -> count(a) == 12);
                if (entry != 0) {
                    sort(a, entry);
                } else {
                    click(a, R.id.rl_filter);
                    waitFor(() -> ClassifyJobsTest.screenOf(pop(a, R.id.lv_screen)).contains("价位"));
                    pop(a, R.id.tv_function).performClick();
                }
                waitFor(() -> count(a) == 10 && titles(a).get(0).startsWith("页测酒"));
            }
            // Once the loop is done, paging still works on from page one.
            more(a);
            waitFor(() -> count(a) == 12);
        } finally {
            unstock(added);
        }
    }

    @Test
    public void wineList_pagingAndBuyNow() throws Exception {
        login();
        List<Store.Goods> added = stock(10);
        try {
            // Tile ll_1 of the first row opens the wine list for that tile.
            final Activity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            waitFor(() -> ((ListView) nav.findViewById(R.id.wine_listview)).getChildCount() > 0);
            ((ListView) nav.findViewById(R.id.wine_listview)).getChildAt(0).findViewById(R.id.ll_1).performClick();
            final Activity wine = next(nav);
            assertTrue(wine instanceof WhiteWineActivity);
            waitFor(() -> text(wine, R.id.tv_baike).equals("热销爆款") && screen(wine).contains("五粮液 第八代 52度 500ml"));
            final ListView rows = ((PullToRefreshListView) wine.findViewById(R.id.gv_white_wine)).getRefreshableView();
            // The 1 + in these counts is one row besides the goods: 5 goods at first, 6 after one
            // more page.
            assertEquals(1 + 5, rows.getCount());
            rows.setSelection(rows.getCount() - 1);
            waitFor(() -> rows.getCount() == 1 + 6);
            // Back to the top before scrolling down again, as in more, so the last row is reached
            // by a real scroll.
            rows.setSelection(0);
            ShadowLooper.idleMainLooper();
            rows.setSelection(rows.getCount() - 1);
            waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));

            rows.setSelection(0);
            waitFor(() -> screen(wine).contains("茅台 飞天 53度 500ml"));
            // tv_now_buy2 is looked up with pop across windows; it orders gid 2 with a quantity of
            // 1.
            pop(wine, R.id.tv_now_buy2).performClick();
            Intent buy = shadowOf(wine).getNextStartedActivity();
            assertEquals(SureOrderActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("2", buy.getStringExtra("gid"));
            assertEquals("1", buy.getStringExtra("num"));
        } finally {
            unstock(added);
        }
    }

    @Test
    public void wineList_buyNowLoggedOutAsksLogin() throws Exception {
        // The screen is built from the tile extras alone, and only the goods they select show, so
        // no 张裕 goods appear.
        Bundle tile = new Bundle();
        tile.putString("attribute", "3");
        tile.putInt("beettype", 120);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteWineActivity.class).putExtras(tile);
        final Activity wine = Robolectric.buildActivity(WhiteWineActivity.class, intent).setup().get();
        waitFor(() -> screen(wine).contains("拉菲 传奇波尔多 干红 750ml") && text(wine, R.id.tv_baike).equals("送礼佳品"));
        assertTrue(!screen(wine).contains("张裕"));
        // Without login the buy button opens the login screen.
        pop(wine, R.id.tv_now_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(wine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearHistoryAfterLoggingIn_clearsTheUsersHistory() throws Exception {
        // Opened before login, so the page first loads as a guest; opening the results for 张裕
        // after login makes it reload for user 1 and show the history block.
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> screen(search).contains("威士忌"));
        login();
        results("张裕"); // the results screen makes the search page reload for the user now logged in
        waitFor(() -> loaded() && search.findViewById(R.id.ll_history).isShown());
        click(search, R.id.ll_clear_history);
        waitFor(() -> loaded() && "清除成功".equals(toast()));
        assertTrue(server.store().history.getOrDefault("1", new ArrayList<>()).isEmpty());
    }

    @Test
    public void hotTagTappedWhileTheTagsReload_opensItsKeyword() throws Exception {
        login();
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> screen(search).contains("威士忌"));
        // Both taps run while this test holds the store's monitor, the one the store helpers also
        // take, so the clear and the tag reload it causes are still pending when the tag is
        // tapped; the tag must still open its own keyword.
        synchronized (server.store()) {
            click(search, R.id.ll_clear_history);
            ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildAt(3).performClick();
        }
        assertEquals("威士忌", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void filterConfirmedBeforeItsRowsArrive_searchesUnfiltered() {
        login();
        final Activity a = results("500ml");
        waitFor(() -> count(a) == 6);
        // The filter is opened and confirmed under the store's monitor, before its rows can
        // arrive; the search must then run unfiltered, and settled waits out every request before
        // the 6 goods are counted.
        synchronized (server.store()) {
            click(a, R.id.rl_filter);
            pop(a, R.id.tv_function).performClick();
        }
        waitFor(() -> loaded() && settled() && count(a) == 6);
    }

    @Test
    public void longFilterList_confirmReadsRowsNotLaidOut() {
        login();
        // 20 extra groups make the filter list longer than fits, so some of its rows are never
        // laid out.
        List<Store.Group> added = groups(20);
        try {
            final Activity a = longFilter();
            // Confirming has to read the choice of every row, including rows that are not laid
            // out.
            filter(a, "品牌", "茅台");
            pop(a, R.id.tv_function).performClick();
            waitFor(() -> titles(a).equals(Arrays.asList("茅台 飞天 53度 500ml")));
        } finally {
            ungroup(added);
        }
    }

    @Test
    public void longFilterList_rowTappedAfterScrolling() {
        login();
        List<Store.Group> added = groups(20);
        try {
            final Activity a = longFilter();
            ListView rows = (ListView) pop(a, R.id.lv_screen);
            // Scrolling to the last row lays out the added groups at the end, so 测组19 can be
            // tapped.
            rows.setSelection(rows.getCount() - 1);
            ShadowLooper.idleMainLooper();
            filter(a, "测组19", "测项19");
            assertTrue(ClassifyJobsTest.screenOf(rows).contains("测组19\n测项19\n"));
        } finally {
            ungroup(added);
        }
    }

    @Test
    public void longFilterList_resetAlsoClearsRowsScrolledAway() {
        login();
        List<Store.Group> added = groups(20);
        try {
            final Activity a = longFilter();
            filter(a, "品牌", "茅台");
            ListView rows = (ListView) pop(a, R.id.lv_screen);
            // The reset happens while the 品牌 row is scrolled out of view; scrolling back must show
            // that row reset as well.
            rows.setSelection(rows.getCount() - 1);
            ShadowLooper.idleMainLooper();
            pop(a, R.id.ll_delete).performClick();
            rows.setSelection(0);
            ShadowLooper.idleMainLooper();
            String shown = ClassifyJobsTest.screenOf(rows);
            assertTrue(shown, shown.startsWith("价位\n全部\n品牌\n全部\n") && !shown.contains("茅台"));
        } finally {
            ungroup(added);
        }
    }
}
