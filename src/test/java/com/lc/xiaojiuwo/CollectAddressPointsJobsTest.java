/*
 * Tests for my collection, the address book, the points shop and wine beans, run against the
 * in-process store. Each test makes its own user, whose id joins a counter with nanoTime, so
 * records left by other tests never match its uid. Favourites, addresses, exchanges and bean
 * records are written straight into server.store(); the screens are then reached from the My tab
 * or built directly, and the tests check both what is shown and what the store holds afterwards.
 * The item-click and dialog helpers idle the main looper so posted work runs before assertions.
 * Where the phone check blocks a save, a test fills the screen's private request by reflection and
 * executes it, then watches the screens react.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.ExxchangeIntegraActivity;
import com.lc.xiaojiuwo.activity.IntegraShopActivity;
import com.lc.xiaojiuwo.activity.ManageAddressActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.SureInformationActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.adapter.CollectionAdapter;
import com.lc.xiaojiuwo.conn.GetCreateAddress;
import com.lc.xiaojiuwo.conn.GetEditAddress;
import com.lc.xiaojiuwo.conn.GetMyCollect;
import com.module.pull.PullToRefreshGridView;
import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: my collection, the address book, the points shop and wine beans. */
public class CollectAddressPointsJobsTest extends ShopTestBase {

    /**
     * Shared across tests; together with nanoTime it keeps each user id distinct.
     */
    private static int users;

    /** A user of the test's own in the store, saved as logged in. */
    private static Store.User user(int integral) {
        Store.User u = new Store.User();
        u.id = "j13-" + (++users) + "-" + System.nanoTime();
        u.username = "酒友";
        u.integral = integral;
        server.store().users.add(u);
        // The uid is saved after login(), so this user's id is the one left in the preferences.
        login();
        BaseApplication.BasePreferences.saveUID(u.id);
        return u;
    }

    private static void address(Store.User u, String name, String prov, String type) {
        Store.Address a = new Store.Address();
        a.id = u.id + name;
        a.uid = u.id;
        a.name = name;
        a.tel = "13800000000";
        a.prov = prov;
        a.address = "文三路 1 号";
        // Type "1" marks the default address; the address book shows tv_address_default only on
        // such a row.
        a.type = type;
        server.store().addresses.add(a);
    }

    private static List<String> addresses(Store.User u) {
        List<String> l = new ArrayList<>();
        // Each entry joins name, area and type, for example "张三浙江省1", in store order.
        for (Store.Address a : server.store().addresses) if (a.uid.equals(u.id)) l.add(a.name + a.prov + a.type);
        return l;
    }

