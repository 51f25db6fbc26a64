/*
 * Requests one page of the user's coupons and parses the reply into a CouponListInfo with page
 * numbers and CouponList entries. Unlike GetConvertList, success is read from the "status" field,
 * and parser returns null for any other value. The constructor sets only page, so uid stays null
 * unless the caller assigns it before the request runs.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
@HttpInlet("index.php/Api/Coupon/couponlist")
public class GetCouponList extends BaseAsyGet {
    public String uid;
    public int page;

    public GetCouponList(int page , AsyCallBack callback) {
        super(callback);
        this.page = page;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // Null when status is not "1". With status "1" and no "list" array, the result is a
        // CouponListInfo whose couponList is empty.
        CouponListInfo couponListInfo = null;
        if (t.optString("status").equals("1")) {
            couponListInfo = new CouponListInfo();
            couponListInfo.page = t.optInt("page");
            couponListInfo.totalpage = t.optInt("totalpage");
            JSONArray couponListArray = t.optJSONArray("list");
            if (couponListArray != null){
                for (int i = 0 ; i < couponListArray.length() ;i ++){
                    JSONObject couponListObject = couponListArray.optJSONObject(i);
                    CouponList couponList = new CouponList();
                    couponList.id = couponListObject.optString("id");
                    couponList.title = couponListObject.optString("title");
                    // full, minus and the two times are kept as raw strings, and nothing here
                    // converts them to numbers or dates. Absent keys become "".
                    couponList.full = couponListObject.optString("full");
                    couponList.minus = couponListObject.optString("minus");
                    couponList.endtime = couponListObject.optString("endtime");
                    couponList.starttime = couponListObject.optString("starttime");
                    couponList.sta = couponListObject.optString("sta");
                    couponListInfo.couponList.add(couponList);
                }
            }
        }
        return couponListInfo;
    }

    /**
     * Static, so it can be created without a GetCouponList instance.
     */
    public static class CouponListInfo {
        public List<CouponList> couponList = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public static class CouponList {

        public String endtime;
        public String full;
        public String id;
        public String minus;
        public String sta;
        public String starttime;
        public String title;
    }
}
