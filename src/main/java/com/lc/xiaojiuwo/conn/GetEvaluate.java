/*
 * Loads the goods of one order so that each can be reviewed, returning an EvaluateInfo with one
 * EvaluateList per entry of the reply's "goods" array. The caller sets ordersn and uid after
 * construction. parser builds a result only when status is "1" and returns null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情评价
 */
@HttpInlet("index.php/Api/Order/orderpage")
public class GetEvaluate extends BaseAsyGet {

    public String ordersn;
    public String uid;

    public GetEvaluate(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected EvaluateInfo parser(JSONObject t) throws Exception {
        EvaluateInfo evaluateInfo = null;
        if (t.optString("status").equals("1")) {
            evaluateInfo = new EvaluateInfo();
            JSONArray evaluateArray = t.optJSONArray("goods");
            if (evaluateArray != null) {
                for (int i = 0; i < evaluateArray.length(); i++) {
                    JSONObject evaluateObject = evaluateArray.optJSONObject(i);
                    EvaluateList evaluateList = new EvaluateList();
                    evaluateList.gid = evaluateObject.optString("gid");
                    evaluateList.goodsname = evaluateObject.optString("goodsname");
                    evaluateList.picurl = evaluateObject.optString("picurl");
                    // price is kept as the server's string. num is not read from the reply, so it
                    // stays null on every parsed item.
                    evaluateList.price = evaluateObject.optString("price");
                    evaluateInfo.evaluateList.add(evaluateList);
                }
            }
        }
        return evaluateInfo;
    }

    public static class EvaluateInfo {
        public List<EvaluateList> evaluateList = new ArrayList<>();

    }

    public static class EvaluateList {
        public String gid;
        public String goodsname;
        public String price;
        public String picurl;
        public String num;
        /**
         * parser never sets these review fields, so each item starts with empty text and all four
         * star scores at 4 until other code changes them.
         */
        public String etStr = ""; //评论内容
        public int starExpress = 4; // 物流服务
        public int starSpeed = 4;  // 配送速度
        public int starQuality = 4; // 服务质量
        public int starDescribe = 4; // 货描

    }

}