    private static Activity myTab() {
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Runs the work the new screen posted before switching to the My tab.
        ShadowLooper.idleMainLooper();
        click(home, R.id.navigation_my);
        return home;
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static void tap(AbsListView list, int position) {
        // The child index is used as both adapter position and id, which matches only while the
        // list is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static View row(AbsListView list, int position, int id) {
        // The position is a child index, so only on-screen rows can be reached.
        return list.getChildAt(position).findViewById(id);
    }

    private static void dialogClick(int id) {
        // Clicks a view in the dialog currently shown, then idles the looper so its handler's
        // posted work completes.
        dialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** My collection opened from the My tab once it shows the text given, the user's favourites being these goods, in this order. */
    private static Activity collection(Store.User u, String shown, String... gids) throws Exception {
        // The favourites exist before the collection screen is opened; waiting for the given text
        // shows the list has loaded.
        for (String gid : gids) {
            Store.Favourite f = new Store.Favourite();
            f.id = u.id + gid;
            f.uid = u.id;
            f.gid = gid;
            server.store().favourites.add(f);
        }
        Activity home = myTab();
        click(home, R.id.ll_my_collection);
        Activity list = next(home);
        waitFor(() -> screen(list).contains(shown));
        return list;
    }

    private static GridView grid(Activity list) {
        return ((PullToRefreshGridView) list.findViewById(R.id.gv_collection)).getRefreshableView();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps save past the screen's 500 ms double-tap guard. */
    private static void save(Activity a) throws InterruptedException {
        // This is a real sleep, so each save adds about half a second to the test.
        Thread.sleep(510);
        click(a, R.id.tv_save);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException; a wrong T fails with ClassCastException where the result is
        // assigned.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    // ---- job 1: my collection ----

    @Test
    public void collectionOpensGoodsCancelsInvalidAndDeletesInEditMode() throws Exception {
        Store.User u = user(0);
        Activity list = collection(u, "汾酒 老白汾 53度 475ml", "2", "4", "12"); // 12 is off sale
        // Waiting for 老白汾, the last favourite, means all three rows are bound.
        assertTrue(screen(list).contains("tv_collection_title: 五粮液 第八代 52度 500ml\ntv_collection_price: 1099.00"));
        GridView grid = grid(list);

        // The first cell opens the goods detail with gid 2.
        tap(grid, 0);
        Activity detail = next(list);
        assertEquals("2", detail.getIntent().getStringExtra("gid"));
        waitFor(() -> screen(detail).contains("五粮液 第八代 52度 500ml"));

        tap(grid, 2);
        // Tapping the off-sale cell starts no screen; it shows a cancel dialog instead, and
        // confirming it drops the grid from 3 to 2 cells.
        assertNull(next(list));
        dialogClick(R.id.tv_cancel_collect_ok);
        waitFor(() -> grid.getCount() == 2);

        // tv_function toggles edit mode: in it the label reads 完成 and every cell shows its close
        // button; deleting cell 0 (五粮液) leaves one cell.
        click(list, R.id.tv_function);
        assertEquals("完成", text(list, R.id.tv_function));
        assertEquals(View.VISIBLE, row(grid, 1, R.id.rl_close).getVisibility());
        row(grid, 0, R.id.img_close).performClick();
        waitFor(() -> grid.getCount() == 1);
        click(list, R.id.tv_function);
        assertEquals("编辑", text(list, R.id.tv_function));
        assertEquals(View.GONE, row(grid, 0, R.id.rl_close).getVisibility());
        assertTrue(screen(list).contains("张裕 解百纳 干红 750ml") && !screen(list).contains("五粮液"));
        List<String> left = new ArrayList<>();
        for (Store.Favourite f : server.store().favourites) if (f.uid.equals(u.id)) left.add(f.gid);
        // The store must keep only the favourite for gid 4.
        assertEquals(Arrays.asList("4"), left);
    }

    @Test
    public void collectionDeletesTheTappedRowsThoughAnswersComeLater() throws Exception {
        Activity list = collection(user(0), "拉菲 传奇波尔多 干红 750ml", "2", "4", "5");
        GridView grid = grid(list);
        click(list, R.id.tv_function);
        // both deletes are sent before either answer is handled
        row(grid, 0, R.id.img_close).performClick();
        row(grid, 1, R.id.img_close).performClick();
        waitFor(() -> settled() && grid.getCount() == 1);
        // Only 拉菲 (gid 5) may remain, so each delete removed the cell that was tapped and not one
        // shifted by an earlier answer.
        assertEquals("拉菲 传奇波尔多 干红 750ml", ((GetMyCollect.CollectList) grid.getItemAtPosition(0)).title);
    }

    @Test
    public void collectionCancelsTheTappedOffShelfRowsThoughAnswersComeLater() throws Exception {
        // Goods 11 is marked off shelf in the shared store; the finally block restores it so other
        // tests see it on sale.
        server.store().goods("11").off = true;
        try {
            GridView grid = grid(collection(user(0), "五粮液 第八代 52度 500ml", "12", "11", "2"));
            // both off-shelf rows are cancelled before either answer is handled
            for (int position = 0; position < 2; position++) {
                // No looper idling between taps, so both cancels are sent before either answer is
                // handled.
                grid.performItemClick(grid.getChildAt(position), position, position);
                dialog().findViewById(R.id.tv_cancel_collect_ok).performClick();
            }
            waitFor(() -> settled() && grid.getCount() == 1);
            // Only the on-sale 五粮液 (gid 2) may remain.
            assertEquals("五粮液 第八代 52度 500ml", ((GetMyCollect.CollectList) grid.getItemAtPosition(0)).title);
        } finally {
            server.store().goods("11").off = false;
        }
    }

    @Test
    public void collectionRowWithoutAPictureBinds() {
        GetMyCollect.CollectList item = new GetMyCollect.CollectList();
        item.title = "五粮液 第八代 52度 500ml";
        item.price = "1099.00";
        // An empty picture address; the row must still bind and show its price.
        item.picurl = "";
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new CollectionAdapter(a, Arrays.asList(item)).getView(0, null, new FrameLayout(a));
        assertEquals("1099.00", ((TextView) row.findViewById(R.id.tv_collection_price)).getText().toString());
    }

    // ---- job 2: the address book ----

    @Test
    public void addressBookSetsDefaultThroughEditAndDeletes() throws Exception {
        Store.User u = user(0);
        // 张三 is the default address and 李四 is not.
        address(u, "张三", "浙江省", "1");
        address(u, "李四", "上海市", "2");
        Activity home = myTab();
        // The book is reached through the avatar, the personal screen, then its address row.
        click(home, R.id.img_photo);
        Activity personal = next(home);
        click(personal, R.id.ll_address);
        Activity book = next(personal);
        waitFor(() -> screen(book).contains("李四"));
        ListView rows = ((PullToRefreshListView) book.findViewById(R.id.lv_manage_address)).getRefreshableView();
        assertEquals(View.VISIBLE, row(rows, 0, R.id.tv_address_default).getVisibility());
        assertEquals(View.GONE, row(rows, 1, R.id.tv_address_default).getVisibility());

        row(rows, 1, R.id.tv_address_edit).performClick();
        Activity edit = next(book);
        assertEquals("编辑地址", text(edit, R.id.title_name));
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("上海市", text(edit, R.id.tv_area));
        // img_default marks 李四 as default; the save is then stopped by the phone check with the
        // toast below.
        click(edit, R.id.img_default);
        save(edit);
        assertEquals("请输入正确的手机号", toast());
        // what the save sends once the phone check passes (AddAddressActivity:187-204)
        GetEditAddress request = field(edit, "getEditAddress");
        // The request is filled from the screen the way a save would fill it; type comes from the
        // private field that the img_default tap set.
        request.id = edit.getIntent().getStringExtra("ID");
        request.uid = BaseApplication.BasePreferences.readUID();
        request.name = text(edit, R.id.et_name);
        request.tel = text(edit, R.id.et_telphone);
        request.prov = text(edit, R.id.tv_area);
        request.address = text(edit, R.id.et_address_details);
        request.type = field(edit, "type");
        request.execute(edit);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        // After the edit, 李四 (row 1) shows as default and 张三 (row 0) no longer does.
        waitFor(() -> row(rows, 1, R.id.tv_address_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rows, 0, R.id.tv_address_default).getVisibility());

        row(rows, 1, R.id.tv_address_edit).performClick();
        Activity remove = next(book);
        // On the edit screen of the address that is now default, the default toggle is hidden.
        assertEquals(View.INVISIBLE, remove.findViewById(R.id.ll_default).getVisibility());
        // img_function opens the delete dialog; confirming it finishes the edit screen and the
        // book drops 李四.
        click(remove, R.id.img_function);
        dialogClick(R.id.tv_delete_ok);
        assertTrue(remove.isFinishing());
        waitFor(() -> !screen(book).contains("李四"));
        assertEquals("删除成功", toast());
        assertEquals(View.VISIBLE, row(rows, 0, R.id.tv_address_default).getVisibility());
        // The store is left with 张三 alone, carrying type "1".
        assertEquals(Arrays.asList("张三浙江省1"), addresses(u));
    }

    @Test
    public void addAddressChecksEachFieldAndSavesTheChosenArea() throws Exception {
        Store.User u = user(0);
        Activity book = open(ManageAddressActivity.class, new Intent().putExtra("title", "我的收货地址"));
        // The book has no addresses yet, so it shows the empty toast.
        waitFor(() -> "暂无收货地址".equals(toast()));
        click(book, R.id.tv_add_address);
        Activity add = next(book);
        // The add screen hides img_function, so it offers no delete.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.img_function).getVisibility());
        // Each save stops at the first failing field: name, then phone, then phone format;
        // 13912345678 still fails the format check.
        save(add);
        assertEquals("请填写收货人", toast());
        type(add, R.id.et_name, "王五");
        save(add);
        assertEquals("请填写联系方式", toast());
        type(add, R.id.et_telphone, "13912345678");
        save(add);
        assertEquals("请输入正确的手机号", toast());

        click(add, R.id.ll_choose_area);
        Activity area = next(add);
        // Area row 10 is 浙江省; choosing it finishes the area screen and fills tv_area.
        tap((ListView) area.findViewById(R.id.lv_area), 10);
        assertTrue(area.isFinishing());
        assertEquals("浙江省", text(add, R.id.tv_area));
        type(add, R.id.et_address_details, "文一路 8 号");
        click(add, R.id.img_default);
        // what the save sends once the phone check passes (AddAddressActivity:152-165)
        GetCreateAddress request = field(add, "getCreateAddress");
        request.uid = BaseApplication.BasePreferences.readUID();
        request.name = text(add, R.id.et_name);
        request.tel = text(add, R.id.et_telphone);
        // The chosen area is read back from the preferences, where the area pick left it.
        request.prov = BaseApplication.BasePreferences.readAddress();
        request.address = text(add, R.id.et_address_details);
        // tag 2 maps to type "1" (default) and any other tag to "2"; after the img_default tap the
        // store shows type "1".
        request.type = (int) field(add, "tag") == 2 ? "1" : "2";
        request.execute(add);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        waitFor(() -> screen(book).contains("tv_address_detail: 浙江省文一路 8 号"));
        assertEquals(Arrays.asList("王五浙江省1"), addresses(u));
    }

    @Test
    public void addressBookRefusesTheTwentyFirst() throws Exception {
        Store.User u = user(0);
        // Twenty addresses, the first of them default.
        for (int i = 0; i < 20; i++) address(u, "收货人" + i, "浙江省", i == 0 ? "1" : "2");
        Activity book = open(ManageAddressActivity.class, new Intent().putExtra("title", "我的收货地址"));
        // The book lists 10 rows at first; tapping add then gives the limit toast and starts
        // nothing.
        waitFor(() -> ((PullToRefreshListView) book.findViewById(R.id.lv_manage_address)).getRefreshableView().getCount() == 10);
        click(book, R.id.tv_add_address);
        assertEquals("已超过地址数量限制", toast());
        assertNull(next(book));
    }

    @Test
    public void addressChosenForAnOrderReachesTheOrder() throws Exception {
        Store.User u = user(0);
        address(u, "张三", "浙江省", "1");
        address(u, "李四", "上海市", "2");
        // The order confirmation is opened as a buy-now order for one unit of gid 4.
        Activity order = open(SureOrderActivity.class, new Intent().putExtra("title", "商品详情").putExtra("mTitle", "商品详情")
                .putExtra("gid", "4").putExtra("num", "1").putExtra("goods_name", "张裕 解百纳 干红 750ml"));
        waitFor(() -> screen(order).contains("收货人：张三"));
        click(order, R.id.rl_show_address);
        Activity book = next(order);
        waitFor(() -> screen(book).contains("李四"));
        tap(((PullToRefreshListView) book.findViewById(R.id.lv_manage_address)).getRefreshableView(), 1);
        // Picking a row starts SureOrderActivity, checked by component only; the confirmation
        // already open then shows 李四.
        assertEquals(SureOrderActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> screen(order).contains("收货人：李四"));
    }

    // ---- job 3: the points shop ----

    @Test
    public void pointsShopExchangesWithAChosenAddress() throws Exception {
        Store.User u = user(1000);
        address(u, "张三", "浙江省", "1");
        address(u, "李四", "上海市", "2");
        // An earlier exchange with courier details, used to check the record list's order and its
        // logistics line.
        Store.Exchange earlier = new Store.Exchange();
        earlier.id = u.id + "e";
        earlier.uid = u.id;
        earlier.gid = "2";
        earlier.title = "白酒品鉴装 100ml";
        earlier.img = "p2";
        earlier.integral = 300;
        earlier.num = 1;
        earlier.ctime = "2024-05-01 10:00:00";
        earlier.expressType = "顺丰";
        earlier.courierNumber = "SF1001";
        server.store().exchanges.add(earlier);
        Activity home = myTab();
        waitFor(() -> text(home, R.id.tv_score).equals("积分：1000"));
        click(home, R.id.tv_score);
        Activity shop = next(home);
        waitFor(() -> screen(shop).contains("tv_gv: 水晶醒酒器\ntv_gv_money: 2000积分"));
        GridView grid = ((PullToRefreshGridView) shop.findViewById(R.id.gv_integra)).getRefreshableView();
        // Cell 2 is the opener, points goods id "3" as checked at the end.
        tap(grid, 2);
        Activity goods = next(shop);
        waitFor(() -> screen(goods).contains("tv_content: 不锈钢开瓶器"));
        assertEquals("1/2", text(goods, R.id.tv_integra_bannner));
        assertEquals("200", text(goods, R.id.tv_integra));
        assertEquals("¥15.00", text(goods, R.id.tv_retail_pic));
        // Stock is read before the exchange so the drop by 2 can be checked afterwards.
        int stock = Integer.parseInt(text(goods, R.id.tv_inventory));
        // The count goes from 1 to 2; at 200 points each that is 400, so the score must fall from
        // 1000 to 600.
        click(goods, R.id.iv_add);
        assertEquals("2", text(goods, R.id.tv_coun));
        click(goods, R.id.ll_integra_exchange);
        Activity sure = next(goods);
        waitFor(() -> screen(sure).contains("tv_consignee: 张三"));
        // iv_default shows for the default 张三 and hides once 李四 is chosen.
        assertEquals(View.VISIBLE, sure.findViewById(R.id.iv_default).getVisibility());

        click(sure, R.id.ll_addr);
        Activity book = next(sure);
        waitFor(() -> screen(book).contains("李四"));
        tap(((PullToRefreshListView) book.findViewById(R.id.lv_manage_address)).getRefreshableView(), 1);
        assertEquals(SureInformationActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> screen(sure).contains("tv_address: 上海市 文三路 1 号"));
        assertEquals(View.GONE, sure.findViewById(R.id.iv_default).getVisibility());

        // Submitting asks for confirmation; ll_yes completes the exchange and starts the home
        // screen.
        click(sure, R.id.ll_sure_submit);
        waitFor(() -> dialog() != null);
        dialogClick(R.id.ll_yes);
        assertEquals(NavigationActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> text(home, R.id.tv_score).equals("积分：600"));
        // Only the points goods with id "3" is checked.
        for (Store.PointsGoods p : server.store().points) if (p.id.equals("3")) assertEquals(stock - 2, p.inventory);

        click(shop, R.id.tv_function);
        Activity record = next(shop);
        waitFor(() -> screen(record).contains("白酒品鉴装 100ml"));
        String rows = screen(record);
        // The new exchange is listed before the earlier one; it is still to ship at 400 points ×2,
        // while the earlier one shows its courier and number.
        assertTrue(rows, rows.indexOf("不锈钢开瓶器") < rows.indexOf("白酒品鉴装"));
        assertTrue(rows, rows.contains("tv_exchange_logistics: 待发货：\ntv_exchange_title: 不锈钢开瓶器\ntv_exchange_score: 400积分\ntv_exchange_num: x2"));
        assertTrue(rows, rows.contains("tv_exchange_time: 兑换时间：2024-05-01 10:00:00\ntv_exchange_logistics: 顺丰：SF1001"));
    }

    @Test
    public void pointsGoodsCountFollowsStockAndPoints() throws Exception {
        user(1000);
        // This goods costs 2000 points, more than the user's 1000, so the exchange button is
        // hidden and the fallback answers with a toast.
        Activity goods = open(ExxchangeIntegraActivity.class, new Intent().putExtra("gid", "4"));
        waitFor(() -> screen(goods).contains("水晶醒酒器"));
        assertEquals(View.GONE, goods.findViewById(R.id.ll_integra_exchange).getVisibility());
        click(goods, R.id.ll_integra_noexchange);
        assertEquals("您的积分不足，无法兑换", toast());
        // Going from 1 down to 0 brings the exchange button back, but a count of 0 is refused and
        // starts nothing.
        click(goods, R.id.iv_less);
        assertEquals("0", text(goods, R.id.tv_coun));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_integra_exchange).getVisibility());
        click(goods, R.id.iv_less);
        assertEquals("数量不能小于0", toast());
        click(goods, R.id.ll_integra_exchange);
        assertEquals("商品数量不能为0", toast());
        assertNull(next(goods));

        // A count of 99 is above stock: the screen shows a toast, sets the count to the stock, and
        // a further add keeps it there.
        click(goods, R.id.tv_coun);
        ((EditText) dialog().findViewById(R.id.et_shop_count)).setText("99");
        dialogClick(R.id.bt_yes);
        assertEquals("库存不足，请兑换其他商品", toast());
        assertEquals(text(goods, R.id.tv_inventory), text(goods, R.id.tv_coun));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_integra_noexchange).getVisibility());
        click(goods, R.id.iv_add);
        assertEquals(text(goods, R.id.tv_inventory), text(goods, R.id.tv_coun));
    }

