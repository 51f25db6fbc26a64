/*
 * Home-page GET request whose public page and uid fields the caller sets, since the constructor
 * leaves them at 0 and null. Its parser maps the whole response JSON onto Index with Gson, without
 * checking any status field.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.Index;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//首页

@HttpInlet(value = Conn.HOMEINDEX)
public class GETHomeindex extends BaseAsyGet<Index> {
    public int page;
    public String uid;

    public GETHomeindex(AsyCallBack<Index> callBack) {
        super(callBack);
    }

    @Override
    protected Index parser(JSONObject public_data) throws Exception {
        Gson gson = new Gson();
        // Gson fills Index by reflection. JSON keys with no matching field are ignored, and fields
        // with no key keep their default values.
        Index index = gson.fromJson(public_data.toString(), Index.class);
        return index;
    }
}
