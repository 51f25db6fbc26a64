/*
 * Fetches one page of the user's delivery addresses. The constructor sets only page, so the caller
 * fills uid. When status is "1", the parser builds an AddressListInfo from the paging counters and
 * turns each "list" element into an AddressList. Any other status returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//收货地址列表
@HttpInlet(value = Conn.REGIONADDRESSLIST)
public class GetAddressList extends BaseAsyGet {
    public String uid;
    public int page;

    /**
     * uid is not assigned here and stays null until the caller sets it.
     */
    public GetAddressList(int page,AsyCallBack callBack) {
        super(callBack);
        this.page=page;
    }

    @Override
    protected AddressListInfo parser(JSONObject public_data) throws Exception {
        AddressListInfo addressListInfo = null;
        if (public_data.optString("status").equals("1")) {
            addressListInfo = new AddressListInfo();
            // optInt returns 0 when a key is missing or not numeric, so absent counters read as 0.
            addressListInfo.page=public_data.optInt("page");
            addressListInfo.totalpage=public_data.optInt("totalpage");
            addressListInfo.count=public_data.optInt("count");
            // optJSONArray gives null when "list" is missing or not an array. Only that case skips
            // the loop; an empty array leaves addressList empty.
            JSONArray addressJson = public_data.optJSONArray("list");
            if (addressJson != null) {
                for (int j = 0; j < addressJson.length(); j++) {
                    JSONObject jsonObject = addressJson.optJSONObject(j);
                    AddressList addressList = new AddressList();
                    addressList.id=jsonObject.optString("id");
                    addressList.uid=jsonObject.optString("uid");
                    addressList.name=jsonObject.optString("name");
                    addressList.tel=jsonObject.optString("tel");
                    addressList.prov=jsonObject.optString("prov");
                    addressList.address=jsonObject.optString("address");
                    addressList.type=jsonObject.optString("type");
                    // Entries are appended in server order, so index j in the JSON matches index j
                    // in addressList.
                    addressListInfo.addressList.add(addressList);

                }
            }

        }
        return addressListInfo;
    }
    public static class AddressListInfo{
        public  int page;//0    当前页
        public  int count;//  1  数据量
        public  int totalpage;//1   总页数
        /**
         * The list is created eagerly, so it is non-null even when the response has no entries.
         */
        public List<AddressList> addressList=new ArrayList<>();

    }
    /**
     * One address row. Every field is copied as a string, and missing keys become empty strings
     * through optString.
     */
    public static class AddressList{
        public  String id;
        public  String uid;
        public  String name;
        public  String tel;
        public  String prov;
        public  String address;
        public  String type;
    }
}