    @Test
    public void pointsGoodsCountWaitsForTheGoods() throws Exception {
        user(1000);
        // Goods 99 does not load, so the add and less taps leave the count at its starting 1.
        Activity goods = open(ExxchangeIntegraActivity.class, new Intent().putExtra("gid", "99"));
        waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
        click(goods, R.id.iv_add);
        click(goods, R.id.iv_less);
        assertEquals("1", text(goods, R.id.tv_coun));
    }

    @Test
    public void pointsShopAsksToLogIn() throws Exception {
        // No user is made here, so the record list and the exchange both ask to log in.
        Activity shop = open(IntegraShopActivity.class, new Intent());
        waitFor(() -> screen(shop).contains("定制玻璃酒杯 一对"));
        click(shop, R.id.tv_function);
        assertEquals("登录后可查看", toast());
        Activity goods = open(ExxchangeIntegraActivity.class, new Intent().putExtra("gid", "3"));
        waitFor(() -> screen(goods).contains("不锈钢开瓶器"));
        click(goods, R.id.ll_integra_noexchange);
        assertEquals("登录后可兑换", toast());
    }

    @Test
    public void exchangeWithoutAnAddressFails() throws Exception {
        Store.User u = user(1000);
        // The user has no address, so the add-address row shows, the submit fails and the points
        // stay at 1000.
        Activity sure = open(SureInformationActivity.class, new Intent().putExtra("gid", "3").putExtra("num", "1"));
        waitFor(() -> sure.findViewById(R.id.ll_add_addre).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sure.findViewById(R.id.ll_addr).getVisibility());
        click(sure, R.id.ll_sure_submit);
        waitFor(() -> "兑换失败".equals(toast()));
        assertEquals(1000, u.integral);
        click(sure, R.id.ll_add_addre);
        // Tapping add-address starts a screen titled 确认收件信息.
        assertEquals("确认收件信息", shadowOf(sure).getNextStartedActivity().getStringExtra("title"));
    }

