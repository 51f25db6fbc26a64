// Shop server stand-in: the shop server's endpoints (path -> handler), answered from the Store with the JSON keys
// the app's request classes in com.lc.xiaojiuwo.conn parse; plus the payment notify paths, the back office
// (admin/ship), same-city tracking (Kuaidi/index, second host) and the juhe express API (exp/index).
package shopserver;

import shopserver.Store.Address;
import shopserver.Store.BeanRecord;
import shopserver.Store.Brand;
import shopserver.Store.CartLine;
import shopserver.Store.Category;
import shopserver.Store.Comment;
import shopserver.Store.Coupon;
import shopserver.Store.Entry;
import shopserver.Store.Exchange;
import shopserver.Store.Favourite;
import shopserver.Store.Goods;
import shopserver.Store.Group;
import shopserver.Store.Line;
import shopserver.Store.Message;
import shopserver.Store.Order;
import shopserver.Store.PointsGoods;
import shopserver.Store.SeckillGoods;
import shopserver.Store.Session;
import shopserver.Store.Track;
import shopserver.Store.User;
import shopserver.Store.Warn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every handler reads and changes the shared Store directly, so a change one request makes (stock,
 * cart lines, coupons, beans) is seen by the next request. The constructor fills routes from seven
 * registration groups. Each handler returns a J tree, a plain String or null.
 */
class Api {
    /**
     * The default page size for the list endpoints; Index/index pages its two home lists by 4
     * instead.
     */
    static final int PAGE = 10;
    /**
     * Keys are stored lower-cased by on(), so a caller has to lower-case the request path before
     * looking it up.
     */
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /**
     * The only state shared with the rest of the server; the handlers keep none of their own apart
     * from the SMS codes below.
     */
    private final Store st;
    /**
     * Used only to make SMS codes.
     */
    private final Random random = new Random();
    /** The last SMS code sent to each mobile. */
    private final Map<String, String> codes = new HashMap<>();

    /** One request: its parameters (missing, empty and "null" all read as "") and the server's own address. */
    static class Req {
        /**
         * The raw request parameters; handlers read them through s() and i(), which do the
         * cleaning.
         */
        final Map<String, String> p;
        /**
         * pic() appends "pic/" directly to this, so base is expected to end with a slash.
         */
        final String base;

        Req(Map<String, String> p, String base) { this.p = p; this.base = base; }

        /**
         * The literal text "null" is treated like a missing value. Anything else is trimmed, so "
         * 5 " reads as "5".
         */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        /**
         * Falls back to def when the value is missing or is not a whole number. For example,
         * page="abc" or page="2.0" both give the default.
         */
        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }

