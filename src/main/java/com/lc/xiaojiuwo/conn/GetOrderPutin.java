/*
 * Submits an order to the Order/putin endpoint and turns the JSON reply into an Info with the new
 * order's id, serial number, stock and status. The constructor stores its arguments in public
 * fields. parser reads the reply's status string: 1 yields an Info, while 0 and 10 return null and
 * put a user message in the inherited TOAST field.
 */
package com.lc.xiaojiuwo.conn;

import android.util.Log;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Order/putin")
public class GetOrderPutin extends BaseAsyGet<GetOrderPutin.Info> {

    /**
     * peas is declared here but the constructor never sets it, so it stays null unless a caller
     * assigns it.
     */
    public String uid, id, address_id, settlement, freight, mode, bill, mes, peas, bill_rise, sign;
    public String couponid;

    public GetOrderPutin(String uid, String id, String address_id, String settlement, String freight, String mode, String bill, String mes, String sign, String couponid, String bill_rise, AsyCallBack<GetOrderPutin.Info> callBack) {
        super(callBack);
        this.uid = uid;
        this.id = id;
        this.address_id = address_id;
        this.settlement = settlement;
        this.freight = freight;
        this.mode = mode;
        this.bill = bill;
        this.mes = mes;
        this.bill_rise = bill_rise;
        this.sign = sign;
        this.couponid = couponid;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Any status other than 1, 0 or 10 returns null and leaves TOAST alone. A missing status
        // is one such case, since optString gives an empty string.
        if (t.optString("status").equals("1")) {
            info = new Info();
            info.orderid = t.optString("orderid");
            info.ordersn = t.optString("ordersn");
            info.stock = t.optString("stock");
            info.status = t.optString("status");

        } else if (t.optString("status").equals("0")) {
            // Status 0 asks the user to add a delivery address.
            TOAST = "请添加收货地址";
        } else if (t.optString("status").equals("10")) {
            TOAST = "您所选择的商品中包含失效商品，请重新选择";
            Log.e("UUUUU", "做媒者");
        }
        return info;
    }

    public class Info {
        public String orderid;
        public String status;
        public String ordersn;
        public String stock;
    }
}
