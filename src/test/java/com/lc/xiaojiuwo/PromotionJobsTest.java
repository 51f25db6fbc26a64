/*
 * Drives the phone-exclusive screen and the promotion screens through Robolectric against the
 * in-process shop server of ShopTestBase. It checks what these screens show, how their lists page,
 * and where buy and row taps lead. Screens are either opened from home after login or built
 * directly without login, and each step waits with waitFor until the looper has delivered the
 * server's answers. Goods added with extraGoods are removed in a finally block, so the shared
 * store is left as it was for later tests.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.PhoneExclusiveActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.activity.WholeCaseActivity;
import com.lc.xiaojiuwo.adapter.RemindDownAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsPhone;
import com.lc.xiaojiuwo.model.GoodsWarnListBean;
import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static com.lc.xiaojiuwo.HomeJobsTest.home;
import static com.lc.xiaojiuwo.HomeJobsTest.open;
import static com.lc.xiaojiuwo.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8, jobs 6 and 7: the phone-exclusive screen and the promotions. */
public class PromotionJobsTest extends ShopTestBase {

    /**
     * Returns the plain ListView inside the pull-to-refresh widget with this id; positions and
     * children used on it are that inner list's rows.
     */
    static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Scrolls the list to its last row, which loads the next page. */
    static void scrollToEnd(ListView list) {
        // Selecting the last position scrolls the list there, and idling the main looper lets the
        // list's scroll handling run and send the page request.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks that an intent opens the order confirmation screen for exactly one piece of goods
     * gid, with the title extra the buy-now buttons set.
     */
    static void assertBuyNow(Intent intent, String gid) {
        assertEquals(SureOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gid, intent.getStringExtra("gid"));
        assertEquals("1", intent.getStringExtra("num"));
        assertEquals("商品详情", intent.getStringExtra("mTitle"));
    }

    @Test
    public void phoneExclusiveCategoriesAndBuyNow() throws Exception {
        login();
        Activity home = home();
        final Activity phone = open(tap(home, home.findViewById(R.id.tv_more_product)));
        // the screen asks for its first page twice; pick a category once both answers are in
        waitFor(() -> loaded() && screen(phone).contains("tv_wine_title: 茅台 飞天 53度 500ml"));
        assertTrue(screen(phone).contains("tv_today_title: 汾酒 青花20 53度 500ml"));
        // The wait needs both the new category's title and no 茅台 left, so the old category's rows
        // are known to be gone before anything is tapped.
        phone.findViewById(R.id.ll_putao_wine).performClick();
        waitFor(() -> screen(phone).contains("tv_wine_title: 张裕 解百纳 干红 750ml") && !screen(phone).contains("茅台"));
        assertTrue(screen(phone).contains("tv_today_title: 张裕 解百纳 干红 750ml"));
        // The buy button in the rushed goods row now orders gid 4, the goods of the newly picked
        // category.
        assertBuyNow(tap(phone, phone.findViewById(R.id.img_buy)), "4");
        ListView lv = list(phone, R.id.lv_wine);
        // Position 1 is clicked because the row at position 0 is not the goods row, as the count
        // of 2 in the next test shows; the click opens the detail for the same gid 4.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent intent = org.robolectric.Shadows.shadowOf(phone).getNextStartedActivity();
        assertEquals(ShopDetaiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("gid"));
    }

    /** Eleven more goods on sale (removed again by the caller). */
    static List<Store.Goods> extraGoods(boolean phone, int full) {
        // Each call adds exactly 11 goods with ids j80 to j810, all in category 17 at price 100
        // (old price 120), and copies phone and full onto every one.
        List<Store.Goods> added = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Store.Goods g = new Store.Goods();
            g.id = "j8" + i;
            g.title = "品鉴装 " + i;
            g.cat = "17";
            g.phone = phone;
            g.full = full;
            g.price = 100;
            g.old = 120;
            added.add(g);
        }
        // Added straight to the shared store list; the caller must pass the result to removeAll in
        // a finally block, or later tests see these goods.
        server.store().goods.addAll(added);
        return added;
    }

