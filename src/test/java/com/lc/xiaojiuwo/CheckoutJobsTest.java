package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.BillActivity;
import com.lc.xiaojiuwo.activity.CouponRuleActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.OrderDetailActivity;
import com.lc.xiaojiuwo.activity.PayCenterActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.conn.GetSureCreate;
import com.lc.xiaojiuwo.model.SureCreateBean;
import com.module.pull.PullToRefreshBase;
import com.module.weixin.WXPay;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import alipay.PayAction;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 2-5: checkout from the cart, the order confirmation, the pay centre, my coupons; their rules. */
public class CheckoutJobsTest extends CheckoutTestBase {

    static ListView list(Activity a, int id) {
        return (ListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
    }

    /** Opens a screen from the confirmation with this row and returns it. */
    static Activity open(Activity sure, int id) throws Exception {
        dropStarted();
        click(sure, id);
        return next(sure);
    }

    /** The coupon picker, opened from the confirmation, with the header and the three coupons shown. */
    static ListView coupons(Activity sure) throws Exception {
        ListView l = list(open(sure, R.id.ll_coupon), R.id.lv_my_coupon);
        waitFor(() -> l.getCount() == 4);
        return l;
    }

    /** Uses this many beans on the confirmation. */
    static void beans(Activity sure, String n) throws Exception {
        Activity beans = open(sure, R.id.ll_cash);
        waitFor(() -> !text(beans, R.id.tv_bean_limit).equals("0"));
        ((EditText) beans.findViewById(R.id.et_bean)).setText(n);
        click(beans, R.id.tv_do);
    }

    /** Submits the confirmation and returns the next screen, built under a controller. */
    static ActivityController<Activity> submit(Activity sure) throws Exception {
        dropStarted();
        click(sure, R.id.tv_putin);
        waitFor(sure::isFinishing);
        return screenController(sure);
    }

    /** Job 2: the chosen lines of the cart tab go to the order confirmation (the off-shelf line cannot be chosen). */
    @Test
    public void checkoutFromCart() throws Exception {
        shopper("9", "2", "4", "1", "12", "1");
        Activity cart = cartTab();
        click(cart, R.id.onCircle);
        click(cart, R.id.tv_cleaning);
        Activity sure = next(cart);
        assertTrue(sure instanceof SureOrderActivity);
        waitFor(() -> text(sure, R.id.tv_total).equals("207.00"));
        String shown = screen(sure);
        assertTrue(shown, shown.contains("青岛啤酒 经典 500ml×12") && shown.contains("张裕 解百纳 干红 750ml") && !shown.contains("老白汾"));
        assertEquals("收货人：李四 浙江省 杭州市 西湖区文一路 1 号", text(sure, R.id.tv_shou_name) + " " + text(sure, R.id.tv_shou_prov));
        assertEquals("207.00 0.00 在线付款", text(sure, R.id.tv_shop_pirce) + " " + text(sure, R.id.tv_freight) + " " + text(sure, R.id.tv_pay));
    }

    /** Job 3 from the cart: another address, a paper invoice (first without its title), a coupon, a remark; online payment. */
    @Test
    public void confirmCartOrder() throws Exception {
        Store.User u = shopper("9", "2", "4", "1");
        Activity sure = confirm();
        ListView book = list(open(sure, R.id.rl_show_address), R.id.lv_manage_address);
        waitFor(() -> book.getCount() == 2);
        clickItem(book, 1);
        waitFor(() -> text(sure, R.id.tv_shou_name).equals("收货人：王五"));

        Activity bill = open(sure, R.id.ll_fapiao);
        click(bill, R.id.rl_pay_online);
        click(bill, R.id.tv_bill_sure);
        assertEquals("请输入个人和公司抬头", toast());
        ((EditText) bill.findViewById(R.id.ev_look_up)).setText("杭州某公司");
        click(bill, R.id.tv_bill_sure);
        waitFor(() -> text(sure, R.id.tv_bill).equals("纸质发票"));

        tap(coupons(sure), 1, R.id.tv_use);
        waitFor(() -> text(sure, R.id.tv_minus).equals("10.00") && text(sure, R.id.tv_total).equals("197.00"));
        ((EditText) sure.findViewById(R.id.et_liuyan)).setText("周末送货");
        Activity pay = submit(sure).get();
        assertTrue(pay instanceof PayCenterActivity);
        waitFor(() -> text(pay, R.id.tv_pay_price).equals("¥197.00"));
        Store.Order o = lastOrder(u);
        assertEquals("待付款 王五 true 杭州某公司 周末送货 10.0", o.state + " " + o.name + " " + o.bill + " " + o.bill_rise + " " + o.mes + " " + o.minus);
        assertTrue(serverCart(u).isEmpty());
    }

    /** Job 3 from buy-now: cash on delivery, a coupon under its threshold refused and then none, 100 beans; to the order detail. */
    @Test
    public void confirmBuyNow() throws Exception {
        Store.User u = shopper();
        Activity detail = Robolectric.buildActivity(ShopDetaiActivity.class, new Intent().putExtra("gid", "4")).setup().get();
        waitFor(() -> text(detail, R.id.tv_goodsname).contains("解百纳"));
        click(detail, R.id.tv_buy);
        Activity sure = next(detail);
        waitFor(() -> text(sure, R.id.tv_total).equals("99.00"));

        Activity way = open(sure, R.id.ll_pay_way);
        click(way, R.id.rl_pay_arrive);
        click(way, R.id.tv_pay_sure);
        waitFor(() -> text(sure, R.id.tv_pay).equals("货到付款"));

        ListView coupons = coupons(sure);
        tap(coupons, 1, R.id.tv_use);
        waitFor(() -> "您选择的优惠券不满足使用条件，请重新选择".equals(toast()));
        row(coupons, 0).performClick();
        beans(sure, "100");
        waitFor(() -> text(sure, R.id.tv_peas).equals("1.00") && text(sure, R.id.tv_total).equals("98.00"));

        Activity order = submit(sure).get();
        assertTrue(order instanceof OrderDetailActivity);
        waitFor(() -> text(order, R.id.tv_state).equals("待发货"));
        Store.Order o = lastOrder(u);
        assertEquals("待发货 货到付款 100 0.0 400", o.state + " " + o.mode + " " + o.beans + " " + o.minus + " " + u.peas);
    }

    /** Job 4, WeChat: unpaid the order stays to pay; paid (65.52, charged as 6552 fen) it goes to ship. */
    @Test
    public void payWithWeChat() throws Exception {
        Store.User u = shopper("9", "1");
        Activity sure = confirm();
        beans(sure, "348");
        waitFor(() -> text(sure, R.id.tv_total).equals("65.52"));
        ActivityController<Activity> pay = submit(sure);
        Store.Order o = lastOrder(u);
        click(pay.get(), R.id.ll_weixin_pay);
        assertTrue(next(pay.get()).isFinishing());
        assertFalse(pay.get().isFinishing());
        assertEquals("待付款", o.state);
        WXPay.paid = true;
        try {
            click(pay.get(), R.id.ll_weixin_pay);
            waitFor(() -> "待发货".equals(o.state) && shadowOf(pay.get()).peekNextStartedActivity() != null);
            next(pay.get());
            assertTrue(pay.get().isFinishing());
        } finally {
            WXPay.paid = false;
        }
        pay.pause().stop().destroy();
        Activity order = next(pay.get());
        waitFor(() -> text(order, R.id.tv_state).equals("待发货"));
    }

    /** Job 4, Alipay: unpaid the order stays to pay; paid it goes to ship and the order detail learns it was paid. */
    @Test
    public void payWithAlipay() throws Exception {
        Store.User u = shopper("4", "2");
        ActivityController<Activity> pay = submit(confirm());
        Store.Order o = lastOrder(u);
        click(pay.get(), R.id.ll_pay_center_alipay);
        assertFalse(pay.get().isFinishing());
        assertEquals("待付款", o.state);
        PayAction.paid = true;
        try {
            click(pay.get(), R.id.ll_pay_center_alipay);
            waitFor(() -> pay.get().isFinishing());
            assertEquals("待发货", o.state);
        } finally {
            PayAction.paid = false;
        }
        pay.pause().stop().destroy();
        Activity order = next(pay.get());
        assertTrue(order.getIntent().getBooleanExtra("isPay", false));
        waitFor(() -> text(order, R.id.tv_state).equals("待发货"));
    }

    /** Job 5: my coupons from the My tab (no use buttons there), then their rules. */
    @Test
    public void myCoupons() throws Exception {
        shopper();
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(home, R.id.navigation_my);
        click(home, R.id.ll_coupon);
        Activity coupons = next(home);
        waitFor(() -> list(coupons, R.id.lv_my_coupon).getCount() == 3);
        String shown = screen(coupons);
        assertTrue(shown, shown.contains("满100使用") && shown.contains("满50使用") && shown.contains("2020.01.01-2020.12.31")
                && !shown.contains("tv_use:"));
        click(coupons, R.id.tv_function);
        Activity rules = next(coupons);
        assertTrue(rules instanceof CouponRuleActivity);
        assertTrue(screen(rules).contains("每笔订单限用一张"));
    }

    /** The pay way keeps the mode shown when confirmed untouched; the invoice text opens the invoice too. */
    @Test
    public void payWayAndInvoiceRows() throws Exception {
        shopper("9", "1");
        Activity sure = confirm();
        Activity way = open(sure, R.id.ll_pay_way);
        click(way, R.id.rl_pay_arrive);
        click(way, R.id.tv_pay_sure);
        waitFor(() -> text(sure, R.id.tv_pay).equals("货到付款"));
        click(open(sure, R.id.ll_pay_way), R.id.tv_pay_sure);
        waitFor(() -> text(sure, R.id.tv_pay).equals("货到付款"));
        assertTrue(open(sure, R.id.tv_bill) instanceof BillActivity);
    }

    /** Coupon rows show their state; coupons and beans exclude each other; some goods take no coupon. */
    @Test
    public void couponRules() throws Exception {
        shopper("9", "1");
        Activity sure = confirm();
        ListView coupons = coupons(sure);
        String labels = "";
        for (int i = 1; i < 4; i++) {
            labels += ((TextView) row(coupons, i).findViewById(R.id.tv_use)).getText() + " ";
        }
        assertEquals("使用 已使用 已失效 ", labels);
        beans(sure, "100");
        waitFor(() -> text(sure, R.id.tv_peas).equals("1.00"));
        click(sure, R.id.ll_coupon);
        assertEquals("优惠券和酒豆不能同时使用", toast());

        shopper("6", "1");
        Activity other = confirm();
        click(other, R.id.ll_coupon);
        assertEquals("该商品不能使用优惠券", toast());
    }

    /** Beans: none typed, more than owned, more than the order allows. */
    @Test
    public void beanRules() throws Exception {
        shopper("9", "1").peas = 1000;
        Activity sure = confirm();
        Activity beans = open(sure, R.id.ll_cash);
        waitFor(() -> text(beans, R.id.tv_bean_limit).equals("590") && text(beans, R.id.tv_bean_last).equals("1000"));
        String said = "";
        for (String n : new String[]{"", "1001", "591"}) {
            ((EditText) beans.findViewById(R.id.et_bean)).setText(n);
            click(beans, R.id.tv_do);
            said += toast() + " ";
        }
        assertEquals("您还没添加酒豆数量 使用的酒豆不能超过剩余的酒豆 最多使用酒豆数为：590 ", said);
        assertFalse(beans.isFinishing());
    }

    /** Submit refused: more than in stock; no delivery address. */
    @Test
    public void submitRefused() throws Exception {
        shopper("11", "" + (server.store().goods("11").stock + 1));
        click(confirm(), R.id.tv_putin);
        assertEquals("库存不足，请购买其他商品", toast());

        Store.User u = shopper("9", "1");
        synchronized (server.store()) {
            server.store().addresses.removeIf(a -> a.uid.equals(u.id));
        }
        Activity sure = confirm();
        assertEquals(android.view.View.VISIBLE, sure.findViewById(R.id.ll_add_address).getVisibility());
        click(sure, R.id.tv_putin);
        waitFor(() -> "请添加收货地址".equals(toast()));
        assertFalse(sure.isFinishing());
    }

    /** The cart's order confirmation, created but not yet answered. */
    static Activity unanswered(Store.User u) {
        return Robolectric.buildActivity(SureOrderActivity.class, new Intent().putExtra("id", u.id + "L0")
                .putExtra("title", "购物车").putExtra("mTitle", "购物车")).create().get();
    }

    /** A tap on the coupon row before the confirmation's answer does nothing. */
    @Test
    public void couponRowBeforeTheAnswer() throws Exception {
        Activity sure = unanswered(shopper("9", "1"));
        click(sure, R.id.ll_coupon);
        assertNull(shadowOf(sure).getNextStartedActivity());
    }

    /** Submit before the confirmation's answer sends nothing. */
    @Test
    public void submitBeforeTheAnswer() throws Exception {
        Store.User u = shopper("9", "1");
        Activity sure = unanswered(u);
        click(sure, R.id.tv_putin);
        waitFor(() -> settled() && loaded());
        assertFalse(sure.isFinishing());
        assertNull(lastOrder(u));
    }

    /** The preview's own parser, used when Gson cannot map an answer, keeps the goods' pictures. */
    @Test
    public void fallbackParserKeepsPictures() throws Exception {
        JSONObject answer = new JSONObject("{\"status\":\"1\",\"address\":\"\",\"settlement\":\"69.00\",\"goodsinfo\":"
                + "[{\"gid\":\"9\",\"goodsname\":\"青岛啤酒\",\"picurl\":\"http://127.0.0.1/pic/g9.png\",\"num\":\"1\",\"price\":\"59.00\"}]}");
        SureCreateBean bean = new GetSureCreate("1", "1", null, null, null, null, null, "false", null) {
            SureCreateBean parse(JSONObject json) throws Exception {
                return parser(json);
            }
        }.parse(answer);
        assertEquals("69.00 http://127.0.0.1/pic/g9.png", bean.getSettlement() + " " + bean.getGoodsinfo().get(0).getPicurl());
    }
}
