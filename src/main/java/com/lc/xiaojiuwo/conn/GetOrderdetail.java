/*
 * Fetches one order's details from the Order/detail endpoint and parses the reply into an Info
 * with delivery, price and logistics fields. It also adds a Goods entry for each element of the
 * goods array. Only a status of 1 produces an Info; any other reply yields null. The constructor
 * sets only uid, so orderid is a public field left null by it.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
@HttpInlet("index.php/Api/Order/detail")
public class GetOrderdetail extends BaseAsyGet<GetOrderdetail.Info> {

    public String uid;
    public String orderid;

    public GetOrderdetail(String uid, AsyCallBack<Info> callBack) {
        super(callBack);

        this.uid = uid;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Fields missing from the reply come back as empty strings from optString, not as null.
        if (t.optString("status").equals("1")) {
            info = new Info();
            info.state = t.optString("state");
            info.ordersn = t.optString("ordersn");
            info.name = t.optString("name");
            info.tel = t.optString("tel");
            info.sign = t.optString("sign");
            info.peas = t.optString("peas");
            info.bill = t.optString("bill");
            info.prov = t.optString("prov");
            info.address = t.optString("address");
            info.mes = t.optString("mes");
            info.price = t.optString("price");
            info.minus = t.optString("minus");
            info.mode = t.optString("mode");
            info.postcost = t.optString("postcost");
            info.total = t.optString("total");
            info.wuliu = t.optString("wuliu");
            info.wuliutime = t.optString("wuliutime");
            info.stock = t.optString("stock");
            info.offtime = t.optString("offtime");

            // A missing or non-array goods value leaves info.list empty. Otherwise items are
            // appended in the array's order.
            JSONArray array = t.optJSONArray("goods");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.optJSONObject(i);

                    // A fresh Goods is built for each element, and num and price are kept as the
                    // text the server sent.
                    Goods goods = new Goods();
                    goods.gid = object.optString("gid");
                    goods.goodsname = object.optString("goodsname");
                    goods.picurl = object.optString("picurl");
                    goods.num = object.optString("num");
                    goods.price = object.optString("price");
                    info.list.add(goods);
                }
            }
        }

        return info;
    }

    /**
     * Info and Goods are inner (non-static) classes, so creating one outside parser needs an
     * enclosing GetOrderdetail instance.
     */
    public class Info {
        public String state;
        public String ordersn;
        public String name;
        public String tel;
        public String sign;
        public String peas;
        public String bill;
        public String prov;
        public String address;
        public String mes;
        public String price;
        public String minus;
        public String mode;
        public String postcost;
        public String total;
        public String wuliu;
        public String wuliutime;
        public String stock;
        public String offtime;
        /**
         * Starts out as an empty list, so it can be iterated even when the reply had no goods.
         */
        public List<Goods> list = new ArrayList<>();
    }

    public class Goods {
        public String gid;
        public String goodsname;
        public String picurl;
        public String num;
        public String price;
    }
}
