/*
 * Robolectric tests that drive the goods detail screen, ShopDetaiActivity, against the test server
 * that ShopTestBase holds, reading and editing the server's store (users, cart lines, favourites,
 * comments) directly. Each test builds the screen with goods() or opening() and taps its views. It
 * then checks the texts, the toasts, the intents the screen started, and the store lines the
 * requests left behind. Login state is shared through BaseApplication.BasePreferences: shopper()
 * saves a fresh logged-in user, and the tests that skip it run logged out. Several tests hold the
 * store's monitor while they tap, so the screen acts before its details arrive, and they release
 * it to let the replies through. Store changes are undone in finally blocks.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.GoodsShopCarActivity;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.activity.ServiceActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.adapter.AttributeAdapter;
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.module.pull.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the goods detail screen (商品详情) and what it leads to. */
public class GoodsJobsTest extends ShopTestBase {

    /** Opens the goods detail screen as its starters do (a "gid" extra) and waits for the details. */
    static Activity goods(String gid) {
        // Only the "gid" extra is set; that id picks which of the store's goods the screen asks
        // the server for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetaiActivity.class).putExtra("gid", gid);
        Activity a = Robolectric.buildActivity(ShopDetaiActivity.class, intent).setup().get();
        // Both conditions must hold, so a caller can read the name, prices and count straight away
        // without its own wait.
        waitFor(() -> loaded() && text(a, R.id.tv_goodsname).length() > 0);
        return a;
    }

