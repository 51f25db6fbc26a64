/*
 * Runs the cart jobs in both hosts: the cart tab and `GoodsShopCarActivity`, opened from a goods
 * detail. `shopper` seeds a user's server cart from goods-id and count pairs. `total`, `lines` and
 * `serverCart` then read the on-screen sum, the list and the server's lines. The tests check
 * choosing, select-all, edit mode, deletion, paging, stock limits and reloads, and the same
 * `cartJob` runs once in each host.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.GoodsShopCarActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.fragment.HomeFragment;
import com.module.pull.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 11, job 1: the cart, as the cart tab and as GoodsShopCarActivity; its rules and error paths. */
public class CartJobsTest extends CheckoutTestBase {

    /** The cart as GoodsShopCarActivity, opened from a goods detail's cart icon. */
    static Activity goodsCart() throws Exception {
        // The detail of goods 9 opens the cart through its cart icon. The helper returns only
        // after the list has loaded at least one line.
        Activity detail = Robolectric.buildActivity(ShopDetaiActivity.class,
                new Intent().putExtra("gid", "9")).setup().get();
        click(detail, R.id.ll_car);
        Activity cart = next(detail);
        assertTrue(cart instanceof GoodsShopCarActivity);
        waitFor(() -> lines(cart).getCount() > 0);
        return cart;
    }

