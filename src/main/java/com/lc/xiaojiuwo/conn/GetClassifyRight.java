/*
 * Loads the right-hand categories for the cid given to the constructor. When "message" is "1", the
 * parser reads the same "list" key in one of two shapes, chosen by cid. For cid "1", each element
 * becomes a flat BrindList. For any other cid, each element becomes a ClassifyList with its nested
 * "next" array parsed into DetailsList children. Only one of RightInfo's two lists is filled per
 * response; otherwise the parser returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//首页详细分类
@HttpInlet(value = Conn.CLASSIFYRIGHT)
public class GetClassifyRight extends BaseAsyGet {
    public String cid;

    /**
     * cid must be non-null, because the parser calls equals on it to choose the response shape.
     */
    public GetClassifyRight(String cid, AsyCallBack callBack) {
        super(callBack);
        this.cid = cid;
    }

    @Override
    protected RightInfo parser(JSONObject public_data) throws Exception {
        RightInfo rightInfo = null;
        if (public_data.optString("message").equals("1")) {
            rightInfo = new RightInfo();
            /*如果是1没有cid，其他有*/
            if (cid.equals("1")) {
                JSONArray rightJson = public_data.optJSONArray("list");
                if (rightJson != null) {
                    for (int j = 0; j < rightJson.length(); j++) {
                        JSONObject jsonObject = rightJson.optJSONObject(j);
                        BrindList brindList = new BrindList();
                        brindList.id = jsonObject.optString("id");
                        brindList.title = jsonObject.optString("title");
                        brindList.picurl = jsonObject.optString("picurl");
                        rightInfo.brindList.add(brindList);
                    }
                }
            } else {
                // This is the same "list" key as above, but each element is expected to carry a
                // "next" array of subcategories.
                JSONArray rightJson = public_data.optJSONArray("list");
                if (rightJson != null) {
                    for (int j = 0; j < rightJson.length(); j++) {
                        JSONObject jsonObject = rightJson.optJSONObject(j);
                        ClassifyList classifyList = new ClassifyList();
                        classifyList.id = jsonObject.optString("id");
                        classifyList.title = jsonObject.optString("title");
                        classifyList.picurl = jsonObject.optString("picurl");
                        // When "next" is missing or not an array, the entry is still added, with
                        // an empty detailsList.
                        JSONArray detailsJson = jsonObject.optJSONArray("next");
                        if (detailsJson != null) {
                            for (int m = 0; m < detailsJson.length(); m++) {
                                JSONObject detailsObject = detailsJson.optJSONObject(m);
                                DetailsList detailsList = new DetailsList();
                                detailsList.id = detailsObject.optString("id");
                                detailsList.title = detailsObject.optString("title");
                                detailsList.picurl = detailsObject.optString("picurl");
                                classifyList.detailsList.add(detailsList);
                            }
                        }
                        // The parent is appended only after its children are parsed, so each
                        // stored ClassifyList already has its detailsList filled.
                        rightInfo.classifyList.add(classifyList);
                    }

                }
            }


        }
        return rightInfo;
    }

    /**
     * Both lists are created eagerly and are never null. Callers check which one has entries,
     * based on the cid they asked for.
     */
    public static class RightInfo {
        public List<BrindList> brindList = new ArrayList<>();
        public List<ClassifyList> classifyList = new ArrayList<>();
    }

    /**
     * A flat entry used only in the cid "1" shape, with no children.
     */
    public static class BrindList {
        public String id;
        public String title;
        public String picurl;
    }

    /**
     * A top-level category from the non-"1" shape. Its detailsList mirrors that element's "next"
     * array, in order.
     */
    public static class ClassifyList {
        public String id;
        public String title;
        public String picurl;
        public List<DetailsList> detailsList = new ArrayList<>();
    }

    /**
     * A leaf subcategory with the same three string fields as BrindList.
     */
    public static class DetailsList {
        public String id;
        public String title;
        public String picurl;
    }

}
