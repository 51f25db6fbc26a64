package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.module.pull.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the cart and checkout tests: a fresh shopper per test, the cart screens, list rows, pulls. */
public abstract class CheckoutTestBase extends ShopTestBase {

    private static int seq;

    /**
     * A new shopper saved as logged in: 500 beans, addresses 李四 (default) and 王五, coupons 满100减10 (usable),
     * 满50减5 (used) and 满20减2 (expired), and these cart lines (gid, count, gid, count ...).
     */
    static Store.User shopper(String... cart) {
        Store st = server.store();
        Store.User u = new Store.User();
        synchronized (st) {
            u.id = "cc" + (++seq) + "_" + System.nanoTime() % 1000000;
            u.username = "买家";
            u.peas = 500;
            st.users.add(u);
            st.addresses.add(address(u, "1", "李四"));
            st.addresses.add(address(u, "2", "王五"));
            st.coupons.add(coupon(u, 100, 10, false, "2099-12-31"));
            st.coupons.add(coupon(u, 50, 5, true, "2099-12-31"));
            st.coupons.add(coupon(u, 20, 2, false, "2020-12-31"));
            for (int i = 0; i < cart.length; i += 2) {
                Store.CartLine c = new Store.CartLine();
                c.id = u.id + "L" + i;
                c.uid = u.id;
                c.gid = cart[i];
                c.num = Integer.parseInt(cart[i + 1]);
                st.cart.add(c);
            }
        }
        BaseApplication.BasePreferences.saveUID(u.id);
        BaseApplication.BasePreferences.setIsLogin(true);
        return u;
    }

    private static Store.Address address(Store.User u, String type, String name) {
        Store.Address a = new Store.Address();
        a.id = u.id + "A" + type;
        a.uid = u.id;
        a.type = type;
        a.name = name;
        a.tel = "1390000000" + type;
        a.prov = "浙江省 杭州市 西湖区";
        a.address = "文一路 " + type + " 号";
        return a;
    }

    private static Store.Coupon coupon(Store.User u, int full, int minus, boolean used, String end) {
        Store.Coupon c = new Store.Coupon();
        c.id = u.id + "C" + full;
        c.uid = u.id;
        c.title = "满" + full + "减" + minus + "元";
        c.full = full;
        c.minus = minus;
        c.used = used;
        c.start = "2020-01-01";
        c.end = end;
        return c;
    }

    /** The shopper's cart lines on the server. */
    static List<Store.CartLine> serverCart(Store.User u) {
        List<Store.CartLine> l = new ArrayList<>();
        for (Store.CartLine c : server.store().cart) if (c.uid.equals(u.id)) l.add(c);
        return l;
    }

    /** The shopper's latest order on the server. */
    static Store.Order lastOrder(Store.User u) {
        Store.Order last = null;
        for (Store.Order o : server.store().orders) if (o.uid.equals(u.id)) last = o;
        return last;
    }

    /** The home screen switched to the cart tab, its lines loaded. */
    static Activity cartTab() {
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(home, R.id.navigation_shopcar);
        // the tab loads its lines twice, once without a loading dialog
        waitFor(() -> settled() && loaded() && lines(home).getCount() > 0);
        return home;
    }

    /** The cart with every line chosen, checked out: the order confirmation, loaded. */
    static Activity confirm() throws Exception {
        Activity cart = cartTab();
        click(cart, R.id.onCircle);
        click(cart, R.id.tv_cleaning);
        Activity sure = next(cart);
        waitFor(() -> !text(sure, R.id.tv_total).isEmpty());
        return sure;
    }

    static ListView lines(Activity a) {
        return (ListView) ((PullToRefreshBase<?>) a.findViewById(R.id.lv_shop_car)).getRefreshableView();
    }

    /** The shown row at this position of a list. */
    static View row(ListView list, int position) {
        waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the view with this id in the list's row at this position. */
    static void tap(ListView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        ShadowLooper.idleMainLooper();
    }

    static String total(Activity a) {
        return text(a, R.id.tv_toalpirce);
    }

    /** The latest started app screen, built under a controller (to run its destruction later). */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> screenController(Activity from) throws Exception {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()).getComponent() == null) {
            // intents to other apps are skipped
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Drops the screens started so far. */
    static void dropStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }
}