    @Test
    public void cartTabJob() throws Exception {
        // The pairs are goods id and count: 9 ×2, 4 ×1 and the off-shelf 12 ×1.
        Store.User u = shopper("9", "2", "4", "1", "12", "1");
        Activity home = cartJob(u, cartTab());
        // Going shopping from the tab leaves only `HomeFragment` shown.
        for (Fragment f : ((NavigationActivity) home).getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof HomeFragment, !f.isHidden());
        }
    }

    @Test
    public void goodsShopCarJob() throws Exception {
        Store.User u = shopper("9", "2", "4", "1", "12", "1");
        Activity cart = cartJob(u, goodsCart());
        // Going shopping from `GoodsShopCarActivity` opens the main screen.
        assertTrue(next(cart) instanceof NavigationActivity);
    }

    /**
     * Job 1 on a cart holding 9 (59.00) ×2, 4 (89.00) ×1 and the off-shelf 12 ×1: choose, select all, edit with
     * plus, minus and a typed count, delete the chosen line, delete the off-shelf line, then go shopping.
     */
    private Activity cartJob(Store.User u, Activity a) {
        ListView l = lines(a);
        assertEquals(3, l.getCount());
        tap(l, 0, R.id.iv_edit_circle);
        assertEquals("合计：¥ 118.00", total(a));
        tap(l, 1, R.id.iv_edit_circle);
        assertEquals("合计：¥ 207.00", total(a));
        assertTrue(a.findViewById(R.id.onCircle).isSelected());
        click(a, R.id.onCircle);
        assertEquals("合计：¥ 0.00", total(a));
        click(a, R.id.onCircle);
        assertEquals("合计：¥ 207.00", total(a));

        // In edit mode the checkout button reads "删除".
        click(a, R.id.iv_editor);
        assertTrue(a.findViewById(R.id.iv_editor).isSelected());
        assertEquals("删除", text(a, R.id.tv_cleaning));
        // Plus on goods 4 gives 118 + 178 = 296. Minus on goods 9 gives 59 + 178 = 237. Typing 3
        // for goods 9 gives 177 + 178 = 355, and the server then holds 3 and 2.
        tap(l, 1, R.id.ll_add);
        waitFor(() -> total(a).equals("合计：¥ 296.00"));
        tap(l, 0, R.id.ll_less);
        waitFor(() -> total(a).equals("合计：¥ 237.00"));
        tap(l, 0, R.id.tv_count);
        Dialog count = dialog();
        ((EditText) count.findViewById(R.id.et_shop_count)).setText("3");
        count.findViewById(R.id.bt_yes).performClick();
        waitFor(() -> total(a).equals("合计：¥ 355.00"));
        assertEquals("3 2", serverCart(u).get(0).num + " " + serverCart(u).get(1).num);

        tap(l, 0, R.id.iv_circle);
        click(a, R.id.tv_cleaning);
        waitFor(() -> l.getCount() == 2);
        assertEquals("合计：¥ 0.00", total(a));
        assertEquals("9 12", serverCart(u).get(0).gid + " " + serverCart(u).get(1).gid);

        // A long press on the off-shelf row asks for confirmation; once confirmed, both the list
        // and the server drop to one line.
        l.getOnItemLongClickListener().onItemLongClick(l, row(l, 1), 1, 1);
        dialog().findViewById(R.id.tv_delete_shixiao_ok).performClick();
        waitFor(() -> l.getCount() == 1 && serverCart(u).size() == 1);

        // Deleting the last line shows the empty view and leaves the server cart empty.
        tap(l, 0, R.id.iv_circle);
        click(a, R.id.tv_cleaning);
        waitFor(() -> a.findViewById(R.id.ll_empty_shopcar).getVisibility() == View.VISIBLE);
        assertTrue(serverCart(u).isEmpty());
        click(a, R.id.tv_go);
        return a;
    }

    /** Paging: a pulled-up page joins the list and leaves nothing chosen behind a 0.00 total; no page after the last. */
    @Test
    public void pagingClearsTheChoice() throws Exception {
        // Eleven goods, one of each, so the first page shows ten lines and goods 9 leads at 59.00.
        shopper("9", "1", "4", "1", "5", "1", "8", "1", "3", "1", "7", "1", "10", "1", "11", "1", "2", "1", "1", "1", "6", "1");
        for (Activity a : new Activity[]{cartTab(), goodsCart()}) {
            ListView l = lines(a);
            assertEquals(10, l.getCount());
            tap(l, 0, R.id.iv_edit_circle);
            assertEquals("合计：¥ 59.00", total(a));
            // The pulled-up page brings the eleventh line and drops the choice, so checkout is
            // refused and no screen opens. A second pull finds no more pages.
            pullUp((PullToRefreshBase<?>) a.findViewById(R.id.lv_shop_car), l);
            waitFor(() -> l.getCount() == 11);
            assertEquals("合计：¥ 0.00", total(a));
            click(a, R.id.tv_cleaning);
            assertEquals("您还没有选择商品", toast());
            assertNull(next(a));
            pullUp((PullToRefreshBase<?>) a.findViewById(R.id.lv_shop_car), l);
            assertEquals("暂无更多数据", toast());
        }
    }

    /** Rows: a valid one opens its goods, an off-shelf one only says so and is never chosen; stock limits the count. */
    @Test
    public void rowsAndLimits() throws Exception {
        // The off-shelf line only toasts, while the valid one opens its detail with gid 4.
        // Select-all then chooses only the 89.00 line.
        Store.User u = shopper("12", "1", "4", "1");
        Activity a = cartTab();
        ListView l = lines(a);
        clickItem(l, 0);
        assertEquals("该商品已失效", toast());
        clickItem(l, 1);
        Activity detail = next(a);
        assertTrue(detail instanceof ShopDetaiActivity);
        assertEquals("4", detail.getIntent().getStringExtra("gid"));
        click(a, R.id.onCircle);
        assertEquals("合计：¥ 89.00", total(a));

        click(a, R.id.iv_editor);
        // Setting the server count to the stock makes plus exceed it.
        serverCart(u).get(1).num = server.store().goods("4").stock;
        tap(l, 1, R.id.ll_add);
        waitFor(() -> "库存不足".equals(toast()));
        // Both an empty entry and 100000 are refused with the same toast and keep the dialog open.
        // Resetting the toasts first makes each wait see a new one.
        for (String typed : new String[]{"", "100000"}) {
            ShadowToast.reset();
            tap(l, 1, R.id.tv_count);
            Dialog count = dialog();
            ((EditText) count.findViewById(R.id.et_shop_count)).setText(typed);
            count.findViewById(R.id.bt_yes).performClick();
            waitFor(() -> "库存不足".equals(toast()));
            assertTrue(count.isShowing());
            count.dismiss();
        }
        // The row still shows 1, so no refused change reached the list.
        assertEquals("1", ((TextView) row(l, 1).findViewById(R.id.tv_count)).getText().toString());
    }

    /** A reload that finds the cart emptied elsewhere leaves no line behind in either cart list. */
    @Test
    public void reloadOfAnEmptiedCartLeavesNoLines() throws Exception {
        // With the server cart emptied, reselecting the tab and calling `refreshListener` reload
        // both carts. Each must then settle on the empty view with no lines.
        Store.User u = shopper("9", "1", "4", "1");
        Activity tab = cartTab();
        Activity goods = goodsCart();
        server.store().cart.removeAll(serverCart(u));
        click(tab, R.id.navigation_shopcar);
        GoodsShopCarActivity.refreshListener.refresh();
        for (Activity a : new Activity[]{tab, goods}) {
            waitFor(() -> settled() && a.findViewById(R.id.ll_empty_shopcar).getVisibility() == View.VISIBLE);
            assertEquals(0, lines(a).getCount());
        }
    }

    /** An off-shelf line drawn in a row that held a valid one cannot be chosen there. */
    @Test
    public void offShelfLineInAReusedRowIsNotChosen() throws Exception {
        // Removing goods 9 and reloading draws the off-shelf 12 into the row that held 9. Tapping
        // there must still leave nothing chosen, so checkout is refused.
        Store.User u = shopper("9", "1", "12", "1");
        Activity a = cartTab();
        server.store().cart.remove(serverCart(u).get(0));
        click(a, R.id.navigation_shopcar);
        ListView l = lines(a);
        String offShelf = server.store().goods("12").title;
        waitFor(() -> settled() && ((TextView) row(l, 0).findViewById(R.id.tv_shop_title)).getText().toString().equals(offShelf));
        tap(l, 0, R.id.iv_edit_circle);
        click(a, R.id.tv_cleaning);
        assertEquals("您还没有选择商品", toast());
        assertNull(next(a));
    }

    /** The home hook the reselected cart tab leaves behind shows the home tab. */
    @Test
    public void reselectedCartTabsHomeHookShowsHome() throws Exception {
        // Reselecting the cart tab leaves `showHomeListener` set. Calling it and idling the looper
        // shows only `HomeFragment`.
        shopper("9", "1");
        Activity a = cartTab();
        click(a, R.id.navigation_shopcar);
        NavigationActivity.showHomeListener.show();
        ShadowLooper.idleMainLooper();
        for (Fragment f : ((NavigationActivity) a).getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof HomeFragment, !f.isHidden());
        }
    }

    /** Checking out or deleting with nothing chosen is refused. */
    @Test
    public void nothingChosen() throws Exception {
        // Checkout and, in edit mode, delete are both refused with nothing chosen. The server line
        // stays and no screen opens.
        Store.User u = shopper("9", "1");
        Activity a = cartTab();
        click(a, R.id.tv_cleaning);
        assertEquals("您还没有选择商品", toast());
        click(a, R.id.iv_editor);
        ShadowToast.reset();
        click(a, R.id.tv_cleaning);
        assertEquals("您还没有选择商品", toast());
        assertEquals(1, serverCart(u).size());
        assertNull(next(a));
    }
}
