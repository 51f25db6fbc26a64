/*
 * Fetches the delivery address for a points-mall purchase, given uid and address_id. When
 * "message" is "1", the parser copies address, addressid, consignee, tel and state into an Info;
 * otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETCONVERADDRESS)
public class GetConverAddress extends BaseAsyGet<GetConverAddress.Info> {

        public String uid;
        public String address_id;

        public GetConverAddress(String uid, String address_id, AsyCallBack<Info> callBack) {
                super(callBack);
                this.address_id=address_id;
                this.uid=uid;

        }

        @Override
        protected Info parser(JSONObject public_data) throws Exception {
                Info info = null;
                // Success is read from "message" rather than "status", as in the classify
                // requests.
                if (public_data.optString("message").equals("1")) {
                        info = new Info();
                        info.address=public_data.optString("address");
                        info.addressid=public_data.optString("addressid");
                        info.consignee=public_data.optString("consignee");
                        info.tel=public_data.optString("tel");
                        info.state=public_data.optString("state");
                }
                return info;
        }
        /**
         * Info is a non-static inner class, so each instance holds a reference to its enclosing
         * GetConverAddress and can only be created through one. The parser does this implicitly.
         */
        public class Info{
                public String  address;
                public String  addressid;
                public String  consignee;
                public String  tel;
                public String  state;
        }
}
