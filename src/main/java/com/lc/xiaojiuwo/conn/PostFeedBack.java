/*
 * Posts feedback content and a picarr value for a user. On status 1 parser returns a fixed success
 * string and sets the same text as TOAST; otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
@HttpInlet("index.php/Api/Feedback/add")
public class PostFeedBack extends BaseAsyPost {

    public String uid;
    public String content;
    public String picarr;


    public PostFeedBack(String uid, String content, String picarr, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
        this.content = content;
        this.picarr = picarr;
    }

    @Override
    protected boolean skipSecret(String key) {
        // Returns true only for the picarr key, so of the three fields picarr alone is singled out
        // for skipSecret.
        return key.equals("picarr");
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = "成功";
            TOAST = "成功";
        } else if (jsonObject.optString("status").equals("2")) {
            TOAST = "失败";
        }
        return data;
    }

}
