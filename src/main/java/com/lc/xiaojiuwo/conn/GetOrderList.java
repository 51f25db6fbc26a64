/*
 * Loads one page of the user's orders with the goods in each. parser accepts only status "1" and
 * copies page and totalpage. For each object in "list" it builds an OrderList of string fields
 * plus a nested list of OrderListDetails read from that order's "goods" array, which
 * OrderDetailsAdapter displays. Other statuses return null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表（type：""全部 1待付款 2待发货 3待收货 4待评价）
 */
@HttpInlet(Conn.ORDERALLINDENT)
public class GetOrderList extends BaseAsyGet<GetOrderList.OrderInfo> {
    public String uid;
    public String type;
    /**
     * The constructor sets only page; uid and type remain null until assigned.
     */
    public int page;

    public GetOrderList(int page, AsyCallBack<OrderInfo> callBack) {
        super(callBack);
        this.page = page;
    }

    @Override
    protected OrderInfo parser(JSONObject t) throws Exception {
        OrderInfo orderInfo = null;
        if (t.optString("status").equals("1")) {
            orderInfo = new OrderInfo();
            orderInfo.page = t.optInt("page");
            orderInfo.totalpage = t.optInt("totalpage");
            JSONArray listArray = t.optJSONArray("list");
            // A missing list leaves orderList empty, not null, so the page can show no orders.
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    OrderList orderList = new OrderList();
                    orderList.orderid = listObject.optString("orderid");
                    orderList.ordersn = listObject.optString("ordersn");
                    orderList.state = listObject.optString("state");
                    orderList.posttime = listObject.optString("posttime");
                    orderList.amount = listObject.optString("amount");
                    orderList.total = listObject.optString("total");
                    orderList.payon = listObject.optString("payon");
                    orderList.kuaidi = listObject.optString("kuaidi");
                    orderList.kuaidi_num = listObject.optString("kuaidi_num");
                    // State, money and courier values stay as raw strings; optString turns an
                    // absent key into "".
                    orderList.kuaidi_state = listObject.optString("kuaidi_state");
                    JSONArray goodsArray = listObject.optJSONArray("goods");
                    // Goods are added to the order before the order joins orderInfo, so every
                    // appended order is complete. Example: two orders with three goods and one
                    // good give an orderList of size 2, with detail lists of sizes 3 and 1.
                    if (goodsArray != null) {
                        for (int j = 0; j < goodsArray.length(); j++) {
                            JSONObject goodsObject = goodsArray.optJSONObject(j);
                            OrderListDetails details = new OrderListDetails();
                            details.goodsname = goodsObject.optString("goodsname");
                            details.picurl = goodsObject.optString("picurl");
                            details.num = goodsObject.optString("num");
                            details.price = goodsObject.optString("price");
                            orderList.orderListDetailse.add(details);
                        }
                    }
                    orderInfo.orderList.add(orderList);
                }
            }
        }
        return orderInfo;
    }

    public static class OrderInfo {
        public List<OrderList> orderList = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public static class OrderList {
        public String orderid;
        public String ordersn;
        public String state;
        public String posttime;
        public String amount;
        public String total;
        public String payon;
        public String kuaidi;
        public String kuaidi_num;
        public String kuaidi_state;
        /**
         * Starts empty for each order, so an order without a goods array still has an empty list
         * to iterate.
         */
        public List<OrderListDetails> orderListDetailse = new ArrayList<>();
    }

    public static class OrderListDetails {
        public String goodsname;
        public String picurl;
        public String num;
        public String price;
    }
}
