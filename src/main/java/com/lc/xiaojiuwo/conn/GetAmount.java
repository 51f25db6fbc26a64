/*
 * Changes the quantity of one cart row, identified by id, with the direction given by type. The
 * parser returns an Info carrying status "1" on success. Status "2" gives null with an
 * out-of-stock toast, and any other status gives null with no toast.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//减少购物车数量
@HttpInlet(value = Conn.AMOUNT)
public class GetAmount extends BaseAsyGet<GetAmount.Info> {
    public String id;
    public String type;
    public GetAmount(String id, String type, AsyCallBack callBack) {
        super(callBack);
        this.id=id;
        this.type=type;
    }

    @Override
    protected Info parser(JSONObject public_data) throws Exception {
        Info info = null;
        if (public_data.optString("status").equals("1")) {
           info=new Info();
            info.status=public_data.optString("status");
        }else if(public_data.optString("status").equals("2")){
            TOAST="库存不足";
        }
        return info;
    }
    /**
     * Info holds only the status string, which is always "1" when an Info is returned.
     */
    public static class Info{
        public  String status;
    }
}
