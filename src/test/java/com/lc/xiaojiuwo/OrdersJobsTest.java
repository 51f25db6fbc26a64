/*
 * Runs the app's order screens under Robolectric against a local shop server, reading and changing
 * the server's in-memory store directly. Orders are made first through the server's API (place,
 * order), so the list that myOrders opens from the home screen's My tab fetches them on its first
 * load. Each test then taps rows, dialogs and screens found by the helpers and checks both what is
 * shown and the stored order. Which row button does what depends on the state: tv_pay reads 付款,
 * 取消订单, 确认收货, 评价 or 删除订单; tv_order reads 取消订单, 查看物流 or 申请售后.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.CommentActivity;
import com.lc.xiaojiuwo.activity.DealSuccessActivity;
import com.lc.xiaojiuwo.activity.LogisticsActivity;
import com.lc.xiaojiuwo.activity.MultiImageSelectorActivity;
import com.lc.xiaojiuwo.activity.MyOrderActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.OrderDetailActivity;
import com.lc.xiaojiuwo.activity.PayCenterActivity;
import com.lc.xiaojiuwo.conn.GetOrderList;
import com.lc.xiaojiuwo.fragment.AllOrderFragment;
import com.lc.xiaojiuwo.fragment.ReadyPayFragment;
import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

import alipay.PayAction;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the order jobs, from the My tab's order entries on, against the shop server stand-in. */
public class OrdersJobsTest extends ShopTestBase {

    /**
     * States an online-paid order passes through, in order. order() uses a state's index as the
     * number of server steps to apply; a state not listed here gives -1.
     */
    private static final List<String> FLOW = Arrays.asList("待付款", "待发货", "已发货", "待评价", "完成");
    /**
     * The dial URI the after-sales and cash-on-delivery dialogs are expected to start, compared
     * with what dialled() returns.
     */
    private static final String HOTLINE = "tel:400-800-8888";

    /**
     * Fetches a path under the server's index.php/Api/ root and returns the whole body.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + "index.php/Api/" + path).openStream()) {
            // The \A delimiter makes the body a single token; an empty body makes next() throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Places an order of one of each goods through the cart; gives its order number. */
    static String place(String mode, String... gids) throws Exception {
        // Cart line ids collected across all goods, to be ordered together in one request.
        List<String> lines = new ArrayList<>();
        for (String gid : gids) {
            get("Cart/addshop?uid=1&num=1&gid=" + gid);
            // The cart is scanned while holding the store's lock, so the loop is not interleaved
            // with other code that synchronizes on the same store.
            synchronized (server.store()) {
                // Every cart line of user 1 with this goods id is taken, including any left in the
                // cart by earlier calls.
                for (Store.CartLine c : server.store().cart) if (c.uid.equals("1") && c.gid.equals(gid)) lines.add(c.id);
            }
        }
        // Line ids are joined with commas; the mode is Chinese text, so it is URL-encoded.
        String json = get("Order/putin?uid=1&id=" + String.join(",", lines) + "&mode=" + URLEncoder.encode(mode, "UTF-8"));
        return new org.json.JSONObject(json).getString("ordersn");
    }

    /** An online-paid order brought to the state through the server (payment notice, back office, endpoints). */
    static String order(String state, String... gids) throws Exception {
        // The order starts unpaid; its id is needed for the endpoints that take orderid rather
        // than ordersn.
        String sn = place("在线付款", gids), id = stored(sn).id;
        // For example, 已发货 has index 2: the order is paid and shipped. 完成 has index 4: it is paid,
        // shipped, confirmed and evaluated.
        int step = FLOW.indexOf(state);
        // 待退款 is not in FLOW (-1) but is still paid first, because cancelling a paid order is what
        // moves it to the refund state. 已取消 is only cancelled, so it stays unpaid.
        if (step >= 1 || state.equals("待退款")) server.store().pay(sn);
        // Payment and shipping go straight to the store; the carrier and the SF-prefixed waybill
        // number are what the logistics screens later show.
        if (step >= 2) server.store().ship(sn, "顺丰速运", "SF" + sn);
        // Confirming receipt and evaluating go through the HTTP API as the app would, not through
        // the store.
        if (step >= 3) get("Order/affirmcargo?uid=1&orderid=" + id);
        if (step >= 4) get("Order/ordereva?uid=1&ordersn=" + sn);
        if (state.equals("已取消") || state.equals("待退款")) get("Order/cancelorder?uid=1&orderid=" + id);
        return sn;
    }