    /** The goods detail screen just built, its details not yet asked for again (hold the store to keep them back). */
    static ActivityController<ShopDetaiActivity> opening(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetaiActivity.class).putExtra("gid", gid);
        // setup() runs the create, start and resume steps and returns at once, so the caller can
        // tap while the details request is still unanswered.
        return Robolectric.buildActivity(ShopDetaiActivity.class, intent).setup();
    }

    /** A new user of the server, saved as logged in. */
    static String shopper() {
        Store.User u = new Store.User();
        // The nanoTime suffix makes each call's id new, so cart lines and favourites that earlier
        // tests left in the same store are not counted for this user.
        u.id = "g10_" + System.nanoTime();
        u.username = "买家";
        // The user is added under the store's monitor, the same lock that the opening() tests hold
        // around their taps.
        synchronized (server.store()) {
            server.store().users.add(u);
        }
        // With the id and the login flag saved, the app acts as this user; the returned id is what
        // inCart() and collected() filter on.
        BaseApplication.BasePreferences.saveUID(u.id);
        BaseApplication.BasePreferences.setIsLogin(true);
        return u.id;
    }

    static void toast(String text) {
        // Only the latest toast is compared, and it must match exactly. A toast with the same text
        // left by an earlier step would pass at once, so loops reset ShadowToast before they
        // expect a repeated message.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling the main looper runs whatever the click handler posted before the caller's
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** No answer of a request ended in a failing callback of the app. */
    static void noCallbackFailed() {
        // Every log line under the "Http" tag is checked; one ending in "callback failed" fails
        // the test, with its message and throwable in the assertion text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Http")) {
            assertFalse(item.msg + ": " + item.throwable, item.msg.endsWith("callback failed"));
        }
    }

    /**
     * Adds num over every cart line of this user, across all goods; for example lines of 2 and 3
     * give 5, and no lines give 0.
     */
    static int inCart(String uid) {
        int n = 0;
        for (Store.CartLine c : server.store().cart) {
            n += c.uid.equals(uid) ? c.num : 0;
        }
        return n;
    }

    /**
     * Linear scan; returns true on the first favourite whose uid and gid both match.
     */
    static boolean collected(String uid, String gid) {
        for (Store.Favourite f : server.store().favourites) {
            if (f.uid.equals(uid) && f.gid.equals(gid)) {
                return true;
            }
        }
        return false;
    }

    /** The cart badge of the bottom bar. */
    static TextView badge(Activity a) {
        // The badge is searched for inside the ll_car view, so the badge that belongs to the cart
        // icon is the one returned.
        return (TextView) a.findViewById(R.id.ll_car).findViewById(R.id.tv_shop_rednum);
    }

    static String count(Activity a) {
        return text(a, R.id.tv_coun);
    }

    /** The first launch: past the guide to the home tab. */
    static Activity home() throws Exception {
        Activity guide = launch();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_guide_view);
        // Jumps without animation (false) to the last guide page, which is assumed to hold the
        // start button; the looper is then idled so the page is in place before the tap.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        click(guide, R.id.start);
        return next(guide);
    }

    static void itemClick(AdapterView<?> list, int position) {
        // The row must be laid out before it can be passed in; the position is also passed as the
        // item id.
        waitFor(() -> list.getChildAt(position) != null);
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailsFromHomeWithTabsAndReviewPages() throws Exception {
        // With these eleven comments on goods "1", the screen is expected to report 12 reviews in
        // all, the review tab to page 10 then 12, and a third page to be empty.
        Store.Comment[] added = new Store.Comment[11];
        for (int i = 0; i < added.length; i++) {
            added[i] = new Store.Comment();
            added[i].gid = "1";
            added[i].uid = "1";
            added[i].man = "评价人" + i;
            added[i].content = "评价内容" + i;
            // Ratings cycle through 1 to 5 by i % 5; i = 10 gives "1", and that review is the row
            // checked at index 11 below.
            added[i].describe = "" + (1 + i % 5);
            added[i].posttime = "2024-06-" + (10 + i);
            // Two pictures per review; the row's picture grid is expected to hold exactly 2.
            added[i].pic = Arrays.asList("g1", "g2");
        }
        // The comments are added before the home screen is built, so the first load already sees
        // them.
        server.store().comments.addAll(Arrays.asList(added));
        try {
            Activity home = home();
            waitFor(() -> screen(home).contains("茅台 飞天 53度 500ml"));
            itemClick((AdapterView<?>) home.findViewById(R.id.gv_hot), 0);
            Activity a = next(home);
            waitFor(() -> text(a, R.id.tv_goodsname).equals("茅台 飞天 53度 500ml"));
            String shown = screen(a);
            // screen(a) is matched against "view id: text" pairs, so each entry checks both where
            // a value shows and what it reads.
            for (String s : new String[]{"tv_shop_bannner: 1/2", "tv_m_price: ¥1499.00", "tv_shopdeta_price: ¥1599.00",
                    "tv_inventory: 20", "tv_description: 可以使用优惠券", "tv_shopdeta_integra: 购买后可获15积分",
                    "tv_coun: 1", "tv_shop_number: (12人评价)", "tv_content: 正品，包装完好，物流很快。"}) {
                assertTrue(s + " in\n" + shown, shown.contains(s));
            }
            // The detail page itself lists just two comments; the full list is on the review tab
            // opened below.
            assertEquals(2, ((ListView) a.findViewById(R.id.lv_comments)).getCount());

            click(a, R.id.rl_details);
            WebView web = (WebView) a.findViewById(R.id.web_shop);
            // The details tab loads the web page for goods id 1 and shows its container.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("Api/Web/details?id=1"));
            assertEquals(View.VISIBLE, a.findViewById(R.id.v_details).getVisibility());

            click(a, R.id.rl_appraise);
            PullToRefreshBase<?> pull = (PullToRefreshBase<?>) a.findViewById(R.id.lv_comments_activi);
            ListView reviews = (ListView) pull.getRefreshableView();
            // The first page of reviews holds 10 rows; the pull-up below brings the other 2.
            waitFor(() -> reviews.getCount() == 10);
            pullUp(pull, reviews);
            waitFor(() -> reviews.getCount() == 12);
            reviews.setSelection(11);
            // Children are indexed from the first visible row, so position 11 is offset by
            // getFirstVisiblePosition(), and the wait covers the layout after setSelection.
            waitFor(() -> reviews.getChildAt(11 - reviews.getFirstVisiblePosition()) != null);
            View row = reviews.getChildAt(11 - reviews.getFirstVisiblePosition());
            assertEquals("评价内容10", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
            assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.gv_img)).getCount());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_yixing).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.iv_wuxing).getVisibility());
            // With all 12 shown, a further pull-up asks for a page that has no rows and gets the
            // "no more data" toast.
            pullUp(pull, reviews);
            assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so later tests see the store without the added
            // comments.
            server.store().comments.removeAll(Arrays.asList(added));
        }
    }

    @Test
    public void chooseCountWithButtonsAndDialog() {
        // Goods "11" is also used in countStaysWithinZeroAndStock, where the count is capped at 5.
        Activity a = goods("11");
        click(a, R.id.iv_add);
        assertEquals("2", count(a));
        click(a, R.id.iv_less);
        assertEquals("1", count(a));
        // The count dialog opens prefilled with the screen's count.
        click(a, R.id.tv_coun);
        Dialog d = dialog();
        EditText et = (EditText) d.findViewById(R.id.et_shop_count);
        assertEquals("1", et.getText().toString());
        // 1 + 1 + 1 - 1 = 2 in the dialog's field.
        tap(d, R.id.iv_jia);
        tap(d, R.id.iv_jia);
        tap(d, R.id.iv_shopjian);
        assertEquals("2", et.getText().toString());
        // Confirming closes the dialog and copies its 2 to the screen's count.
        tap(d, R.id.bt_yes);
        assertFalse(d.isShowing());
        assertEquals("2", count(a));
    }

    @Test
    public void countStaysWithinZeroAndStock() {
        Activity a = goods("11");
        // From 1, the first minus reaches 0 and the second is refused with a toast, so the count
        // stays at 0.
        click(a, R.id.iv_less);
        click(a, R.id.iv_less);
        assertEquals("0", count(a));
        assertEquals("数量不能小于0", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_coun);
        Dialog d = dialog();
        EditText et = (EditText) d.findViewById(R.id.et_shop_count);
        // An empty entry is refused with its own toast, and the dialog stays open for the next
        // steps.
        et.setText("");
        tap(d, R.id.bt_yes);
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        // 9 is above the stock: a toast is shown and the screen's count is set to 5.
        et.setText("9");
        tap(d, R.id.bt_yes);
        assertEquals("库存不足，请购买其他商品", ShadowToast.getTextOfLatestToast());
        assertEquals("5", count(a));
        et.setText("1");
        // The dialog's minus area leaves 1 as it is, so the dialog never goes below 1 even though
        // the screen's own minus reaches 0.
        tap(d, R.id.ll_shopjian);
        assertEquals("1", et.getText().toString());
        tap(d, R.id.bt_no);
        assertFalse(d.isShowing());

        // Cleared so the assert below cannot pass on the identical stock toast shown earlier.
        ShadowToast.reset();
        // At 5 the plus is refused with the same stock toast and the count stays 5.
        click(a, R.id.iv_add);
        assertEquals("库存不足，请购买其他商品", ShadowToast.getTextOfLatestToast());
        assertEquals("5", count(a));
    }

    @Test
    public void addToCartShowsBadgeAndCartIconOpensCart() throws Exception {
        String uid = shopper();
        Activity a = goods("2");
        assertEquals(View.GONE, badge(a).getVisibility());
        click(a, R.id.iv_add);
        // Count 2 is added, so the cart holds 2 and the badge reads "2".
        click(a, R.id.tv_add_shopcart);
        toast("添加成功");
        // adding reloads the details (which reset the count) more than once; go on when all are back
        waitFor(() -> loaded() && badge(a).isShown() && badge(a).getText().toString().equals("2"));
        // The reload has put the count back to 1, so two taps make 3, and the cart becomes 2 + 3 =
        // 5.
        click(a, R.id.iv_add);
        click(a, R.id.iv_add);
        click(a, R.id.tv_add_shopcart);
        waitFor(() -> settled() && inCart(uid) == 5 && badge(a).getText().toString().equals("5"));
        // The reloads that followed the adds must not have ended in a failing callback.
        noCallbackFailed();

        click(a, R.id.ll_car);
        Activity cart = next(a);
        assertTrue(cart instanceof GoodsShopCarActivity);
        waitFor(() -> screen(cart).contains("五粮液 第八代 52度 500ml"));
    }

    @Test
    public void collectAndUncollect() {
        String uid = shopper();
        // A fresh user has no favourite, so the screen starts on "收藏".
        Activity a = goods("3");
        assertEquals("收藏", text(a, R.id.tv_collect));
        click(a, R.id.ll_collect);
        toast("收藏成功");
        // collecting reloads the details more than once; uncollect once all are back
        waitFor(() -> settled() && text(a, R.id.tv_collect).equals("已收藏"));
        // The store line exists only after the collect request succeeded.
        assertTrue(collected(uid, "3"));
        click(a, R.id.ll_collect);
        toast("取消收藏");
        waitFor(() -> text(a, R.id.tv_collect).equals("收藏"));
        // Uncollecting removes the store line, not only the label.
        assertFalse(collected(uid, "3"));
        noCallbackFailed();
    }

    /** Logged out, collecting leads to the login; the WeChat or QQ sign-in brings the user back able to collect. */
    @Test
    public void collectRightAfterWeChatOrQQLogin() throws Exception {
        // One round per sign-in button; each round starts logged out with no favourite of user "1"
        // on goods "4", because these sign-ins are expected to log in as user "1".
        for (int button : new int[]{R.id.ll_wechat_login, R.id.ll_qq_login}) {
            BaseApplication.BasePreferences.setIsLogin(false);
            server.store().favourites.removeIf(f -> f.uid.equals("1") && f.gid.equals("4"));
            Activity a = goods("4");
            click(a, R.id.ll_collect);
            Activity login = next(a);
            assertTrue(login instanceof LoginActivity);
            click(login, button);
            // The login screen finishes itself once the sign-in is done.
            waitFor(login::isFinishing);
            // the sign-in reloads the details; collect once every reload is back
            waitFor(() -> settled() && ((ShopDetaiActivity) a).isCollection != null);
            click(a, R.id.ll_collect);
            toast("收藏成功");
            waitFor(() -> collected("1", "4") && text(a, R.id.tv_collect).equals("已收藏"));
            // Cleans up for the next round and for other tests, and clears toasts so "收藏成功" must
            // appear anew.
            server.store().favourites.removeIf(f -> f.uid.equals("1") && f.gid.equals("4"));
            ShadowToast.reset();
        }
    }

    @Test
    public void shareToFourTargetsAndCopyLink() {
        String uid = shopper();
        // Installing a package with this name is enough for the app to find the WeChat client;
        // weChatShareNeedsTheWeChatClient runs without it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity a = goods("5");
        for (int target : new int[]{R.id.ll_wechat, R.id.ll_friend, R.id.ll_qq, R.id.ll_qqzone}) {
            // Every target shows the same success toast, so it is cleared each round.
            ShadowToast.reset();
            click(a, R.id.img_share);
            Dialog d = dialog();
            tap(d, target);
            assertFalse(d.isShowing());
            toast("分享成功");
        }
        click(a, R.id.img_share);
        tap(dialog(), R.id.ll_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries this user's id and goods id 5 in its query.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getUri().toString().endsWith("?uid=" + uid + "&goods_id=5"));
    }

    @Test
    public void weChatShareNeedsTheWeChatClient() {
        shopper();
        Activity a = goods("5");
        click(a, R.id.img_share);
        Dialog d = dialog();
        // Without the client package, the friend target only shows a toast and leaves the dialog
        // open.
        tap(d, R.id.ll_friend);
        assertEquals("没有检测到微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void buyNowOpensOrderConfirmation() throws Exception {
        shopper();
        Activity a = goods("7");
        // Count 2 is passed on as the "num" string extra, with "gid" "7".
        click(a, R.id.iv_add);
        click(a, R.id.tv_buy);
        Activity sure = next(a);
        assertTrue(sure instanceof SureOrderActivity);
        assertEquals("2", sure.getIntent().getStringExtra("num"));
        assertEquals("7", sure.getIntent().getStringExtra("gid"));
        waitFor(() -> screen(sure).contains("轩尼诗 VSOP 700ml"));
    }

    @Test
    public void soldOutAndZeroCountAreRefused() throws Exception {
        String uid = shopper();
        // Goods "12" is sold out, so buying is refused and no screen starts.
        Activity soldOut = goods("12");
        click(soldOut, R.id.tv_buy);
        assertEquals("该商品已售空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(soldOut));
        // For each button, goods "7" goes from 1 to 0 and the tap is refused with the same toast,
        // so nothing starts and the cart stays empty.
        for (int button : new int[]{R.id.tv_buy, R.id.tv_add_shopcart}) {
            Activity a = goods("7");
            click(a, R.id.iv_less);
            click(a, button);
            assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());
            assertEquals(null, next(a));
        }
        assertEquals(0, inCart(uid));
    }

    /** Logged out: cart, buy, collect and the cart icon lead to the login; share targets ask for it. */
    @Test
    public void loggedOutActionsAskForLogin() throws Exception {
        // Runs with no shopper(), so the screen is logged out.
        Activity a = goods("6");
        assertEquals("此商品不能使用优惠券", text(a, R.id.tv_description));
        // Each tap is expected to start the login screen; getNextStartedActivity consumes one
        // started intent per tap, so each check sees only its own tap.
        for (int id : new int[]{R.id.tv_add_shopcart, R.id.tv_buy, R.id.ll_collect, R.id.ll_car}) {
            click(a, id);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        }
        click(a, R.id.img_share);
        tap(dialog(), R.id.ll_qq);
        assertEquals("请先登录注册", ShadowToast.getTextOfLatestToast());
        // Logged out, no cart count is shown.
        assertEquals(View.GONE, badge(a).getVisibility());
    }

    /** Classify tab, 白酒: a brand (五粮液) and a 香型 (清香) from the attribute grid lead to their goods. */
    @Test
    public void attributeGridToSearchResults() throws Exception {
        Activity home = home();
        click(home, R.id.navigation_classify);
        // Position 1 of the category list selects the 白酒 category named in the comment above.
        itemClick((AdapterView<?>) home.findViewById(R.id.lv_wine_classify), 1);
        ListView rows = (ListView) home.findViewById(R.id.lv_big_list);
        waitFor(() -> screen(home).contains("tv_attribute_list: 香型"));
        // Each case holds a row index, a grid position in that row, a goods name that must appear
        // and one that must not.
        String[][] cases = {{"0", "1", "五粮液 第八代 52度 500ml", "茅台"}, {"1", "2", "汾酒 青花20 53度 500ml", "五粮液"}};
        for (String[] c : cases) {
            AdapterView<?> grid = (AdapterView<?>) rows.getChildAt(Integer.parseInt(c[0])).findViewById(R.id.gv_attribute);
            grid.getChildAt(Integer.parseInt(c[1])).performClick();
            Activity found = next(home);
            assertTrue(found instanceof SearchResultActivity);
            waitFor(() -> screen(found).contains(c[2]));
            assertFalse(screen(found).contains(c[3]));
        }
    }

    @Test
    public void customerServiceFromBottomBar() throws Exception {
        Activity a = goods("8");
        click(a, R.id.ll_server_tel);
        assertTrue(next(a) instanceof ServiceActivity);
    }

    @Test
    public void collectTappedBeforeTheDetailsArrive() {
        String uid = shopper();
        Activity a;
        // While the store's monitor is held, the details reply is held back, so the collect tap
        // lands on a screen without details.
        synchronized (server.store()) {
            a = opening("3").get();
            click(a, R.id.ll_collect);
        }
        toast("收藏成功");
        waitFor(() -> collected(uid, "3") && text(a, R.id.tv_collect).equals("已收藏"));
    }

    @Test
    public void buttonsBeforeTheDetailsArrive() {
        String uid = shopper();
        Activity a;
        synchronized (server.store()) {
            a = opening("11").get();
            click(a, R.id.iv_add);
            click(a, R.id.tv_coun);
            // The count dialog is not offered before the details arrive.
            assertNull(dialog());
            click(a, R.id.tv_add_shopcart);
            click(a, R.id.tv_buy);
        }
        // Buying before the details still starts the order confirmation.
        assertEquals(SureOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once the lock is released, the add tap is expected to have put 1 in the cart, and the
        // count reads 1 after the details arrive.
        waitFor(() -> loaded() && settled() && inCart(uid) == 1 && text(a, R.id.tv_goodsname).length() > 0);
        assertEquals("1", count(a));
    }

    @Test
    public void leavingBeforeTheDetailsArrive() {
        shopper();
        synchronized (server.store()) {
            // The screen is torn down while its request is held back; the answer that arrives
            // later must not end in a failing callback.
            opening("3").pause().stop().destroy();
        }
        waitFor(ShopTestBase::settled);
        noCallbackFailed();
    }

    @Test
    public void countDialogWithAnEmptyEntry_minusAndPlusLeaveIt() {
        Activity a = goods("11");
        click(a, R.id.tv_coun);
        Dialog d = dialog();
        EditText et = (EditText) d.findViewById(R.id.et_shop_count);
        // With the field empty, minus and plus both leave it empty.
        et.setText("");
        tap(d, R.id.ll_shopjian);
        tap(d, R.id.iv_jia);
        assertEquals("", et.getText().toString());
    }

    @Test
    public void firstAttributeRowEntryWithoutPicture_showsThePlaceholder() {
        GetClassifyRight.DetailsList entry = new GetClassifyRight.DetailsList();
        entry.id = "1";
        entry.title = "茅台";
        entry.picurl = "";
        Context app = RuntimeEnvironment.getApplication();
        // The adapter is built directly with one entry whose picurl is empty and true as its third
        // argument; getView is called with no view to reuse.
        View cell = new AttributeAdapter(app, new ArrayList<>(Arrays.asList(entry)), true).getView(0, null, new FrameLayout(app));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_brand).getVisibility());
    }
}
