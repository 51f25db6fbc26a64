/*
 * Sends a user id, cashcoupon and couponid to the Order/usecoupon endpoint. Status 1 returns an
 * Info with couponid and minus. Status 404 sets a TOAST asking for a different coupon and returns
 * null, and any other status returns null without a message.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Order/usecoupon")
public class GetUsecoupon extends BaseAsyGet<GetUsecoupon.Info> {

    public String uid,cashcoupon,couponid;

    public GetUsecoupon(String uid,String cashcoupon,String  couponid, AsyCallBack<GetUsecoupon.Info> callBack) {
        super(callBack);

        this.uid = uid;
        this.cashcoupon = cashcoupon;
        this.couponid = couponid;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            info.couponid = t.optString("couponid");
            info.minus = t.optString("minus");
        } else if (t.optString("status").equals("404")) {
            TOAST = "您选择的优惠券不满足使用条件，请重新选择";
        }
        return info;
    }

    /**
     * Info is an inner non-static class, so an instance needs an enclosing GetUsecoupon.
     */
    public class Info {
        public String couponid;
        public String minus;
    }

}