    @Test
    public void phoneExclusivePagesAndEachCategoryStartsAtItsFirstPage() {
        List<Store.Goods> added = extraGoods(true, 0);
        try {
            final Activity phone = Robolectric.buildActivity(PhoneExclusiveActivity.class).setup().get();
            // the buy button is in the rushed goods row, shown once the first page is in
            waitFor(() -> loaded() && phone.findViewById(R.id.img_buy) != null);
            // This test never logs in, so the buy button leads to the login screen instead of
            // ordering.
            assertEquals(LoginActivity.class.getName(), tap(phone, phone.findViewById(R.id.img_buy)).getComponent().getClassName());
            final ListView lv = list(phone, R.id.lv_wine);
            // With the 11 added goods the first page fills 11 adapter rows; one scroll to the end
            // brings the count to 14, and a second scroll finds nothing more and only shows the
            // toast.
            waitFor(() -> lv.getAdapter().getCount() == 11);
            scrollToEnd(lv);
            waitFor(() -> lv.getAdapter().getCount() == 14);
            scrollToEnd(lv);
            assertEquals("暂无更多数据", toast());
            phone.findViewById(R.id.ll_putao_wine).performClick();
            // After the category switch the adapter holds just 2 rows and row 1 is the new
            // category's goods, so the list was replaced from that category's first page, not
            // appended to the paged one.
            waitFor(() -> lv.getAdapter().getCount() == 2 && ((GetGoodsPhone.List) lv.getItemAtPosition(1)).title.equals("张裕 解百纳 干红 750ml"));
        } finally {
            server.store().goods.removeAll(added);
        }
    }

    @Test
    public void promotionsFromHomeOpenAndBuy() throws Exception {
        login();
        Activity home = home();
        // The same WholeCaseActivity serves the ll_whole_case entry below; the two are told apart
        // by the tv_baike text they show.
        final Activity zeng = open(tap(home, home.findViewById(R.id.ll_buy_zeng)));
        assertTrue(zeng instanceof WholeCaseActivity);
        waitFor(() -> screen(zeng).contains("tv_zengxiang_title2: 百威 啤酒 500ml×12"));
        assertTrue(screen(zeng).contains("tv_baike: 买即赠") && screen(zeng).contains("tv_zengxiang_title: 张裕 解百纳 干红 750ml"));
        assertBuyNow(tap(zeng, zeng.findViewById(R.id.tv_now_buy2)), "10");
        // ll_left opens the detail for gid 4, while the buy-now button above ordered gid 10: the
        // two goods of the row act separately.
        Intent intent = tap(zeng, zeng.findViewById(R.id.ll_left));
        assertEquals(ShopDetaiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("gid"));

        final Activity whole = open(tap(home, home.findViewById(R.id.ll_whole_case)));
        waitFor(() -> screen(whole).contains("tv_zengxiang_title: 青岛啤酒 经典 500ml×12"));
        assertTrue(screen(whole).contains("tv_baike: 整箱购") && screen(whole).contains("tv_zengxiang_title2: 拉菲 传奇波尔多 干红 750ml"));
    }

    @Test
    public void promotionsPageAndBuyNeedsLogin() {
        // The added goods give this promotion list a second page: one scroll brings the adapter to
        // 8 rows, and the next scroll only shows the toast.
        List<Store.Goods> added = extraGoods(false, 3);
        try {
            // Built directly with the TITLE extra and without login, so tv_now_buy must lead to
            // the login screen.
            final Activity cheap = Robolectric.buildActivity(WholeCaseActivity.class, new Intent().putExtra("TITLE", "淘实惠")).setup().get();
            waitFor(() -> screen(cheap).contains("tv_zengxiang_title2: 青岛 白啤 精酿 500ml×12"));
            assertEquals(LoginActivity.class.getName(), tap(cheap, cheap.findViewById(R.id.tv_now_buy)).getComponent().getClassName());
            final ListView lv = list(cheap, R.id.gv_whole_case);
            scrollToEnd(lv);
            waitFor(() -> lv.getAdapter().getCount() == 8);
            scrollToEnd(lv);
            assertEquals("暂无更多数据", toast());
        } finally {
            server.store().goods.removeAll(added);
        }
    }

    @Test
    public void reminderRowWithoutAPictureBinds() {
        // An empty goods_picurl is the case under test: the adapter must still bind the row and
        // its title without failing on the missing picture.
        GoodsWarnListBean.ListBean.NextBean item = new Gson().fromJson(
                "{\"goods_title\":\"茅台 飞天 53度 500ml\",\"goods_picurl\":\"\",\"goods_state\":\"1\"}",
                GoodsWarnListBean.ListBean.NextBean.class);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // getView with a null convertView inflates a fresh row; the FrameLayout only serves as the
        // parent the row is inflated against.
        View row = new RemindDownAdapter(a, Arrays.asList(item)).getView(0, null, new FrameLayout(a));
        assertEquals("茅台 飞天 53度 500ml", ((TextView) row.findViewById(R.id.tv_remind_title)).getText().toString());
    }
}