    /**
     * Gives the store's own order object; tests read it and also assign its fields (state,
     * created), which the app sees on its next fetch.
     */
    static Store.Order stored(String sn) {
        return server.store().order(sn);
    }

    /** Logged in, home loaded (it saves the hotline), then the My tab and one of its order entries. */
    static Activity myOrders(int entry) throws Exception {
        login();
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The hotline the home screen saves is what the after-sales dialogs dial, so the entry is
        // tapped only once it is stored.
        waitFor(() -> !BaseApplication.BasePreferences.readHotLine().isEmpty());
        click(home, R.id.navigation_my);
        // entry is a view id in the My tab, such as R.id.ll_dfk or R.id.ll_all_order; each opens
        // MyOrderActivity on a different tab.
        click(home, entry);
        Activity orders = next(home);
        assertTrue(orders instanceof MyOrderActivity);
        return orders;
    }

    static void tab(Activity orders, int position) {
        AdapterView<?> tabs = (AdapterView<?>) orders.findViewById(R.id.hlv_order_status);
        // Position 0 is 全部订单; tests use 2 for the to-ship tab and 3 for the shipped tab.
        tabs.performItemClick(tabs.getChildAt(position), position, position);
        // The tab switch runs on the main looper, so it is drained before the caller looks for the
        // shown list.
        ShadowLooper.idleMainLooper();
    }

