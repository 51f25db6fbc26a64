/*
 * Loads one page of notification messages for MessageAdapter. parser accepts the reply only when
 * status is "1". It copies page and totalpage and builds a MessageList, in server order, for each
 * object in "list", with title, year, month and content as strings. Other statuses give null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知提醒
 */
@HttpInlet(Conn.MESSAGEINDEX)
public class GetMessageIndex extends BaseAsyGet<GetMessageIndex.MessageInfo> {
    public String uid;
    /**
     * Only page is set by the constructor; uid stays null unless assigned before the request.
     */
    public int page;

    public GetMessageIndex(int page, AsyCallBack<MessageInfo> callBack) {
        super(callBack);
        this.page = page;
    }

    @Override
    protected MessageInfo parser(JSONObject t) throws Exception {
        MessageInfo messageInfo = null;
        if (t.optString("status").equals("1")) {
            messageInfo = new MessageInfo();
            messageInfo.page = t.optInt("page");
            messageInfo.totalpage = t.optInt("totalpage");
            JSONArray listArray = t.optJSONArray("list");
            // Without a list array the result keeps its empty messageList, so the adapter shows
            // zero rows. Example: three objects in list give three MessageList entries, and
            // optString reads each missing key as "".
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    MessageList messageList = new MessageList();
                    messageList.title = listObject.optString("title");
                    messageList.year = listObject.optString("year");
                    messageList.month = listObject.optString("month");
                    messageList.content = listObject.optString("content");
                    messageInfo.messageList.add(messageList);
                }
            }
        }
        return messageInfo;
    }

    public static class MessageInfo {
        public List<MessageList> messageList = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public static class MessageList {
        public String title;
        public String year;
        public String month;
        public String content;
    }
}