    // ---- job 4: wine beans ----

    @Test
    public void wineBeansShowBalanceAndRecords() throws Exception {
        Store.User u = user(0);
        // The balance shown comes from peas, independent of the seeded records; state "1" and "2"
        // decide each record's colour.
        u.peas = 350;
        String[][] records = {{"注册赠送", "500", "1"}, {"下单抵现", "150", "2"}};
        for (String[] r : records) {
            Store.BeanRecord b = new Store.BeanRecord();
            b.uid = u.id;
            b.mode = r[0];
            b.peas = Integer.parseInt(r[1]);
            b.posttime = "2024-05-0" + r[2] + " 09:00:00";
            b.state = r[2];
            server.store().beans.add(b);
        }
        Activity home = myTab();
        click(home, R.id.ll_my_wine_bean);
        Activity beans = next(home);
        waitFor(() -> screen(beans).contains("下单抵现"));
        assertEquals("350", text(beans, R.id.tv_wine_bean));
        assertTrue(screen(beans).contains("tv_wine_bean_title: 注册赠送\ntv_wine_bean_time: 2024-05-01 09:00:00\ntv_bean: 500\n"
                + "tv_wine_bean_title: 下单抵现\ntv_wine_bean_time: 2024-05-02 09:00:00\ntv_bean: 150"));
        ListView rows = ((PullToRefreshListView) beans.findViewById(R.id.lv_wine_bean)).getRefreshableView();
        // The state-1 record (child 1) is drawn green and the state-2 record (child 2) in
        // colorTextBlue.
        assertEquals(0xff55a005, ((TextView) row(rows, 1, R.id.tv_bean)).getCurrentTextColor());
        assertEquals(beans.getResources().getColor(R.color.colorTextBlue), ((TextView) row(rows, 2, R.id.tv_bean)).getCurrentTextColor());
    }
}