        /**
         * A name without a dot gets ".png". For example, "g12" becomes base + "pic/g12.png", while
         * an upload name such as "up7.jpg" is kept as is.
         */
        String pic(String name) { return base + "pic/" + (name.contains(".") ? name : name + ".png"); }
    }

    /** A JSON object under construction. */
    static class J extends LinkedHashMap<String, Object> {
        /**
         * Returns this so that fields can be chained. Being a LinkedHashMap, the object keeps its
         * keys in the order they were added.
         */
        J with(String k, Object v) { put(k, v); return this; }
    }

    /**
     * The status value is a string ("1", "0", "2", "10", "404"), because the app compares the
     * text.
     */
    static J status(String s) { return new J().with("status", s); }
    static J ok() { return status("1"); }
    static J message(String s) { return new J().with("message", s); }
    /**
     * Locale.US keeps the decimal point a "." whatever the default locale is. For example, 9.5
     * gives "9.50" and 12 gives "12.00".
     */
    static String m(double d) { return String.format(Locale.US, "%.2f", d); }

    /**
     * Builds a new list, so the result can be changed or paged without touching the store's
     * collection.
     */
    static <T> List<Object> map(Collection<T> c, Function<T, Object> f) {
        List<Object> l = new ArrayList<>();
        for (T t : c) l.add(f.apply(t));
        return l;
    }

    /**
     * The result is a fresh list, which lets goodslist and allindent sort it without reordering
     * the store.
     */
    static <T> List<T> filter(Collection<T> c, Predicate<T> f) {
        List<T> l = new ArrayList<>();
        for (T t : c) if (f.test(t)) l.add(t);
        return l;
    }

    /** Puts page, totalpage and one page of the list under key. */
    static J paged(J j, String key, List<?> all, int page, int size) {
        // For 23 items with size 10: page 3 gives from 20, totalpage 3 and items 20 to 22. A page
        // of 0 or less starts at 0 but echoes the asked page. A page past the end gives an empty
        // list. An empty list still reports totalpage 1.
        int from = Math.max(0, (page - 1) * size);
        return j.with("page", page).with("totalpage", Math.max(1, (all.size() + size - 1) / size))
                .with(key, all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /**
     * A second registration under the same path (in any letter case) replaces the first.
     */
    private void on(String path, Function<Req, Object> h) { routes.put(path.toLowerCase(), h); }

    /**
     * Only fills the route table; nothing is read from the store until a handler runs.
     */
    Api(Store st) {
        this.st = st;
        home();
        catalogue();
        cart();
        orders();
        account();
        personal();
        logistics();
    }

    // ---- helpers over the store ----

    User user(Req r) { return st.user(r.s("uid")); }

    /**
     * A user without an own avatar gets the picture "u" + id, for example "u7.png".
     */
    String avatar(Req r, User u) { return r.pic(u.avatar == null || u.avatar.isEmpty() ? "u" + u.id : u.avatar); }

    /**
     * "1" as soon as there is one broadcast message (empty uid) or one message to this user that
     * the user has not read yet. Otherwise, and for no user, "2". Message/index is what marks
     * messages read.
     */
    String isPush(User u) {
        if (u != null) for (Message x : st.messages) if ((x.uid.isEmpty() || x.uid.equals(u.id)) && !x.read.contains(u.id)) return "1";
        return "2";
    }

    /**
     * One level per 1000 spent, starting at 1 and capped at 9. For example, spent 2500 gives 1 + 2
     * = 3, and spent 12000 gives 9. The amount spent grows in Order/affirmcargo.
     */
    static int level(User u) { return Math.min(9, 1 + (int) (u.spent / 1000)); }

    /**
     * Goods marked off are left out of every listing built from this.
     */
    List<Goods> onSale() { return filter(st.goods, g -> !g.off); }

    Category category(String id) {
        for (Category c : st.categories) if (c.id.equals(id)) return c;
        return null;
    }

    Brand brand(String id) {
        for (Brand b : st.brands) if (b.id.equals(id)) return b;
        return null;
    }

    /**
     * The short card used by most goods lists. p_cost is the current price, and the picture is "g"
     * + id.
     */
    J brief(Req r, Goods g) {
        return new J().with("id", g.id).with("title", g.title).with("picurl", r.pic("g" + g.id)).with("p_cost", m(g.price));
    }

    J entry(Req r, String id, String title, String pic) { return new J().with("id", id).with("title", title).with("picurl", r.pic(pic)); }

    /** Does the goods fit this filter label: a price range ("100-300元", "1000元以上"), its brand, category or entry, or its title. */
    boolean fits(Goods g, String label) {
        // The pattern is compiled on each call. "100-300元" means 100 ≤ price ≤ 300. "1000元以上" has
        // no upper group, so it means price ≥ 1000. A bare "100元" also matches and means price ≥
        // 100. A label that matches the pattern is never tried as a brand or title.
        Matcher x = Pattern.compile("(\\d+)(?:-(\\d+))?元(以上)?").matcher(label);
        if (x.matches()) return g.price >= Double.parseDouble(x.group(1)) && (x.group(2) == null || g.price <= Double.parseDouble(x.group(2)));
        Brand b = brand(g.brand);
        // && binds tighter than ||, so this reads as an exact brand title match, or the label
        // appearing anywhere in the goods title.
        if (b != null && b.title.equals(label) || g.title.contains(label)) return true;
        for (Category c : st.categories) {
            if (c.id.equals(g.cat) && c.title.equals(label)) return true;
            for (Group gr : c.groups) for (Entry e : gr.next) if (g.tags.contains(e.id) && e.title.equals(label)) return true;
        }
        return false;
    }

    Session session(String id) {
        for (Session s : st.sessions) if (s.id.equals(id)) return s;
        return null;
    }

    /**
     * "3" before the start, "1" while running (from inclusive, to exclusive), and "2" once over.
     */
    static String sessionState(Session s) {
        long now = System.currentTimeMillis();
        return now < s.from ? "3" : now < s.to ? "1" : "2";
    }

    /**
     * Both use the server's default time zone. A session starting at 08:30 gives hour "8" and
     * label "08:00".
     */
    static String hour(Session s) { return new SimpleDateFormat("H").format(new Date(s.from)); }

    static String label(Session s) { return new SimpleDateFormat("HH:00").format(new Date(s.from)); }

    /** The user's address with this id, else the default one, else the first, else null. */
    Address address(User u, String id) {
        List<Address> l = filter(st.addresses, a -> a.uid.equals(u.id));
        for (Address a : l) if (a.id.equals(id)) return a;
        for (Address a : l) if (a.type.equals("1")) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's coupon with this id when usable on this amount. */
    Coupon coupon(User u, String id, double amount) {
        // The dates are compared as yyyy-MM-dd strings, which sort the same way as the dates.
        // Start and end days are both inclusive. With full 100, an amount of 99.99 finds no
        // coupon.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Coupon c : st.coupons)
            if (c.id.equals(id) && c.uid.equals(u.id) && !c.used && c.start.compareTo(today) <= 0 && c.end.compareTo(today) >= 0 && amount >= c.full) return c;
        return null;
    }

    /**
     * State "1" adds the beans and any other state takes them off. The balance is not checked
     * here, since draft() already caps what is taken. New records go to the front, so User/mypeas
     * lists the newest first.
     */
    void beans(User u, int peas, String mode, String state) {
        BeanRecord b = new BeanRecord();
        b.uid = u.id;
        b.peas = peas;
        b.mode = mode;
        b.state = state;
        b.posttime = Store.now();
        st.beans.add(0, b);
        u.peas += state.equals("1") ? peas : -peas;
    }

    /** A made-up SMS code for this mobile, kept as its last one (the app compares the typed code with it too). */
    String code(String mobile) {
        // Six digits, from 100000 to 999999. Sending again replaces the earlier code, so only the
        // latest code matches. A code stays valid after use until the next one is sent to that
        // mobile.
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        return code;
    }

    /** True when code is the last one sent to this mobile. */
    boolean codeOk(String mobile, String code) {
        // An empty code matches nothing, even for a mobile that has never been sent a code.
        return !code.isEmpty() && code.equals(codes.get(mobile));
    }

    User byMobile(String mobile) {
        // An empty mobile matches no user, so users created through Third/weixin or Third/qq
        // without a mobile are never found here.
        for (User u : st.users) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    // ---- home ----

    private void home() {
        // Builds the whole home page at once. The hot and like lists are paged with the request's
        // page, and everything else is returned in full.
        on("Index/index", r -> {
            User u = user(r);
            int page = r.i("page", 1);
            List<Object> hot = map(filter(onSale(), g -> g.hot), g -> brief(r, g)), like = map(filter(onSale(), g -> g.like), g -> brief(r, g));
            Session now = null;
            // Picks the earliest session that is not over, whether it is running or upcoming.
            for (Session s : st.sessions) if (!sessionState(s).equals("2") && (now == null || s.from < now.from)) now = s;
            // Gives the seconds until the running session ends, or until the next one starts, and
            // 0 when there is none. For example, a running session ending in 90 s gives thetime
            // 90.
            long t = now == null ? 0 : ((sessionState(now).equals("1") ? now.to : now.from) - System.currentTimeMillis()) / 1000;
            // This "state" uses its own codes: "2" while a session runs and "1" otherwise. These
            // are not the codes of sessionState().
            J seckill = new J().with("thetime", t).with("state", now != null && sessionState(now).equals("1") ? "2" : "1")
                    .with("left_img", r.pic("seckill")).with("fullpic", r.pic("fullbuy1")).with("mjzpic", r.pic("fullbuy2"))
                    .with("tshpic", r.pic("fullbuy3")).with("ad", r.pic("ad1"));
            J j = ok().with("is_push", isPush(u)).with("hotline", st.hotline)
                    .with("toppic", map(st.banners, b -> entry(r, b.id, b.title, "banner" + b.id)))
                    .with("topmes", map(st.headlines, b -> new J().with("id", b.id).with("description", b.description)))
                    .with("mobilelist", map(filter(onSale(), g -> g.phone), g -> brief(r, g)))
                    .with("seckillad", seckill)
                    .with("dayr", map(filter(onSale(), g -> g.dayr), g -> brief(r, g)))
                    .with("convertdate", map(st.points, p -> entry(r, p.id, p.title, "p" + p.id).with("convert_int", "" + p.convert_int)))
                    .with("list", map(st.categories, c -> new J().with("title", c.title).with("l_pic", r.pic("c" + c.id + "l"))
                            .with("r_pic_up", r.pic("c" + c.id + "u")).with("r_pic_one", r.pic("c" + c.id + "a")).with("r_pic_two", r.pic("c" + c.id + "b"))
                            .with("next", map(filter(st.brands, b -> b.cat.equals(c.id)), b -> entry(r, b.id, b.title, "b" + b.id)))))
                    .with("theme", map(st.themes, b -> entry(r, b.id, b.title, "theme" + b.id)))
                    .with("themead", r.pic("ad3")).with("themead_title", st.ads.get("themead_title"))
                    .with("class_ad", r.pic("ad2")).with("class_adtitle", st.ads.get("class_adtitle")).with("adtitle", st.ads.get("adtitle"))
                    .with("deertype", map(st.categories, c -> new J().with("id", c.id)));
            // The home page pages these two lists four at a time, not by PAGE.
            int size = 4;
            J hotPage = paged(new J(), "l", hot, page, size), likePage = paged(new J(), "l", like, page, size);
            // totalpage_hot is the larger of the two page counts, so paging goes on until both
            // lists are used up. For example, 9 hot (3 pages) and 5 liked (2 pages) give 3, and
            // page 3 returns one hot item and an empty youlike.
            return j.with("page", page).with("totalpage_hot", Math.max((int) hotPage.get("totalpage"), (int) likePage.get("totalpage")))
                    .with("hotlist", hotPage.get("l")).with("youlike", likePage.get("l"));
        });
        // The stored thecode has to be an integer string, or parseInt throws
        // NumberFormatException.
        on("Android/index", r -> new J().with("thecode", Integer.parseInt(st.version.get("thecode")))
                .with("state", st.version.get("state")).with("Android", st.version.get("Android")));
        // An empty beertype_id lists phones of every category. Only the list is paged; the
        // crazybuy strip is returned whole.
        on("Goods/Phone", r -> {
            List<Goods> l = filter(onSale(), g -> g.phone && (r.s("beertype_id").isEmpty() || g.cat.equals(r.s("beertype_id"))));
            // In the list, p_cost carries the old price and mes the saving. For example, price 899
            // and old 999 give m_cost "899.00" and mes "100.00".
            return paged(ok().with("toppic", r.pic("phonetop")).with("crazybuy", map(filter(l, g -> g.crazy), g -> new J().with("id", g.id)
                            .with("title", g.title).with("is_crazy_pic", r.pic("crazy")).with("m_cost", m(g.price)).with("pic", r.pic("g" + g.id)))),
                    "list", map(l, g -> brief(r, g).with("m_cost", m(g.price)).with("p_cost", m(g.old)).with("mes", m(g.old - g.price))), r.i("page", 1), PAGE);
        });
        // An empty type lists every goods with a full-buy tag. Otherwise type must equal g.full
        // written as text, for example "2".
        on("Goods/fullbuy", r -> paged(new J().with("status", "1").with("pic", r.pic("fullbuy" + r.s("type"))), "list",
                map(filter(onSale(), g -> g.full > 0 && (r.s("type").isEmpty() || r.s("type").equals("" + g.full))),
                        g -> brief(r, g).with("oid_cost", m(g.old))), r.i("page", 1), PAGE));
        // The sessions are not paged, and each session carries all of its goods.
        on("Goods/Seckilldetails", r -> {
            User u = user(r);
            return ok().with("toppic", r.pic("seckilltop")).with("list", map(st.sessions, s -> {
                long now = System.currentTimeMillis();
                String state = sessionState(s);
                return new J().with("id", s.id).with("title", label(s)).with("state", state)
                        .with("remaining", "" + Math.max(0, ((state.equals("3") ? s.from : s.to) - now) / 1000))
                        .with("next", map(s.goods, x -> {
                            // Assumes every seckill entry names goods that exist.
                            Goods g = st.goods(x.gid);
                            Warn w = null;
                            for (Warn y : st.warns) if (u != null && y.uid.equals(u.id) && y.gid.equals(g.id) && y.session.equals(s.id)) w = y;
                            // The percent uses integer division: 3 sold of 8 gives 37. x.total
                            // must not be 0. goods_set counts the reminders of all users for this
                            // goods in this session.
                            return new J().with("good_id", g.id).with("goods_title", g.title).with("goods_cost", m(x.cost)).with("goods_oldcost", m(g.price))
                                    .with("goods_sales", "" + x.sold).with("goods_percent", "" + x.sold * 100 / x.total).with("goods_picurl", r.pic("g" + g.id))
                                    .with("goods_times", hour(s)).with("goods_warn", w != null ? "1" : "2").with("warn_id", w != null ? w.id : "")
                                    .with("goods_set", "" + filter(st.warns, y -> y.gid.equals(g.id) && y.session.equals(s.id)).size());
                        }));
            }));
        });
        // Sets a seckill reminder for this user.
        on("Goods/gowarn", r -> {
            User u = user(r);
            String gid = r.s("good_id"), sid = r.s("id");
            Session s = session(sid);
            // When id names no session, this takes the first upcoming session, in store order,
            // that holds the goods. The s == null test keeps the first one found.
            for (Session x : st.sessions) for (SeckillGoods y : x.goods) if (s == null && y.gid.equals(gid) && sessionState(x).equals("3")) s = x;
            if (u == null || st.goods(gid) == null || s == null) return status("0");
            // Each call adds a new Warn, so asking twice gives two reminders with two warn_ids.
            Warn w = new Warn();
            w.id = st.nextId();
            w.uid = u.id;
            w.gid = gid;
            w.session = s.id;
            st.warns.add(w);
            return ok().with("warn_id", w.id);
        });
        // Removes by warn_id alone. It gives status "0" when no reminder has that id.
        on("Goods/warnoff", r -> st.warns.removeIf(w -> w.id.equals(r.s("warn_id"))) ? ok() : status("0"));
        // Groups the user's reminders under the sessions they belong to. Sessions without one of
        // the user's reminders are left out.
        on("Goods/warnlist", r -> {
            User u = user(r);
            List<Warn> mine = filter(st.warns, w -> u != null && w.uid.equals(u.id));
            return new J().with("status", "1").with("goods_state", mine.isEmpty() ? "0" : "1").with("list", map(filter(st.sessions,
                    s -> !filter(mine, w -> w.session.equals(s.id)).isEmpty()), s -> new J().with("title", label(s)).with("next",
                    map(filter(mine, w -> w.session.equals(s.id)), w -> {
                        Goods g = st.goods(w.gid);
                        // Falls back to the normal price when the session no longer lists the
                        // goods.
                        double cost = g.price;
                        for (SeckillGoods x : s.goods) if (x.gid.equals(g.id)) cost = x.cost;
                        return new J().with("good_id", g.id).with("goods_title", g.title).with("goods_picurl", r.pic("g" + g.id))
                                .with("goods_begin", hour(s)).with("goods_cost", m(cost)).with("goods_oldcost", m(g.price)).with("warn_id", w.id)
                                .with("goods_warn", "" + filter(st.warns, y -> y.gid.equals(g.id) && y.session.equals(s.id)).size()).with("goods_state", "1");
                    }))));
        });
        // Lists broadcast messages and messages to this user, and gives an empty list when there
        // is no user.
        on("Message/index", r -> {
            User u = user(r);
            // The u != null test keeps the list empty for a missing user, which is what keeps the
            // next line from dereferencing null.
            List<Message> l = filter(st.messages, x -> u != null && (x.uid.isEmpty() || x.uid.equals(u.id)));
            // Marks every message of the user read, also those on other pages, because l is the
            // whole list before paging.
            for (Message x : l) x.read.add(u.id);
            // Assumes posttime starts "yyyy-MM", so that it can be cut into year and month.
            return paged(ok(), "list", map(l, x -> new J().with("id", x.id).with("title", x.title).with("content", x.content)
                    .with("year", x.posttime.substring(0, 4)).with("month", x.posttime.substring(5, 7)).with("posttime", x.posttime)), r.i("page", 1), PAGE);
        });
    }

    // ---- catalogue ----

    private void catalogue() {
        // The fixed entry with id "1" stands for all brands. A category with id "1" would
        // therefore be read as the brand list by Index/classifyright.
        on("Index/classifyleft", r -> {
            List<Object> l = new ArrayList<>();
            l.add(new J().with("id", "1").with("title", "品牌"));
            l.addAll(map(st.categories, c -> new J().with("id", c.id).with("title", c.title)));
            return message("1").with("is_push", isPush(user(r))).with("list", l);
        });
        on("Index/classifyright", r -> {
            String cid = r.s("cid");
            // cid "1" is the brand list from classifyleft, not a category.
            if (cid.equals("1")) return message("1").with("list", map(st.brands, b -> entry(r, b.id, b.title, "b" + b.id)));
            Category c = category(cid);
            List<Object> l = new ArrayList<>();
            if (c != null) {
                // The brand group's id is "b" + the category id, the same id Goods/screen hands
                // out for brands.
                l.add(entry(r, "b" + c.id, "品牌", "c" + c.id).with("next", map(filter(st.brands, b -> b.cat.equals(c.id)), b -> entry(r, b.id, b.title, "b" + b.id))));
                // attribute entries have no picture, so the app shows them as text
                l.addAll(map(c.groups, g -> entry(r, g.id, g.title, "e" + g.id).with("next", map(g.next, e -> new J().with("id", e.id).with("title", e.title).with("picurl", "")))));
            }
            return message("1").with("list", l);
        });
        // A missing or unknown did still offers price and brand, where "b" stands for all brands.
        on("Goods/screen", r -> {
            Category c = category(r.s("did"));
            List<Object> l = new ArrayList<>();
            l.add(new J().with("id", "price").with("title", "价位"));
            l.add(new J().with("id", c == null ? "b" : "b" + c.id).with("title", "品牌"));
            if (c != null) l.addAll(map(c.groups, g -> new J().with("id", g.id).with("title", g.title)));
            return message("1").with("list", l);
        });
        on("Goods/screendetails", r -> {
            String pid = r.s("pid");
            List<Object> l = new ArrayList<>();
            // The price labels get the ids "p0", "p1" and so on, taken from l.size() before each
            // add.
            if (pid.equals("price")) for (String p : st.prices) l.add(new J().with("id", "p" + l.size()).with("title", p));
            else if (pid.startsWith("b")) l.addAll(map(filter(st.brands, b -> pid.equals("b") || pid.equals("b" + b.cat)), b -> new J().with("id", b.id).with("title", b.title)));
            else for (Category c : st.categories) for (Group g : c.groups) if (g.id.equals(pid)) l.addAll(map(g.next, e -> new J().with("id", e.id).with("title", e.title)));
            return message("1").with("list", l);
        });
        // Searches and filters the goods on sale.
        on("Goods/goodslist", r -> {
            User u = user(r);
            String kw = r.s("keyword"), bid = r.s("bid"), did = r.s("deertype_id");
            if (!kw.isEmpty() && u != null) {
                // Moves the keyword to the front of the user's history without repeating it. The
                // list has no length limit.
                List<String> h = st.history.computeIfAbsent(u.id, k -> new ArrayList<>());
                h.remove(kw);
                h.add(0, kw);
            }
            // bid filters only when it names a category, and an unknown bid is ignored. did may
            // name a brand, a tag or a category. cid is a comma list of labels that must all fit,
            // with empty and "全部" skipped. For example, "100-300元,全部" keeps goods priced 100 to
            // 300.
            List<Goods> l = filter(onSale(), g -> (kw.isEmpty() || fits(g, kw)) && (category(bid) == null || g.cat.equals(bid))
                    && (did.isEmpty() || g.brand.equals(did) || g.tags.contains(did) || g.cat.equals(did))
                    && Arrays.stream(r.s("cid").split(",")).allMatch(x -> x.isEmpty() || x.equals("全部") || fits(g, x)));
            // The first matching parameter decides the order: sales, then cost ("2" ascending, "1"
            // descending), then type ("2" newest by numeric id, "1" most commented). With none,
            // store order is kept. Type "2" needs numeric goods ids.
            Comparator<Goods> by = r.s("sales").equals("1") ? Comparator.comparingInt(g -> -g.sales)
                    : r.s("cost").equals("2") ? Comparator.comparingDouble(g -> g.price)
                    : r.s("cost").equals("1") ? Comparator.comparingDouble(g -> -g.price)
                    : r.s("type").equals("2") ? Comparator.comparingInt(g -> -Integer.parseInt(g.id))
                    : r.s("type").equals("1") ? Comparator.comparingInt(g -> -g.comment) : null;
            // List.sort is stable, so goods with equal keys keep their store order.
            if (by != null) l.sort(by);
            return paged(message("1"), "list", map(l, g -> brief(r, g).with("sales", "" + g.sales).with("goods_comment", "" + g.comment)), r.i("page", 1), PAGE);
        });
        // type is both the attribute number the goods must carry and the key of the heading. A
        // beettype that is empty or "0" means every category.
        on("Goods/details", r -> {
            String type = r.s("type"), cat = r.s("beettype");
            return paged(ok().with("buytitle", st.buytitles.getOrDefault(type, "")).with("pic", r.pic("attr" + type)), "list",
                    map(filter(onSale(), g -> g.attr.contains(r.i("type", 0)) && (cat.isEmpty() || cat.equals("0") || g.cat.equals(cat))),
                            g -> new J().with("goodsid", g.id).with("title", g.title).with("picurl", r.pic("g" + g.id)).with("p_cost", m(g.price))
                                    .with("oid_cost", m(g.old))), r.i("page", 1), PAGE);
        });
        // Missing goods still get the two arrays, empty, next to status "0".
        on("Goods/goodsdetails", r -> {
            User u = user(r);
            Goods g = st.goods(r.s("gid"));
            if (g == null) return status("0").with("picarr", new ArrayList<>()).with("data", new ArrayList<>());
            int inCart = 0;
            // Counts every unit in the user's cart, not only units of this goods.
            for (CartLine c : st.cart) if (u != null && c.uid.equals(u.id)) inCart += c.num;
            List<Comment> cs = filter(st.comments, c -> c.gid.equals(g.id));
            // price is the old price and m_price the current one. description is "1" when coupons
            // may be used on the goods. The page shows the first two comments.
            return ok().with("goodsname", g.title).with("price", m(g.old)).with("m_price", m(g.price)).with("inventory", "" + g.stock)
                    .with("mobile", st.hotline).with("description", g.coupon ? "1" : "0").with("number", "" + cs.size())
                    .with("integral", "" + g.integral).with("share_img", r.pic("g" + g.id)).with("share_info", g.title)
                    .with("state", u != null && !filter(st.favourites, f -> f.uid.equals(u.id) && f.gid.equals(g.id)).isEmpty() ? "true" : "false")
                    .with("shopping", "" + inCart)
                    .with("picarr", Arrays.asList(new J().with("img", r.pic("g" + g.id)), new J().with("img", r.pic("g" + g.id + "b"))))
                    .with("data", map(cs.subList(0, Math.min(2, cs.size())), c -> comment(r, c)));
        });
        on("Goods/evaluate", r -> paged(ok(), "data", map(filter(st.comments, c -> c.gid.equals(r.s("gid"))), c -> comment(r, c)), r.i("page", 1), PAGE));
        on("User/history", r -> {
            User u = user(r);
            List<String> h = u == null ? new ArrayList<>() : st.history.getOrDefault(u.id, new ArrayList<>());
            return ok().with("hostseek", map(st.hotwords, w -> new J().with("title", w))).with("history", map(h, w -> new J().with("title", w)));
        });
        // Clears the history of whatever uid is given and answers "1" either way.
        on("User/delhistory", r -> {
            st.history.remove(r.s("uid"));
            return ok();
        });
    }

    J comment(Req r, Comment c) {
        User u = st.user(c.uid);
        // A comment by an unknown user gets the picture "u0". The comment's own pictures keep
        // their names, so uploads stay ".jpg".
        return new J().with("man", c.man).with("posttime", c.posttime).with("content", c.content).with("describe", c.describe)
                .with("avatar", u != null ? avatar(r, u) : r.pic("u0")).with("pic", map(c.pic, r::pic));
    }

    // ---- cart ----

    CartLine line(String id) {
        // Looks the line up by id alone; callers check the owner where they need to.
        for (CartLine c : st.cart) if (c.id.equals(id)) return c;
        return null;
    }

    private void cart() {
        on("Cart/index", r -> filter(st.cart, c -> c.uid.equals(r.s("uid"))).isEmpty() ? status("0") // an empty cart: no data
                : paged(ok(), "list", map(filter(st.cart, c -> c.uid.equals(r.s("uid"))), c -> {
            Goods g = st.goods(c.gid);
            return new J().with("id", c.id).with("uid", c.uid).with("gid", c.gid).with("num", "" + c.num).with("title", g.title)
                    .with("picurl", r.pic("g" + g.id)).with("price", m(g.price)).with("state", g.off ? "false" : "true");
        }), r.i("page", 1), PAGE));
        // Adds num units of the goods to the user's cart.
        on("Cart/addshop", r -> {
            User u = user(r);
            Goods g = st.goods(r.s("gid"));
            int num = r.i("num", 0);
            if (u == null || g == null || g.off || num < 1) return status("0");
            CartLine c = null;
            // Merges into the user's existing line for the same goods instead of adding a second
            // line.
            for (CartLine x : st.cart) if (x.uid.equals(u.id) && x.gid.equals(g.id)) c = x;
            // Counts what is already in the cart. For example, 3 in the cart plus 2 more against a
            // stock of 4 gives status "2" and changes nothing.
            if ((c == null ? 0 : c.num) + num > g.stock) return status("2");
            if (c == null) {
                c = new CartLine();
                c.id = st.nextId();
                c.uid = u.id;
                c.gid = g.id;
                st.cart.add(c);
            }
            c.num += num;
            return ok();
        });
        on("Cart/amount", r -> {
            CartLine c = line(r.s("id"));
            if (c == null) return status("0");
            // Type "1" adds one unit up to the stock. Any other type takes one off but never goes
            // below 1.
            if (r.s("type").equals("1")) {
                if (c.num + 1 > st.goods(c.gid).stock) return status("2");
                c.num++;
            } else c.num = Math.max(1, c.num - 1);
            return ok();
        });
        on("Cart/handamount", r -> {
            CartLine c = line(r.s("id"));
            int n = r.i("num", 0);
            // A missing line and a bad number both give status "2".
            if (c == null || n < 1 || n > st.goods(c.gid).stock) return status("2");
            c.num = n;
            return ok();
        });
        on("Cart/alldel", r -> {
            // id is a comma list of line ids. The answer is "1" if at least one line was removed.
            List<String> ids = Arrays.asList(r.s("id").split(","));
            return st.cart.removeIf(c -> ids.contains(c.id)) ? ok() : status("0");
        });
    }

    // ---- checkout and orders ----

    Line orderLine(Goods g, int num) {
        // Copies the price at the time, so later price changes leave stored orders as they are.
        Line l = new Line();
        l.gid = g.id;
        l.goodsname = g.title;
        l.num = num;
        l.price = g.price;
        return l;
    }

    /** Lines of a buy-now (gid, num) or of the user's cart lines in `id`; null when a goods is unknown or off the shelf. */
    List<Line> lines(Req r, User u, boolean cart) {
        // The cart path reads u.id, so u must not be null; both callers check that first.
        List<Line> l = new ArrayList<>();
        if (!cart) {
            Goods g = st.goods(r.s("gid"));
            if (g == null || g.off) return null;
            // A buy-now quantity below 1 or not given counts as 1.
            l.add(orderLine(g, Math.max(1, r.i("num", 1))));
        } else for (String id : r.s("id").split(",")) {
            CartLine c = line(id);
            // A line that is missing, belongs to another user or holds goods now off the shelf
            // makes the whole result null.
            if (c == null || !c.uid.equals(u.id) || st.goods(c.gid).off) return null;
            l.add(orderLine(st.goods(c.gid), c.num));
        }
        return l;
    }

    /** An order as the request describes it, with the money worked out (not stored); `beans` is the beans asked for. */
    Order draft(Req r, User u, List<Line> lines, String couponKey, int beans) {
        // Shared by preview and create, so both work out the money the same way.
        Order o = new Order();
        o.uid = u.id;
        o.goods = lines;
        boolean couponable = true;
        for (Line l : lines) {
            o.price += l.price * l.num;
            // A coupon applies only if every goods in the order allows coupons.
            couponable &= st.goods(l.gid).coupon;
        }
        // Free delivery from 99 of goods value, before any discount; below that the freight is 10.
        o.freight = o.price >= 99 ? 0 : 10;
        Coupon c = couponable ? coupon(u, r.s(couponKey), o.price) : null;
        o.couponid = c == null ? "" : c.id;
        o.minus = c == null ? 0 : c.minus;
        // A coupon and beans exclude each other. Beans are capped by the request, the balance and
        // 10 beans per yuan of goods. For example, goods 120, a balance of 5000 and 3000 asked
        // give 1200 beans, so peas is 12.00, freight 0 and the total 108.00.
        o.beans = c != null ? 0 : Math.max(0, Math.min(beans, Math.min(u.peas, (int) ((o.price - o.minus) * 10))));
        o.peas = o.beans / 100.0;
        o.total = o.price + o.freight - o.minus - o.peas;
        o.mode = r.s("mode").isEmpty() ? "在线付款" : r.s("mode");
        o.bill = r.s("bill").isEmpty() ? "false" : r.s("bill");
        o.sign = r.s("sign").isEmpty() ? "false" : r.s("sign");
        o.mes = r.s("mes");
        o.bill_rise = r.s("bill_rise");
        // With no address found, the receiver fields keep the Order defaults.
        Address a = address(u, r.s("address_id"));
        if (a != null) {
            o.name = a.name;
            o.tel = a.tel;
            o.prov = a.prov;
            o.address = a.address;
        }
        return o;
    }

    List<Object> goodsJson(Req r, List<Line> lines) {
        return map(lines, l -> new J().with("gid", l.gid).with("goodsname", l.goodsname).with("picurl", r.pic("g" + l.gid))
                .with("num", "" + l.num).with("price", m(l.price)));
    }

    /** Checkout preview (buy-now or cart): address, goods, freight, coupon, beans and totals. */
    Object preview(Req r, boolean cart) {
        User u = user(r);
        List<Line> lines = u == null ? null : lines(r, u, cart);
        if (lines == null) return status("10");
        // The preview reads the coupon from "coupon_id", while create reads "couponid".
        Order o = draft(r, u, lines, "coupon_id", r.i("peas", 0));
        Address a = address(u, r.s("address_id"));
        boolean stock = true, couponable = true;
        for (Line l : lines) {
            // A shortage does not refuse the preview; it only sets stock to "0".
            stock &= st.goods(l.gid).stock >= l.num;
            couponable &= st.goods(l.gid).coupon;
        }
        J addr = new J().with("id", "").with("name", "").with("tel", "").with("prov", "").with("address", "").with("type", "");
        if (a != null) addr.with("id", a.id).with("name", a.name).with("tel", a.tel).with("prov", a.prov).with("address", a.address).with("type", a.type);
        // cashcoupon is the amount the coupon was checked against, and cashpeas the amount the
        // bean cap is based on.
        return ok().with("address", addr).with("goodsinfo", goodsJson(r, lines)).with("mode", o.mode).with("bill", o.bill).with("scale", "100:1")
                .with("total", m(o.price)).with("freight", m(o.freight)).with("minus", m(o.minus)).with("peas", m(o.peas))
                .with("settlement", m(o.total)).with("couponid", o.couponid).with("cashcoupon", m(o.price)).with("cashpeas", m(o.price - o.minus))
                .with("couponstate", couponable ? "1" : "0").with("stock", stock ? "1" : "0");
    }

    /** Order creation (buy-now or cart): stock, coupon and beans taken, cart lines removed. */
    Object create(Req r, boolean cart) {
        User u = user(r);
        // Needs an address of the user. Through the fallback in address(), any address the user
        // owns is enough.
        if (u == null || address(u, r.s("address_id")) == null) return status("0");
        List<Line> lines = lines(r, u, cart);
        if (lines == null) return status("10");
        // A shortage answers status "1" with stock "0" and empty ids; nothing is changed.
        for (Line l : lines) if (st.goods(l.gid).stock < l.num) return ok().with("orderid", "").with("ordersn", "").with("stock", "0");
        // at creation `peas` is the deduction the preview showed, in yuan (100 beans a yuan)
        Order o = draft(r, u, lines, "couponid", r.s("peas").matches("\\d+(\\.\\d+)?") ? new java.math.BigDecimal(r.s("peas")).movePointRight(2).intValue() : 0);
        o.id = st.nextId();
        // The order number is today's date plus the id padded to four digits: id 12 gives "…0012",
        // and id 12345 keeps all five digits. The id must be numeric.
        o.ordersn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(o.id));
        o.created = System.currentTimeMillis();
        o.posttime = Store.now();
        // Cash on delivery skips payment and goes straight to awaiting shipment.
        o.state = o.mode.equals("货到付款") ? "待发货" : "待付款";
        // Stock and sales change only after the stock check above has passed for every line.
        for (Line l : lines) {
            st.goods(l.gid).stock -= l.num;
            st.goods(l.gid).sales += l.num;
        }
        for (Coupon c : st.coupons) if (c.id.equals(o.couponid)) c.used = true;
        // State "2" takes the beans off the balance and records the deduction.
        if (o.beans > 0) beans(u, o.beans, "订单抵扣", "2");
        // Only the cart path removes the cart lines that were ordered.
        if (cart) st.cart.removeIf(c -> Arrays.asList(r.s("id").split(",")).contains(c.id));
        st.orders.add(o);
        return ok().with("orderid", o.id).with("ordersn", o.ordersn).with("stock", "1");
    }

    /** The user's order (by id or order number), or null. */
    Order mine(Req r, String key) {
        Order o = st.order(r.s(key));
        // Deleted orders are hidden. When the request has no uid, the owner is not compared.
        return o != null && !o.deleted && (r.s("uid").isEmpty() || o.uid.equals(r.s("uid"))) ? o : null;
    }

    J orderJson(Req r, Order o) {
        // The last track entry is shown as the latest logistics step.
        Track t = o.track.isEmpty() ? null : o.track.get(o.track.size() - 1);
        int amount = 0;
        // amount is the number of units, not the number of lines.
        for (Line l : o.goods) amount += l.num;
        return new J().with("orderid", o.id).with("ordersn", o.ordersn).with("state", o.state).with("posttime", o.posttime)
                .with("amount", "" + amount).with("payon", o.mode).with("mode", o.mode).with("name", o.name).with("tel", o.tel).with("prov", o.prov)
                .with("address", o.address).with("sign", o.sign).with("bill", o.bill).with("mes", o.mes).with("price", m(o.price))
                .with("minus", m(o.minus)).with("peas", m(o.peas)).with("postcost", m(o.freight)).with("total", m(o.total))
                .with("kuaidi", o.kuaidi).with("kuaidi_num", o.kuaidi_num).with("kuaidi_state", o.kuaidi_state)
                .with("wuliu", t == null ? "" : t.remark).with("wuliutime", t == null ? "" : t.datetime)
                .with("stock", "1").with("offtime", "" + Store.offtime(o)).with("goods", goodsJson(r, o.goods));
    }

    private void orders() {
        on("Order/buynow", r -> preview(r, false));
        on("Order/surecreate", r -> preview(r, true));
        on("Order/atonce", r -> create(r, false));
        on("Order/putin", r -> create(r, true));
        // Checks a coupon against an amount.
        on("Order/usecoupon", r -> {
            User u = user(r);
            // The "0" prefix turns an empty amount into 0, and "012.5" still parses as 12.5.
            Coupon c = u == null ? null : coupon(u, r.s("couponid"), Double.parseDouble("0" + r.s("cashcoupon")));
            return c == null ? status("404") : ok().with("couponid", c.id).with("minus", m(c.minus));
        });
        on("Order/cash", r -> {
            User u = user(r);
            if (u == null) return status("0");
            // The bean cap is 10 beans per yuan, truncated. For example, a total of 45.67 gives an
            // upper of 456.
            return ok().with("upper", "" + (int) (Double.parseDouble("0" + r.s("total")) * 10)).with("peas", "" + u.peas);
        });
        on("Order/paycenter", r -> {
            Order o = mine(r, "orderid");
            return o == null ? status("0") : ok().with("price", m(o.total)).with("stock", "1");
        });
        on("Order/allindent", r -> {
            // Types 1 to 4 pick one state, and any other type lists all states. Orders are listed
            // newest first.
            String[] states = {"", "待付款", "待发货", "已发货", "待评价"};
            int type = r.i("type", 0);
            List<Order> l = filter(st.orders, o -> !o.deleted && o.uid.equals(r.s("uid")) && (type < 1 || type > 4 || o.state.equals(states[type])));
            l.sort(Comparator.comparingLong(o -> -o.created));
            return paged(ok(), "list", map(l, o -> orderJson(r, o)), r.i("page", 1), PAGE);
        });
        on("Order/detail", r -> {
            Order o = mine(r, "orderid");
            return o == null ? status("0") : orderJson(r, o).with("status", "1");
        });
        // An unpaid order is cancelled, and its coupon and beans go back (state "1" adds the
        // beans). A paid order awaiting shipment, not cash on delivery, moves to awaiting refund.
        // Any other case gives "0".
        on("Order/cancelorder", r -> {
            Order o = mine(r, "orderid");
            if (o != null && o.state.equals("待付款")) {
                st.cancel(o, "已取消");
                for (Coupon c : st.coupons) if (c.id.equals(o.couponid)) c.used = false;
                if (o.beans > 0) beans(st.user(o.uid), o.beans, "订单取消退回", "1");
            } else if (o != null && o.state.equals("待发货") && !o.mode.equals("货到付款")) o.state = "待退款";
            else return status("0");
            return ok();
        });
        on("Order/affirmcargo", r -> {
            Order o = mine(r, "orderid");
            if (o == null || !o.state.equals("已发货")) return status("0");
            o.state = "待评价";
            // The paid total counts toward the user's level only once the goods are received.
            st.user(o.uid).spent += o.total;
            return ok();
        });
        on("Order/delordersn", r -> {
            Order o = mine(r, "orderid");
            // Only cancelled, finished or refunded orders can be removed. The order is kept and
            // only hidden.
            if (o == null || !Arrays.asList("已取消", "完成", "已退款").contains(o.state)) return status("0");
            o.deleted = true;
            return ok();
        });
        on("Order/orderpage", r -> {
            Order o = mine(r, "ordersn");
            return o == null ? status("0") : ok().with("ordersn", o.ordersn).with("goods", goodsJson(r, o.goods));
        });
        // info is a JSON array of objects with gid and optional content, describe and pic (Base64
        // strings).
        on("Order/ordereva", r -> {
            Order o = mine(r, "ordersn");
            User u = user(r);
            if (o == null || u == null || !o.state.equals("待评价")) return status("0");
            JsonArray info = r.s("info").isEmpty() ? new JsonArray() : new JsonParser().parse(r.s("info")).getAsJsonArray();
            for (JsonElement e : info) {
                JsonObject x = e.getAsJsonObject();
                Comment c = new Comment();
                c.gid = x.get("gid").getAsString();
                c.uid = u.id;
                // is_man "2" posts the comment anonymously.
                c.man = r.s("is_man").equals("2") ? "匿名用户" : u.username;
                c.content = x.has("content") ? x.get("content").getAsString() : "";
                c.describe = x.has("describe") ? x.get("describe").getAsString() : "5";
                c.posttime = Store.now().substring(0, 10);
                if (x.has("pic")) for (JsonElement p : x.getAsJsonArray("pic")) c.pic.add(upload(p.getAsString()));
                // Inserted at the front, so the newest comments come first.
                st.comments.add(0, c);
            }
            // Integral is added per unit bought.
            for (Line l : o.goods) u.integral += st.goods(l.gid).integral * l.num;
            o.logistics = r.s("logistics");
            o.speed = r.s("speed");
            o.serve = r.s("serve");
            // The order leaves "待评价", so a second evaluation gets status "0".
            o.state = "完成";
            return ok();
        });
        // payment notices: answered as the providers expect, refused (HTTP 400) when the order cannot be paid
        // or the amount paid (WeChat in fen, Alipay in yuan) is not the order's total
        on("WeiXinpay/notifyurl", r -> r.s("result_code").equals("SUCCESS") && paid(r.s("out_trade_no"), r.s("total_fee"), 2)
                && st.pay(r.s("out_trade_no")) ? "<xml><return_code><![CDATA[SUCCESS]]></return_code></xml>" : null);
        // Both TRADE_SUCCESS and TRADE_FINISHED count as paid. Because && stops early, st.pay runs
        // only after the amount matched.
        on("Alipay/notifyurl", r -> Arrays.asList("TRADE_SUCCESS", "TRADE_FINISHED").contains(r.s("trade_status"))
                && paid(r.s("out_trade_no"), r.s("total_amount"), 0) && st.pay(r.s("out_trade_no")) ? "success" : null);
        // Store.ship decides whether the order can be shipped.
        on("admin/ship", r -> st.ship(r.s("ordersn"), r.s("kuaidi"), r.s("postid")) ? ok() : status("0"));
    }

    /** Is this amount (in yuan moved `shift` places right: 2 for fen) the order's total? */
    boolean paid(String ordersn, String amount, int shift) {
        Order o = st.order(ordersn);
        // compareTo ignores scale. For example, WeChat's "10800" moved two places left is 108.00,
        // which equals "108.00", and Alipay's "108" equals it too. Signs and other text fail the
        // pattern.
        return o != null && amount.matches("\\d+(\\.\\d+)?") && new java.math.BigDecimal(amount).movePointLeft(shift).compareTo(new java.math.BigDecimal(m(o.total))) == 0;
    }

    /** Stores an uploaded Base64 picture and gives its name under /pic/. */
    String upload(String base64) {
        String name = "up" + st.nextId() + ".jpg";
        // Form encoding can turn '+' into a space, so spaces are turned back. The MIME decoder
        // skips line breaks and any other characters outside the Base64 alphabet.
        st.uploads.put(name, Base64.getMimeDecoder().decode(base64.replace(' ', '+')));
        return name;
    }

    // ---- account ----

    J userData(Req r, User u) {
        return new J().with("id", u.id).with("mobile", u.mobile).with("username", u.username).with("avatar", avatar(r, u));
    }

    /**
     * Finds the user by WeChat or QQ openid, or else creates one with no mobile or password. An
     * empty openid gives null.
     */
    User third(String openid, boolean wx) {
        for (User u : st.users) if (!openid.isEmpty() && openid.equals(wx ? u.wx : u.qq)) return u;
        if (openid.isEmpty()) return null;
        User u = new User();
        u.id = st.nextId();
        u.username = "酒友" + u.id;
        u.invitation = "JY" + u.id;
        if (wx) u.wx = openid;
        else u.qq = openid;
        st.users.add(u);
        return u;
    }

    private void account() {
        on("User/reg", r -> {
            String mobile = r.s("mobile");
            // A taken mobile is reported before the code is checked.
            if (byMobile(mobile) != null) return status("2");
            if (mobile.isEmpty() || r.s("pwd").isEmpty() || !codeOk(mobile, r.s("code"))) return status("0");
            User u = new User();
            u.id = st.nextId();
            u.mobile = mobile;
            u.pwd = r.s("pwd");
            // The mobile doubles as the first nickname.
            u.username = mobile;
            u.invitation = "JY" + u.id;
            st.users.add(u);
            return ok();
        });
        on("User/login", r -> {
            User u = byMobile(r.s("mobile"));
            // An unknown mobile and a wrong password both give "2". On success, data is the user
            // id.
            return u != null && u.pwd.equals(r.s("pwd")) ? ok().with("data", u.id) : status("2");
        });
        on("Sms/getsms", r -> {
            boolean known = byMobile(r.s("mobile")) != null;
            // Type "2" (password reset) needs a registered mobile, and other types need a new one.
            // The answer is "2" for an already registered mobile and "4" for an unknown one.
            if (r.s("type").equals("2") ? !known : known) return status(known ? "2" : "4");
            // The code itself goes back in data.
            return r.s("mobile").isEmpty() ? status("0") : ok().with("data", code(r.s("mobile")));
        });
        // Sends a code only to a mobile no user holds yet.
        on("Sms/binding", r -> user(r) == null || r.s("mobile").isEmpty() ? status("0")
                : byMobile(r.s("mobile")) != null ? status("2") : ok().with("data", code(r.s("mobile"))));
        on("Sms/changemobile", r -> {
            User u = user(r);
            if (u == null) return status("0");
            // The code goes to the current mobile, which must equal oldmobile.
            return u.mobile.equals(r.s("oldmobile")) ? ok().with("data", code(u.mobile)) : status("3").with("message", "原手机号不正确");
        });
        on("Third/weixin", r -> {
            User u = third(r.s("openid"), true);
            return u == null ? status("0").with("message", "登录失败") : ok().with("data", userData(r, u));
        });
        on("Third/qq", r -> {
            User u = third(r.s("openid"), false);
            return u == null ? status("0").with("message", "登录失败") : ok().with("data", userData(r, u));
        });
        on("User/bindtel", r -> {
            User u = user(r), other = byMobile(r.s("mobile"));
            // The mobile may already be this user's own (other == u), so binding again is allowed.
            if (u == null || r.s("mobile").isEmpty() || other != null && other != u || !codeOk(r.s("mobile"), r.s("code"))) return status("0");
            u.mobile = r.s("mobile");
            u.pwd = r.s("pwd");
            return ok().with("uid", u.id).with("mobile", u.mobile);
        });
        // Needs the code sent to the current mobile and the code sent to the new one.
        on("User/changemobile", r -> {
            User u = user(r);
            if (u == null || r.s("newtel").isEmpty() || byMobile(r.s("newtel")) != null
                    || !codeOk(u.mobile, r.s("oldcode")) || !codeOk(r.s("newtel"), r.s("newcode"))) return status("2");
            u.mobile = r.s("newtel");
            return ok().with("uid", u.id).with("newtel", u.mobile);
        });
        on("User/findpassword", r -> {
            User u = byMobile(r.s("mobile"));
            // The code must be the one last sent to this mobile.
            if (u == null || r.s("pwd").isEmpty() || !codeOk(u.mobile, r.s("code"))) return status("0");
            u.pwd = r.s("pwd");
            return ok();
        });
        on("User/changepassword", r -> {
            User u = user(r);
            if (u == null || r.s("newpass").isEmpty()) return status("0");
            u.pwd = r.s("newpass");
            return ok();
        });
        on("User/userinfo", r -> {
            User u = user(r);
            return u == null ? status("0") : ok().with("data", userData(r, u).with("sex", u.sex).with("invitation", u.invitation));
        });
        on("User/level", r -> {
            User u = user(r);
            // upgrade is what is left to the next level. For example, spent 2500 gives level 3 and
            // 500.00. At the cap the value goes negative: spent 12000 gives -3000.00.
            return u == null ? status("0") : ok().with("dj", "" + level(u)).with("level", "" + level(u)).with("upgrade", m(level(u) * 1000 - u.spent));
        });
        on("User/myins", r -> {
            User u = user(r);
            if (u == null) return status("0").with("message", "请先登录");
            // Counts the user's orders, not deleted, in one state.
            Function<String, String> count = s -> "" + filter(st.orders, o -> !o.deleted && o.uid.equals(u.id) && o.state.equals(s)).size();
            return ok().with("data", new J().with("avatar", avatar(r, u)).with("nickname", u.username).with("integral", "" + u.integral)
                    .with("level", "" + level(u)).with("obligation", count.apply("待付款")).with("shipments", count.apply("待发货"))
                    .with("delivery", count.apply("已发货")).with("evaluate", count.apply("待评价")));
        });
        on("User/modify_avatar", r -> {
            User u = user(r);
            if (u == null || r.s("avatar").isEmpty()) return status("0");
            // The avatar parameter is Base64. The stored name replaces any earlier avatar.
            u.avatar = upload(r.s("avatar"));
            return ok().with("data", avatar(r, u));
        });
        on("User/modify_nickname", r -> {
            User u = user(r);
            if (u == null || r.s("nickname").isEmpty()) return status("0");
            u.username = r.s("nickname");
            return ok();
        });
        on("User/modify_sex", r -> {
            User u = user(r);
            // Only "男" or "女" is accepted.
            if (u == null || !Arrays.asList("男", "女").contains(r.s("sex"))) return status("0");
            u.sex = r.s("sex");
            return ok();
        });
        on("Feedback/add", r -> {
            if (user(r) == null || r.s("content").isEmpty()) return status("2");
            Store.Feedback f = new Store.Feedback();
            f.uid = r.s("uid");
            f.content = r.s("content");
            // A Base64 string has no comma, so splitting on commas separates the pictures.
            for (String p : r.s("picarr").split(",")) if (!p.isEmpty()) f.pic.add(upload(p));
            st.feedback.add(f);
            return ok();
        });
    }

    // ---- addresses, favourites, coupons, beans, points ----

    J addressJson(Address a) {
        return new J().with("id", a.id).with("uid", a.uid).with("name", a.name).with("tel", a.tel).with("prov", a.prov)
                .with("address", a.address).with("type", a.type);
    }

    /** Keeps exactly one default address: this one when it asks to be, else the first. */
    void defaults(String uid, Address chosen) {
        List<Address> l = filter(st.addresses, a -> a.uid.equals(uid));
        if (chosen != null && chosen.type.equals("1")) for (Address a : l) a.type = a == chosen ? "1" : "2";
        if (!l.isEmpty() && filter(l, a -> a.type.equals("1")).isEmpty()) l.get(0).type = "1";
    }

    private void personal() {
        on("Region/addresslist", r -> {
            List<Address> l = filter(st.addresses, a -> a.uid.equals(r.s("uid")));
            return paged(ok().with("count", l.size()), "list", map(l, this::addressJson), r.i("page", 1), PAGE);
        });
        on("Region/create", r -> {
            User u = user(r);
            // A name is required, and a user may have at most 20 addresses.
            if (u == null || r.s("name").isEmpty() || filter(st.addresses, a -> a.uid.equals(u.id)).size() >= 20) return status("0");
            Address a = new Address();
            a.id = st.nextId();
            a.uid = u.id;
            fill(r, a);
            st.addresses.add(a);
            defaults(u.id, a);
            return ok();
        });
        on("Region/update", r -> {
            // Both id and uid must match. fill() overwrites every field, so a missing parameter
            // clears it.
            for (Address a : st.addresses) if (a.id.equals(r.s("id")) && a.uid.equals(r.s("uid"))) {
                fill(r, a);
                defaults(a.uid, a);
                return ok();
            }
            return status("0");
        });
        on("Region/delete", r -> {
            if (!st.addresses.removeIf(a -> a.id.equals(r.s("id")) && a.uid.equals(r.s("uid")))) return status("0");
            // With null nothing is chosen, and this only restores a default if none is left.
            defaults(r.s("uid"), null);
            return ok();
        });
        on("Convert/convertaddress", r -> {
            User u = user(r);
            Address a = u == null ? null : address(u, r.s("address_id"));
            // Still message "1" when there is no address, with every field empty.
            return a == null ? message("1").with("address", "").with("addressid", "").with("consignee", "").with("tel", "").with("state", "")
                    : message("1").with("address", a.prov + " " + a.address).with("addressid", a.id).with("consignee", a.name).with("tel", a.tel).with("state", a.type);
        });
        on("User/addcollect", r -> {
            User u = user(r);
            Goods g = st.goods(r.s("gid"));
            if (u == null || g == null) return status("0").with("message", "收藏失败");
            // Adding goods that are already saved changes nothing and still reports success.
            if (filter(st.favourites, f -> f.uid.equals(u.id) && f.gid.equals(g.id)).isEmpty()) {
                Favourite f = new Favourite();
                f.id = st.nextId();
                f.uid = u.id;
                f.gid = g.id;
                st.favourites.add(f);
            }
            return ok().with("message", "收藏成功");
        });
        // Removes by goods id, while User/mycollectedit removes by favourite id.
        on("User/delcollect", r -> st.favourites.removeIf(f -> f.uid.equals(r.s("uid")) && f.gid.equals(r.s("gid"))) ? ok() : status("0"));
        on("User/mycollectedit", r -> {
            List<String> ids = Arrays.asList(r.s("id").split(","));
            return st.favourites.removeIf(f -> ids.contains(f.id)) ? ok() : status("0");
        });
        on("User/mycollect", r -> paged(ok(), "list", map(filter(st.favourites, f -> f.uid.equals(r.s("uid"))), f -> {
            Goods g = st.goods(f.gid);
            return new J().with("id", f.id).with("gid", g.id).with("title", g.title).with("price", m(g.price)).with("picurl", r.pic("g" + g.id))
                    .with("state", g.off ? "false" : "true");
        }), r.i("page", 1), PAGE));
        on("Coupon/couponlist", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return paged(ok(), "list", map(filter(st.coupons, c -> c.uid.equals(r.s("uid"))), c -> new J().with("id", c.id).with("title", c.title)
                    .with("full", "" + (int) c.full).with("minus", "" + (int) c.minus).with("starttime", c.start.replace('-', '.')).with("endtime", c.end.replace('-', '.'))
                    .with("sta", c.used ? "已使用" : c.end.compareTo(today) < 0 ? "已失效" : "可使用")), r.i("page", 1), PAGE);
        });
        on("User/mypeas", r -> {
            User u = user(r);
            if (u == null) return status("0");
            return paged(ok().with("num", "" + u.peas), "record", map(filter(st.beans, b -> b.uid.equals(u.id)), b -> new J().with("mode", b.mode)
                    .with("peas", "" + b.peas).with("posttime", b.posttime).with("state", b.state)), r.i("page", 1), PAGE);
        });
        on("Convert/goodslist", r -> paged(message("1"), "list", map(st.points, p -> entry(r, p.id, p.title, "p" + p.id)
                .with("convert_int", "" + p.convert_int)), r.i("page", 1), PAGE));
        on("Convert/goodsdetails", r -> {
            User u = user(r);
            for (PointsGoods p : st.points) if (p.id.equals(r.s("goods_id")))
                return message("1").with("title", p.title).with("convert_int", "" + p.convert_int).with("inventory", "" + p.inventory)
                        .with("m_cost", p.m_cost).with("member_integral", "" + (u == null ? 0 : u.integral))
                        .with("picarr", Arrays.asList(new J().with("img", r.pic("p" + p.id)), new J().with("img", r.pic("p" + p.id + "b"))));
            return message("0");
        });
        on("Convert/goconvert", r -> {
            User u = user(r);
            // A quantity below 1 or not given counts as 1.
            int num = Math.max(1, r.i("num", 1));
            PointsGoods p = null;
            for (PointsGoods x : st.points) if (x.id.equals(r.s("goods_id"))) p = x;
            Address a = u == null ? null : address(u, r.s("address_id"));
            // A missing goods or address gives "0". Stock is checked before points, and nothing is
            // taken unless both checks pass.
            if (p == null || a == null) return message("0");
            if (p.inventory < num) return message("库存不足");
            // For example, convert_int 500 and num 3 need 1500 integral.
            if (u.integral < p.convert_int * num) return message("积分不足");
            u.integral -= p.convert_int * num;
            p.inventory -= num;
            Exchange e = new Exchange();
            e.id = st.nextId();
            e.uid = u.id;
            e.gid = p.id;
            e.title = p.title;
            e.img = "p" + p.id;
            e.integral = p.convert_int * num;
            e.num = num;
            e.ctime = Store.now();
            st.exchanges.add(0, e);
            return message("1");
        });
        on("Convert/convertlist", r -> paged(message("1"), "list", map(filter(st.exchanges, e -> e.uid.equals(r.s("uid"))), e -> new J()
                .with("id", e.id).with("gid", e.gid).with("title", e.title).with("img", r.pic(e.img)).with("integral", "" + e.integral)
                .with("num", "" + e.num).with("ctime", e.ctime).with("expressType", e.expressType).with("courierNumber", e.courierNumber)), r.i("page", 1), PAGE));
    }

    static void fill(Req r, Address a) {
        a.name = r.s("name");
        a.tel = r.s("tel");
        a.prov = r.s("prov");
        a.address = r.s("address");
        // Anything but "1" is stored as "2" (not default).
        a.type = r.s("type").equals("1") ? "1" : "2";
    }

    // ---- logistics ----

    private void logistics() {
        // An unknown order gives empty fields and an empty list, still wrapped in result. The
        // courier name and phone number are the same for every order.
        on("Kuaidi/index", r -> {
            Order o = st.order(r.s("ordersn"));
            J res = new J().with("no", o == null ? "" : o.kuaidi_num).with("company", o == null ? "" : o.kuaidi)
                    .with("name", st.courier).with("tell", st.courierTel).with("list", o == null ? new ArrayList<>() : o.track);
            return new J().with("result", res);
        });
        on("exp/index", r -> {
            // Takes "no", falling back to "postid".
            String no = r.s("no").isEmpty() ? r.s("postid") : r.s("no");
            Order o = null;
            // With no break, the last order with this tracking number wins.
            for (Order x : st.orders) if (!no.isEmpty() && no.equals(x.kuaidi_num)) o = x;
            List<Track> l = o == null ? new ArrayList<>() : new ArrayList<>(o.track); // oldest first, as juhe lists them
            // resultcode is a string, while error_code is a number (0 when found).
            return new J().with("resultcode", o == null ? "204" : "200").with("reason", o == null ? "查询无结果" : "查询成功")
                    .with("result", new J().with("no", no).with("company", o == null ? "" : o.kuaidi).with("list", l)).with("error_code", o == null ? 204 : 0);
        });
    }
}