    /** The list of the tab shown. */
    static ListView list(Activity orders) {
        // The list is taken from the first visible fragment, on the assumption that its root's
        // first child is the pull-to-refresh list.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                ViewGroup root = (ViewGroup) f.getView();
                return ((PullToRefreshListView) root.getChildAt(0)).getRefreshableView();
            }
        }
        throw new IllegalStateException("no tab shown");
    }

    /** The order's row as the list binds it (throws until the order is listed). */
    static View row(Activity orders, String sn) {
        ListView lv = list(orders);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches on the bound item's order number, not on its position, so rows can be found
            // whatever the list order is.
            if (((GetOrderList.OrderList) lv.getAdapter().getItem(i)).ordersn.equals(sn)) {
                // getView with a null convert view binds a new row, not the one on screen; clicks
                // on it still run the adapter's listeners. The method never returns null, so
                // callers' non-null checks pass as soon as the row is found.
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        throw new IllegalStateException("not listed: " + sn);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String texts(View view) {
        // Depth first: a TextView's text comes before its children's, one per line. It is used to
        // read dialog messages whose view ids are not known.
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    /** State and the shown buttons of a row, e.g. "已发货 申请售后 查看物流 确认收货". */
    static String buttons(View row) {
        StringBuilder s = new StringBuilder(text(row, R.id.tv_status));
        // Fixed order customer service, order, pay. Only VISIBLE buttons count, so GONE and
        // INVISIBLE are both left out.
        for (int id : new int[]{R.id.tv_customer_service, R.id.tv_order, R.id.tv_pay}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) s.append(' ').append(text(row, id));
        }
        return s.toString();
    }

    /** Taps a button of a row, then of the dialog it opened; gives the dialog. */
    static Dialog confirm(View row, int button, int ok) {
        row.findViewById(button).performClick();
        Dialog dialog = dialog();
        // The first tap must have opened a dialog; the ok tap is then made on that dialog's view.
        assertTrue(dialog.isShowing());
        dialog.findViewById(ok).performClick();
        // Drains the main looper so work posted by the ok handler runs; the dialog is returned so
        // the caller can check whether it closed.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Confirms in the row's dialog with the lists' refresh hooks unset: the row goes by the list's own notice. */
    static void removes(Activity orders, String sn, int button, int ok) {
        ListView lv = list(orders);
        // The count before confirming; success means exactly one row fewer.
        int rows = lv.getCount();
        // Both static refresh hooks are cleared, so the row can only disappear through the list's
        // own removal, not through a full reload.
        ReadyPayFragment.refreshList = null;
        AllOrderFragment.refreshList = null;
        Dialog dialog = confirm(row(orders, sn), button, ok);
        waitFor(() -> lv.getAdapter().getCount() == rows - 1);
        assertEquals(rows - 1, lv.getCount());
        assertFalse(dialog.isShowing());
    }

    /** The number the app last opened the dialer with, or null. */
    static String dialled() {
        Intent intent;
        String number = null;
        // Drains every started activity and keeps the last dial intent. A call made beforehand
        // clears older intents, so the next call sees only new ones; it returns null when nothing
        // was dialled.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_DIAL.equals(intent.getAction())) number = intent.getDataString();
        }
        return number;
    }

    static Activity detail(Activity orders, String sn) throws Exception {
        // Taps the row's item container. The detail loads its order asynchronously, so it is
        // returned only once its order-number text shows sn.
        row(orders, sn).findViewById(R.id.ll_item_order).performClick();
        Activity detail = next(orders);
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor(() -> text(detail, R.id.tv_ordersn).contains(sn));
        return detail;
    }

    // ---- the jobs ----

    @Test
    public void listsOrdersByStateInTabs() throws Exception {
        // Three orders in different states, each with one goods, to be found in three different
        // tabs.
        String pending = order("待付款", "9"), paid = order("待发货", "4"), shipped = order("已发货", "6");
        // The to-pay entry opens the tab titled 待付款, and the row shows both cancel and pay.
        Activity orders = myOrders(R.id.ll_dfk);
        assertEquals("待付款", text(orders, R.id.title_name));
        waitFor(() -> row(orders, pending) != null);
        assertEquals("待付款 取消订单 付款", buttons(row(orders, pending)));
        assertTrue(screen(orders).contains("青岛啤酒 经典 500ml×12"));

        tab(orders, 2);
        assertEquals("待发货", text(orders, R.id.title_name));
        waitFor(() -> row(orders, paid) != null);
        assertEquals("待发货 取消订单", buttons(row(orders, paid)));
        tab(orders, 3);
        waitFor(() -> row(orders, shipped) != null);
        assertEquals("已发货 申请售后 查看物流 确认收货", buttons(row(orders, shipped)));
        tab(orders, 0);
        assertEquals("全部订单", text(orders, R.id.title_name));
        // The all-orders tab lists each of the three orders whatever its state.
        waitFor(() -> row(orders, pending) != null && row(orders, paid) != null && row(orders, shipped) != null);
    }

    /**
     * Eleven orders are one more than a first page of ten, so exactly one more load is needed
     * before the list runs out.
     */
    @Test
    public void pagesTenOrdersAtATimeThenSaysNoMore() throws Exception {
        List<String> made = new ArrayList<>();
        for (int i = 0; i < 11; i++) made.add(order("待付款", "9"));
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> list(orders).getCount() == 10);
        ListView lv = list(orders);
        // Clears earlier toasts, because the loop ends on the first toast it sees.
        ShadowToast.reset();
        // Each pass scrolls to the top, lets the list settle, then selects the last row to ask for
        // the next page. It waits until either rows were added or a toast appeared.
        while (ShadowToast.getTextOfLatestToast() == null) {
            int before = lv.getCount();
            lv.setSelection(0);
            ShadowLooper.idleMainLooper();
            lv.setSelection(before - 1);
            waitFor(() -> lv.getCount() > before || ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(lv.getCount() > 10);
        // Cancels the eleven orders so they leave the to-pay state.
        for (String sn : made) get("Order/cancelorder?uid=1&orderid=" + stored(sn).id);
    }

    /** Eleven new orders in this state, made into made, and its tab opened from the My tab entry with its second page loaded. */
    private static Activity secondPage(List<String> made, String state, int entry) throws Exception {
        // Eleven orders put the newest ones past the first page of ten; selecting the last row
        // then loads the second page.
        for (int i = 0; i < 11; i++) made.add(order(state, "9"));
        Activity orders = myOrders(entry);
        waitFor(() -> list(orders).getCount() == 10);
        ListView lv = list(orders);
        lv.setSelection(lv.getCount() - 1);
        waitFor(() -> lv.getCount() > 10);
        return orders;
    }

    @Test
    public void cancelAfterASecondPageReloadsFromTheFirst() throws Exception {
        List<String> made = new ArrayList<>();
        Activity orders = secondPage(made, "待付款", R.id.ll_dfk);
        ListView lv = list(orders);
        // Cancels the first-made order, which is only on the second page.
        confirm(row(orders, made.get(0)), R.id.tv_order, R.id.tv_cancel_order_ok);
        waitFor(() -> stored(made.get(0)).state.equals("已取消") && loaded());
        // After the cancel the list holds ten rows again, so it was reloaded from its first page
        // and not trimmed in place.
        assertEquals(10, lv.getCount());
        // Throws unless the eleventh-made order is on the reloaded page.
        row(orders, made.get(10));
        // Cancels all of them, including the one already cancelled.
        for (String sn : made) get("Order/cancelorder?uid=1&orderid=" + stored(sn).id);
    }

    @Test
    public void evaluateAfterASecondPageReloadsFromTheFirst() throws Exception {
        List<String> made = new ArrayList<>();
        Activity orders = secondPage(made, "待评价", R.id.ll_dpj);
        ListView lv = list(orders);
        // In a 待评价 row the tv_pay button is 评价 and opens the comment screen; this order has one
        // goods, so one row.
        row(orders, made.get(0)).findViewById(R.id.tv_pay).performClick();
        Activity comment = next(orders);
        waitFor(() -> ((ListView) comment.findViewById(R.id.lv_evaluate)).getCount() == 1);
        click(comment, R.id.tv_comment_submit);
        waitFor(() -> comment.isFinishing() && settled() && loaded());
        assertEquals(10, lv.getCount());
        row(orders, made.get(10));
        // Evaluates the orders left over so they leave the to-evaluate state.
        for (String sn : made) get("Order/ordereva?uid=1&ordersn=" + sn);
    }

    @Test
    public void myTabEntryUnderlinesItsTab() throws Exception {
        Activity orders = myOrders(R.id.ll_dfk);
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.hlv_order_status);
        // Five status tabs. The to-pay entry selects index 1, so only that tab's underline is
        // VISIBLE, while the all-orders tab at 0 is INVISIBLE.
        waitFor(() -> tabs.getChildCount() == 5);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.v_classify).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.v_classify).getVisibility());
    }

    @Test
    public void rowButtonsFollowTheOrderState() throws Exception {
        String[] states = {"待付款", "待发货", "已发货", "待评价", "完成", "已取消", "待退款", "已退款"};
        String[] shown = {"待付款 取消订单 付款", "待发货 取消订单", "已发货 申请售后 查看物流 确认收货", "待评价 申请售后 查看物流 评价",
                "完成 申请售后 删除订单", "已取消 删除订单", "待退款 删除订单", "已退款 删除订单"};
        String[] sn = new String[states.length];
        // 已退款 cannot be reached through the server's endpoints, so that order is made as 待退款
        // first.
        for (int i = 0; i < states.length; i++) sn[i] = order(states[i].equals("已退款") ? "待退款" : states[i], "4");
        // The state is set on the stored object before the list is opened, so the first fetch
        // already reports 已退款.
        stored(sn[7]).state = "已退款";
        Activity orders = myOrders(R.id.ll_all_order);
        waitFor(() -> row(orders, sn[7]) != null);
        // Each entry of shown pairs with the state at the same index, e.g. 待评价 gives 申请售后, 查看物流,
        // 评价.
        for (int i = 0; i < states.length; i++) assertEquals(shown[i], buttons(row(orders, sn[i])));
        // A cancelled row's amount label holds only its prefix, with no figure after it.
        assertEquals("金额 : ", text(row(orders, sn[5]), R.id.tv_realpay));
    }

    @Test
    public void detailCountsDownThePaymentTime() throws Exception {
        // Two goods, so both names and the summed total must appear in the detail.
        String sn = order("待付款", "9", "4");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, sn) != null);
        Activity detail = detail(orders, sn);
        String shown = screen(detail);
        // The total is formatted with Locale.US and two decimals, so the separator is a dot
        // whatever the default locale.
        assertTrue(shown, shown.contains("tv_state: 待付款") && shown.contains("青岛啤酒 经典 500ml×12")
                && shown.contains("张裕 解百纳 干红 750ml") && shown.contains("tv_total: " + String.format(java.util.Locale.US, "%.2f", stored(sn).total)));
        assertEquals("取消订单", text(detail, R.id.tv_delordersn));
        assertEquals("付款", text(detail, R.id.tv_order_blue));
        assertTrue(detail.findViewById(R.id.ll_time).isShown());
        // A new order shows 29 minutes left once the countdown starts, then a change in the
        // seconds text proves it keeps ticking.
        waitFor(() -> text(detail, R.id.tv_minute).equals("29"));
        String second = text(detail, R.id.tv_second);
        waitFor(() -> !text(detail, R.id.tv_second).equals(second));
    }

    @Test
    public void runOutOfPaymentTimeThenDeleteFromTheDetail() throws Exception {
        String sn = order("待付款", "9");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, sn) != null);
        // Backdates creation by 30*60-5 = 1795 seconds, leaving five seconds of a thirty-minute
        // window. This is done after the list loaded but before the detail fetches the order.
        stored(sn).created = System.currentTimeMillis() - (30 * 60 - 5) * 1000L;
        Activity detail = detail(orders, sn);
        // The minutes first reach 00 while the state is still 待付款; only when time runs out does it
        // become 已取消, with the timer hidden and delete offered.
        waitFor(() -> text(detail, R.id.tv_minute).equals("00") && text(detail, R.id.tv_state).equals("待付款"));
        waitFor(() -> text(detail, R.id.tv_state).equals("已取消"));
        assertFalse(detail.findViewById(R.id.ll_time).isShown());
        assertEquals("删除订单", text(detail, R.id.tv_order_blue));
        click(detail, R.id.tv_order_blue);
        dialog().findViewById(R.id.tv_delete_order_ok).performClick();
        waitFor(() -> stored(sn).deleted && detail.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheDetailEndsItsCountdown() throws Exception {
        String sn = order("待付款", "9");
        login();
        // Threads alive before the detail opens, so the countdown thread can be told apart as a
        // new one.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid_buynow", stored(sn).id).putExtra("title", "订单").putExtra("mTitle", "待付款")).setup();
        waitFor(() -> text(detail.get(), R.id.tv_state).equals("待付款"));
        Thread ticker = null;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // The countdown thread is the new thread whose stack includes a frame from
            // OrderDetailActivity.
            if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains(OrderDetailActivity.class.getName())) ticker = t.getKey();
        }
        // Runs the lifecycle to destroy, then waits up to three seconds for that thread to end.
        detail.pause().stop().destroy();
        ticker.join(3000);
        assertFalse("the countdown still ticks", ticker.isAlive());
    }

    /** Back from a buy-now payment the server has not seen yet: the detail asks once more, then shows the order to pay. */
    @Test
    public void paidBuyNowTheServerHasNotSeenStaysToPay() throws Exception {
        String sn = order("待付款", "9");
        login();
        // isPay says the order was just paid, but the server still has it unpaid.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid_buynow", stored(sn).id)
                .putExtra("title", "商品详情").putExtra("mTitle", "商品详情").putExtra("isPay", true)).setup().get();
        // The detail must settle on 待付款 with its pay button, not on a paid state.
        waitFor(() -> loaded() && text(detail, R.id.tv_state).equals("待付款"));
        assertEquals("付款", text(detail, R.id.tv_order_blue));
    }

    @Test
    public void cancelsAnOrderToPayAndAnOrderToShip() throws Exception {
        String unpaid = order("待付款", "9"), paid = order("待发货", "4");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, unpaid) != null);
        // A to-pay cancel goes through tv_order and its dialog, and the row leaves the list by
        // itself.
        removes(orders, unpaid, R.id.tv_order, R.id.tv_cancel_order_ok);
        assertEquals("已取消", stored(unpaid).state);

        tab(orders, 2);
        waitFor(() -> row(orders, paid) != null);
        View row = row(orders, paid);
        row.findViewById(R.id.tv_pay).performClick();
        Dialog refund = dialog();
        // A to-ship row's tv_pay is the cancel; its dialog warns that payment is refunded, and
        // confirming moves the stored order to 待退款.
        assertTrue(texts(refund.getWindow().getDecorView()).contains("取消后款项将原路退回，确定取消？"));
        refund.findViewById(R.id.tv_cancel_order_back_ok).performClick();
        waitFor(() -> !refund.isShowing());
        assertEquals("待退款", stored(paid).state);
    }

    @Test
    public void cashOnDeliveryCancelGoesToTheHotline() throws Exception {
        // Cash on delivery is placed without payment and is listed under the to-ship entry
        // straight away.
        String sn = place("货到付款", "6");
        Activity orders = myOrders(R.id.ll_dfh);
        waitFor(() -> row(orders, sn) != null);
        // Clears earlier started activities, so the check below sees only this dial.
        dialled();
        // This dialog's tv_update dials the hotline instead of cancelling, so the stored state
        // stays 待发货.
        Dialog dialog = confirm(row(orders, sn), R.id.tv_pay, R.id.tv_update);
        assertEquals(HOTLINE, dialled());
        assertFalse(dialog.isShowing());
        assertEquals("待发货", stored(sn).state);
    }

    @Test
    public void cancelFromTheDetailAndAStaleCancelIsRefused() throws Exception {
        String sn = order("待付款", "9"), shipped = order("待发货", "4");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, sn) != null);
        Activity detail = detail(orders, sn);
        click(detail, R.id.tv_delordersn);
        // Cancelling from the detail closes the detail, and the stored order becomes 已取消.
        dialog().findViewById(R.id.tv_cancel_order_ok).performClick();
        // the cancel reloads the order lists; change tab once they are back
        waitFor(() -> detail.isFinishing() && settled());
        assertEquals("已取消", stored(sn).state);

        tab(orders, 2);
        waitFor(() -> row(orders, shipped) != null);
        // Ships the order after the list bound it as 待发货, so the row's cancel is now out of date.
        server.store().ship(shipped, "顺丰速运", "SF" + shipped);
        Dialog dialog = confirm(row(orders, shipped), R.id.tv_pay, R.id.tv_cancel_order_back_ok);
        // The server refuses the cancel: the toast reads 失败, the dialog stays open and the order
        // stays shipped.
        waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("已发货", stored(shipped).state);
    }

    @Test
    public void paysFromTheListAndFromTheDetail() throws Exception {
        String fromList = order("待付款", "9"), fromDetail = order("待付款", "4");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, fromDetail) != null);
        try {
            // A static flag read by the pay code; it is reset in finally, so a failing assertion
            // cannot leave it set for later tests.
            PayAction.paid = true;
            row(orders, fromList).findViewById(R.id.tv_pay).performClick();
            pay(orders, fromList);
            Activity detail = detail(orders, fromDetail);
            click(detail, R.id.tv_order_blue);
            // The second payment starts from the detail's tv_order_blue, and pay returns the
            // detail reopened after paying.
            Activity reopened = pay(detail, fromDetail);
            waitFor(() -> text(reopened, R.id.tv_state).equals("待发货"));
        } finally {
            PayAction.paid = false;
        }
    }

    @Test
    public void leavingThePayCentreUnpaidKeepsTheOrderToPay() throws Exception {
        String sn = order("待付款", "9");
        Activity orders = myOrders(R.id.ll_dfk);
        waitFor(() -> row(orders, sn) != null);
        row(orders, sn).findViewById(R.id.tv_pay).performClick();
        // The pay centre is built from the intent the row started, since Robolectric does not
        // start it by itself.
        ActivityController<PayCenterActivity> centre = Robolectric.buildActivity(PayCenterActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        // ll_finsh leaves the centre without paying.
        click(centre.get(), R.id.ll_finsh);
        centre.pause().stop().destroy();
        // The screen the centre started afterwards is a detail that still shows the order to pay,
        // with its countdown.
        Activity detail = next(centre.get());
        waitFor(() -> text(detail, R.id.tv_state).equals("待付款"));
        assertEquals("付款", text(detail, R.id.tv_order_blue));
        assertTrue(detail.findViewById(R.id.ll_time).isShown());
    }

    /** The pay centre the screen opened: Alipay pays the order, the centre closes and the detail opens. */
    static Activity pay(Activity from, String sn) throws Exception {
        // Takes the intent the from screen started last; it must be the pay centre's.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<PayCenterActivity> centre = Robolectric.buildActivity(PayCenterActivity.class, intent).setup();
        // The price label is ¥ followed by the stored total to two decimals, formatted with
        // Locale.US.
        waitFor(() -> text(centre.get(), R.id.tv_pay_price).equals("¥" + String.format(java.util.Locale.US, "%.2f", stored(sn).total)));
        click(centre.get(), R.id.ll_pay_center_alipay);
        // After the Alipay entry is tapped, the centre finishes and the stored order is 待发货.
        waitFor(() -> centre.get().isFinishing());
        assertEquals("待发货", stored(sn).state);
        centre.pause().stop().destroy();
        // The detail is taken as the activity started from the centre, after its lifecycle has
        // been run down to destroy.
        Activity detail = next(centre.get());
        assertTrue(detail instanceof OrderDetailActivity);
        return detail;
    }

    @Test
    public void confirmsReceiptThenDealSuccessDetailAndLogistics() throws Exception {
        String sn = order("已发货", "9");
        Activity orders = myOrders(R.id.ll_dsh);
        waitFor(() -> row(orders, sn) != null);
        // In a shipped row tv_pay is 确认收货; tv_take_over_ok confirms it.
        confirm(row(orders, sn), R.id.tv_pay, R.id.tv_take_over_ok);
        // the server's state changes before the app hears back and opens the next screen
        waitFor(() -> loaded() && stored(sn).state.equals("待评价"));
        Activity deal = next(orders);
        assertTrue(deal instanceof DealSuccessActivity);
        click(deal, R.id.tv_order_details);
        Activity detail = next(deal);
        waitFor(() -> text(detail, R.id.tv_state).equals("待评价"));
        // For an order to evaluate, the detail's two buttons are 查看物流 and 评价.
        assertEquals("查看物流", text(detail, R.id.tv_delordersn));
        assertEquals("评价", text(detail, R.id.tv_order_blue));
        click(detail, R.id.tv_delordersn);
        Activity logistics = next(detail);
        assertTrue(logistics instanceof LogisticsActivity);
        // The waybill is the SF-prefixed number that order() shipped with.
        waitFor(() -> text(logistics, R.id.tv_kuaidi_num).equals("运单编号：SF" + sn));
    }

    @Test
    public void confirmFromTheDetailThenEvaluateFromTheDealDetail() throws Exception {
        // Two goods, so the comment screen reached at the end lists two rows.
        String sn = order("已发货", "4", "6");
        Activity orders = myOrders(R.id.ll_dsh);
        waitFor(() -> row(orders, sn) != null);
        Activity detail = detail(orders, sn);
        assertEquals("确认收货", text(detail, R.id.tv_order_blue));
        click(detail, R.id.tv_order_blue);
        dialog().findViewById(R.id.tv_take_over_ok).performClick();
        // Confirming from the detail closes it and opens the deal screen.
        waitFor(() -> stored(sn).state.equals("待评价") && detail.isFinishing());
        Activity deal = next(detail);
        click(deal, R.id.tv_order_details);
        Activity dealDetail = next(deal);
        waitFor(() -> text(dealDetail, R.id.tv_order_blue).equals("评价"));
        click(dealDetail, R.id.tv_order_blue);
        Activity comment = next(dealDetail);
        assertTrue(comment instanceof CommentActivity);
        waitFor(() -> ((ListView) comment.findViewById(R.id.lv_evaluate)).getCount() == 2);
    }

    @Test
    public void deletesACancelledAndACompletedOrder() throws Exception {
        // Both states a row can delete: the cancelled order is unpaid, the completed one went
        // through every step.
        String cancelled = order("已取消", "9"), done = order("完成", "4");
        Activity orders = myOrders(R.id.ll_all_order);
        waitFor(() -> row(orders, done) != null);
        for (String sn : new String[]{cancelled, done}) {
            // Delete is tv_pay with tv_delete_order_ok, and the row goes by the list's own
            // removal.
            removes(orders, sn, R.id.tv_pay, R.id.tv_delete_order_ok);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertTrue(stored(sn).deleted);
        }
    }

    @Test
    public void refundingOrderIsNotDeleted() throws Exception {
        String sn = order("待退款", "9");
        Activity orders = myOrders(R.id.ll_all_order);
        waitFor(() -> row(orders, sn) != null);
        // A refunding row's delete button only opens a warning, whose tv_update just closes it.
        row(orders, sn).findViewById(R.id.tv_pay).performClick();
        Dialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("退款进行中，请勿删除订单"));
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        // Leaves time for any delete request to reach the server before the stored flag is
        // checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(stored(sn).deleted);
    }

    @Test
    public void tracksSameCityCourierAndExpress() throws Exception {
        // The city order is bought to-ship and then shipped with a same-city carrier and a
        // TC-prefixed number; the express order uses order()'s SF waybill.
        String city = order("待发货", "9"), express = order("已发货", "4");
        server.store().ship(city, "同城配送", "TC" + city);
        Activity orders = myOrders(R.id.ll_dsh);
        waitFor(() -> row(orders, express) != null && row(orders, city) != null);

        // A same-city order's tv_order opens the courier screen, whose name and phone come from
        // the server.
        row(orders, city).findViewById(R.id.tv_order).performClick();
        Activity courier = next(orders);
        waitFor(() -> text(courier, R.id.tv_send_name).equals("派件员姓名：李师傅"));
        assertEquals("派件员电话号：13900000001", text(courier, R.id.tv_send_tel));
        assertEquals("物流状态：快件已揽收，运输中", text(courier, R.id.tv_type));

        row(orders, express).findViewById(R.id.tv_order).performClick();
        Activity juhe = next(orders);
        waitFor(() -> text(juhe, R.id.tv_kuaidi_num).equals("运单编号：SF" + express));
        assertEquals("承运公司：顺丰速运", text(juhe, R.id.tv_company));
        assertEquals("物流状态：快件已揽收，运输中", text(juhe, R.id.tv_type));
        ListView track = (ListView) juhe.findViewById(R.id.lv_logistics);
        // Two tracking entries; the first one shown carries the latest remark, the same text as
        // the status line.
        assertEquals(2, track.getCount());
        assertEquals("快件已揽收，运输中", text(track.getAdapter().getView(0, null, track), R.id.tv_logistics_remark));
    }

    @Test
    public void evaluatesWithStarsTextAndPhotos() throws Exception {
        String sn = order("待评价", "4", "6");
        Activity orders = myOrders(R.id.ll_dpj);
        waitFor(() -> row(orders, sn) != null);
        row(orders, sn).findViewById(R.id.tv_pay).performClick();
        Activity comment = next(orders);
        ListView goods = (ListView) comment.findViewById(R.id.lv_evaluate);
        // Both goods rows must be laid out before their children are edited. Then the first row
        // gets text, the second row's third describe star is tapped and the fourth express star is
        // tapped.
        waitFor(() -> goods.getChildCount() == 2);
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_evaluate)).setText("口感很好");
        ((ViewGroup) goods.getChildAt(1).findViewById(R.id.star_describe)).getChildAt(2).performClick();
        ((ViewGroup) comment.findViewById(R.id.star_express)).getChildAt(3).performClick();

        // The camera button opens the picker for a result, with at most five photos.
        goods.getChildAt(0).findViewById(R.id.img_camera).performClick();
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("max_select_count", 0));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            // Two real 8x8 JPEG files, so the upload has bytes to compare.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
            photos.add(f.getPath());
        }
        // The picker's position extra is sent back, so the photos attach to the row that asked for
        // them.
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos)
                .putExtra("position", picker.getIntExtra("position", -1)));
        ShadowLooper.idleMainLooper();
        assertTrue(goods.getChildAt(0).findViewById(R.id.gv_pic).isShown());

        click(comment, R.id.tv_comment_submit);
        waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Store.Order o = stored(sn);
        assertEquals("完成", o.state);
        // The fourth express star (index 3) gives logistics 4; speed and service were untouched
        // and stay at 5.
        assertEquals(Arrays.asList("4", "5", "5"), Arrays.asList(o.logistics, o.speed, o.serve));
        Store.Comment text = null, plain = null;
        for (Store.Comment c : server.store().comments) {
            // The text comment is found by its content, and the second goods' comment is the first
            // one stored for that goods id.
            if (c.gid.equals("4") && c.content.equals("口感很好")) text = c;
            if (c.gid.equals("6") && plain == null) plain = c;
        }
        // The first goods' stars were untouched, so it keeps 5; the third star tapped on the
        // second goods gives 3.
        assertEquals("5", text.describe);
        assertEquals(2, text.pic.size());
        // The first uploaded file's bytes must match the first photo written.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(photos.get(0)).toPath()), server.store().uploads.get(text.pic.get(0))));
        // With no text entered, the second goods gets the default content and author.
        assertEquals("好评!", plain.content);
        assertEquals("3", plain.describe);
        assertEquals("匿名用户", plain.man);
    }

    @Test
    public void afterSalesCallsTheHotlineFromRowsAndDetail() throws Exception {
        String shipped = order("已发货", "9"), done = order("完成", "4");
        Activity orders = myOrders(R.id.ll_all_order);
        waitFor(() -> row(orders, done) != null && row(orders, shipped) != null);
        dialled();
        // A shipped row's after-sales is tv_customer_service; a completed row's is tv_order. Both
        // dial the hotline on tv_update.
        confirm(row(orders, shipped), R.id.tv_customer_service, R.id.tv_update);
        assertEquals(HOTLINE, dialled());
        confirm(row(orders, done), R.id.tv_order, R.id.tv_update);
        assertEquals(HOTLINE, dialled());
        Activity detail = detail(orders, shipped);
        click(detail, R.id.tv_order_customer_service);
        Dialog dialog = dialog();
        // tv_no_update closes the dialog without dialling, so dialled() finds no dial intent.
        dialog.findViewById(R.id.tv_no_update).performClick();
        assertFalse(dialog.isShowing());
        assertNull(dialled());
    }
}
