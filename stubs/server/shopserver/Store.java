// Shop server stand-in: the shop server's database (users, catalogue, carts, orders, points, beans, messages,
// flash sales), held in memory, seeded from seed.json beside this file and changed by the endpoints in Api.
package shopserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    /** Seconds an unpaid order waits for payment before it is cancelled. */
    static final int PAY_WINDOW = 1800;

    public static class User {
        public String id, mobile = "", pwd = "", username, avatar, sex = "男", invitation, wx = "", qq = "";
        public int integral, peas;
        public double spent;
    }
    public static class Category { public String id, title; public List<Group> groups = new ArrayList<>(); }
    public static class Group { public String id, title; public List<Entry> next = new ArrayList<>(); }
    public static class Entry { public String id, title; }
    public static class Brand { public String id, title, cat; }
    public static class Goods {
        public String id, title, cat, brand;
        public List<String> tags = new ArrayList<>();
        public List<Integer> attr = new ArrayList<>();
        public double price, old;
        public int stock, sales, comment = 98, integral, full;
        public boolean coupon = true, phone, crazy, hot, like, dayr, off;
    }
    public static class Banner { public String id, title, description; }
    public static class Coupon { public String id, uid, title, start, end; public double full, minus; public boolean used; }
    public static class PointsGoods { public String id, title, m_cost; public int convert_int, inventory; }
    public static class Exchange {
        public String id, uid, gid, title, img, ctime, expressType = "待发货", courierNumber = "";
        public int integral, num;
    }
    public static class BeanRecord { public String uid, mode, posttime, state; public int peas; }
    public static class Message { public String id, uid = "", title, content, posttime; public Set<String> read = new HashSet<>(); }
    /** A flash-sale session: seeded with start (hours from the current hour) and length; from and to are set at load. */
    public static class Session { public String id; public int start, hours; public List<SeckillGoods> goods = new ArrayList<>(); public long from, to; }
    public static class SeckillGoods { public String gid; public double cost; public int sold, total; }
    public static class Warn { public String id, uid, gid, session; }
    public static class Comment { public String gid, uid, man, content, describe, posttime; public List<String> pic = new ArrayList<>(); }
    public static class CartLine { public String id, uid, gid; public int num; }
    public static class Favourite { public String id, uid, gid; }
    public static class Address { public String id, uid, name, tel, prov, address, type; }
    public static class Line { public String gid, goodsname; public int num; public double price; }
    public static class Track { public String datetime, remark, zone; }
    public static class Order {
        public String id, ordersn, uid, state, posttime, mode, name, tel, prov, address, couponid, bill, bill_rise, mes, sign;
        public String kuaidi = "", kuaidi_num = "", kuaidi_state = "";
        public List<Line> goods = new ArrayList<>();
        public List<Track> track = new ArrayList<>();
        public double price, freight, minus, peas, total;
        public int beans;
        public long created;
        public boolean deleted;
        /** The buyer's ratings of logistics, speed and service (1-5), given with the evaluation. */
        public String logistics, speed, serve;
    }
    public static class Feedback { public String uid, content; public List<String> pic = new ArrayList<>(); }

    // seeded
    public String hotline, courier, courierTel;
    public Map<String, String> ads = new HashMap<>(), buytitles = new HashMap<>(), version = new HashMap<>();
    public List<String> hotwords = new ArrayList<>(), prices = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Brand> brands = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>(), headlines = new ArrayList<>(), themes = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<PointsGoods> points = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Session> sessions = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<BeanRecord> beans = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    // made by the endpoints
    public List<CartLine> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Exchange> exchanges = new ArrayList<>();
    public List<Warn> warns = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public Map<String, List<String>> history = new HashMap<>();
    /** Pictures the app uploaded (avatars, review photos), served under /pic/NAME. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 100;

    /** The store as seed.json describes it: from the class path, else from the file beside this source. */
    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            byte[] json = in != null ? readAll(in) : Files.readAllBytes(new File("stubs/server/shopserver/seed.json").toPath());
            Store s = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), Store.class);
            s.uploads = new HashMap<>();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (Session x : s.sessions) {
                x.from = c.getTimeInMillis() + x.start * 3600000L;
                x.to = x.from + x.hours * 3600000L;
            }
            return s;
        } catch (Exception e) {
            throw new RuntimeException("shop server seed", e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    String nextId() { return String.valueOf(++seq); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    /** The order with this order id or order number. */
    public Order order(String idOrSn) {
        for (Order o : orders) if (o.id.equals(idOrSn) || o.ordersn.equals(idOrSn)) return o;
        return null;
    }

    /** Unpaid orders past their payment window are cancelled and their stock goes back. */
    void expire() {
        for (Order o : orders) if (o.state.equals("待付款") && offtime(o) == 0) cancel(o, "已取消");
    }

    static int offtime(Order o) {
        return o.state.equals("待付款") ? (int) Math.max(0, PAY_WINDOW - (System.currentTimeMillis() - o.created) / 1000) : 0;
    }

    void cancel(Order o, String state) {
        o.state = state;
        for (Line l : o.goods) {
            Goods g = goods(l.gid);
            if (g != null) { g.stock += l.num; g.sales -= l.num; }
        }
    }

    /** Payment notice: the order leaves 待付款 for 待发货. */
    public synchronized boolean pay(String ordersn) {
        Order o = order(ordersn);
        if (o == null || !o.state.equals("待付款")) return false;
        o.state = "待发货";
        return true;
    }

    /**
     * Back office: ships the order (待发货 to 已发货) with a courier company and a tracking number. Company
     * "同城配送" means the shop's own courier (tracked on the second host), any other an express company
     * (tracked on the juhe path).
     */
    public synchronized boolean ship(String ordersn, String kuaidi, String postid) {
        Order o = order(ordersn);
        if (o == null || !o.state.equals("待发货")) return false;
        o.state = "已发货";
        o.kuaidi = kuaidi;
        o.kuaidi_num = postid;
        o.kuaidi_state = "同城配送".equals(kuaidi) ? "1" : "2";
        track(o, "商家已发货", "仓库");
        track(o, "快件已揽收，运输中", o.prov);
        return true;
    }

    void track(Order o, String remark, String zone) {
        Track t = new Track();
        t.datetime = now();
        t.remark = remark;
        t.zone = zone;
        o.track.add(t);
    }
}
