/*
 * Loads one page of cart items from the Cart/index endpoint. The constructor leaves uid and page
 * as public fields, null and 0. On status 1 parser returns an Info with the page number, the total
 * page count and a ShopCarBean for each list element; otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.lc.xiaojiuwo.model.ShopCarBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index.php/Api/Cart/index")
public class GetShopCart extends BaseAsyGet<GetShopCart.Info> {


    public String uid;

    public int page;

    public GetShopCart(AsyCallBack<Info> callBack) {
        super(callBack);

    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            // optInt gives 0 when page or totalpage is missing, so a reply without them reads as
            // page 0 of 0.
            info.page = t.optInt("page");
            info.totalpage = t.optInt("totalpage");
            JSONArray lists = t.optJSONArray("list");
            if (lists != null) {
                for (int i = 0; i < lists.length(); i++) {

                    ShopCarBean carBean = new ShopCarBean();
                    JSONObject object = lists.optJSONObject(i);
                    carBean.setNumber(object.optString("num"));
                    carBean.setImgUrl(object.optString("picurl"));
                    carBean.setPrice(object.optString("price"));
                    carBean.setTitle(object.optString("title"));
                    carBean.setId(object.optString("id"));
                    carBean.setUid(object.optString("uid"));
                    carBean.setGid(object.optString("gid"));
                    carBean.setState(object.optString("state"));
                    // Every cart item built here gets type 1. num and price are copied as strings
                    // without parsing.
                    carBean.setType(1);
                    info.list.add(carBean);

                }
            }

        }

        return info;
    }

    public static class Info {

        public int page;
        public int totalpage;
        public List<ShopCarBean> list = new ArrayList<>();
    }
}
