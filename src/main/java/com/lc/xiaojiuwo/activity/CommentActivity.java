/*
 * Lets the user rate and review each item of an order and submit them all at once. GetEvaluate
 * loads the order's items into evaluateList. Each row can attach photos picked in
 * MultiImageSelectorActivity, and the chosen paths come back through onActivityResult into the
 * adapter's per-row lists in listMap. On submit, every row becomes a JSON object with
 * Base64-encoded photos. PostOrderEvaluate sends that array together with three star ratings and
 * the anonymity flag. A success answer of "1" refreshes the order lists and closes the screen.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.EvaluateAdapter;
import com.lc.xiaojiuwo.conn.GetEvaluate;
import com.lc.xiaojiuwo.conn.PostOrderEvaluate;
import com.lc.xiaojiuwo.fragment.AllOrderFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.ReadyCommentFragment;
import com.lc.xiaojiuwo.widget.ArgumentView;
import com.lc.xiaojiuwo.widget.StarView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilBase64;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *发表评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_evaluate;
    private EvaluateAdapter evaluateAdapter;
    private TextView tv_comment_submit;
    private ImageView img_noname;
    private ArgumentView star_express, star_speed, star_quality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setTitleName("发表评论");

        initView();

        //评价匿名
        status_noname = 2;
        // The flag starts at 2, shown with this icon. Tapping img_noname alternates it with 1, and
        // the number is sent as is_man.
        img_noname.setImageResource(R.mipmap.lanseq);

        getEvaluate.uid = BaseApplication.BasePreferences.readUID();
        // The item list is looked up with the "orderId" extra, while submission later sends the
        // "ordersn" extra.
        getEvaluate.ordersn = getIntent().getStringExtra("orderId");
        getEvaluate.execute(this);
    }

    private void initView() {

        lv_evaluate = (ListView) findViewById(R.id.lv_evaluate);
        evaluateAdapter = new EvaluateAdapter(context, evaluateList) {
            @Override
            public void onClickItem(int position) {

                Intent intent = new Intent(CommentActivity.this.context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // Photos per row are capped at five in total; for example, a row that already has
                // 2 can pick 3 more.
                intent.putExtra("max_select_count",
                        5 - evaluateAdapter.listMap.get(position).size());
                intent.putExtra("select_count_mode", 1);
                // The row position travels with the request and comes back in the result, so
                // onActivityResult knows which row's list to extend.
                intent.putExtra("position", position);
                startActivityForResult(intent, 1000);
            }
        };
        lv_evaluate.setAdapter(evaluateAdapter);

        img_noname = (ImageView) findViewById(R.id.img_noname);
        img_noname.setOnClickListener(this);
        tv_comment_submit = (TextView) findViewById(R.id.tv_comment_submit);
        tv_comment_submit.setOnClickListener(this);

        star_express = (ArgumentView) findViewById(R.id.star_express);
        // The default selection of 4 matches the fields' initial value of 4, which submit sends as
        // "5".
        star_express.setSelect(4);

        star_speed = (ArgumentView) findViewById(R.id.star_speed);
        star_speed.setSelect(4);

        star_quality = (ArgumentView) findViewById(R.id.star_quality);
        star_quality.setSelect(4);

        star_express.setOnItemSelectListener(new StarView.OnItemSelectListener() {

            @Override
            public void onItemSelect(int index) {
                express = index;
            }
        });

        star_speed.setOnItemSelectListener(new StarView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {

                speed = index;
            }
        });

        star_quality.setOnItemSelectListener(new StarView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {

                quality = index;
            }
        });
    }

    private List<GetEvaluate.EvaluateList> evaluateList = new ArrayList<>();

    private GetEvaluate getEvaluate = new GetEvaluate(new AsyCallBack<GetEvaluate.EvaluateInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetEvaluate.EvaluateInfo evaluateInfo) throws Exception {

            // Type 0 clears the list before adding, so a repeated load replaces rows rather than
            // duplicating them.
            if (type == 0) {
                evaluateList.clear();
            }
            evaluateList.addAll(evaluateInfo.evaluateList);
            evaluateAdapter.notifyDataSetChanged(evaluateList);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(context,"网络请求失败");
        }
    });

    private int status_noname;
    /**
     * Star indexes as reported by the rating views; each one is sent as index + 1.
     */
    private int express = 4, speed = 4, quality = 4;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_noname:

                // Only the values 2 and 1 are toggled, and each tap swaps both the icon and the
                // value.
                if (status_noname == 2) {
                    img_noname.setImageResource(R.mipmap.xuanxiangx);
                    status_noname = 1;
                } else if (status_noname == 1) {
                    img_noname.setImageResource(R.mipmap.lanseq);
                    status_noname = 2;
                }
                break;
            case R.id.tv_comment_submit:

                JSONArray array = new JSONArray();

                // Builds one JSON object per loaded row, in list order, so row j pairs with
                // listMap entry j.
                for (int j = 0; j < evaluateList.size(); j++) {
                    JSONObject object = new JSONObject();
                    try {

                        JSONArray array_pic = new JSONArray();

                        for (int i = 0; i < evaluateAdapter.listMap.get(j).size(); i++) {

                            // Each picked file path is read and Base64-encoded into the request
                            // body.
                            array_pic.put(UtilBase64.encodeBase64File(evaluateAdapter.listMap.get(j).get(i)));
                        }

                        object.put("gid", evaluateList.get(j).gid);

                        // An empty review text is replaced by the default "好评!".
                        if (evaluateList.get(j).etStr.equals("")) {

                            object.put("content", "好评!");
                        } else {

                            object.put("content", evaluateList.get(j).etStr);
                        }

                        object.put("pic", array_pic);
                        // The row rating is sent one-based, like the three order ratings below.
                        object.put("describe", evaluateList.get(j).starDescribe + 1);

                        array.put(object);

                    } catch (JSONException e) {
                        // A JSONException drops only that row's object; the other rows are still
                        // sent.
                        e.printStackTrace();
                    }
                }


                postOrderEvaluate.uid = BaseApplication.BasePreferences.readUID();

                postOrderEvaluate.info = array.toString();
                postOrderEvaluate.is_man = status_noname + "";      //是否匿名
                postOrderEvaluate.ordersn = getIntent().getStringExtra("ordersn");
                // Example: if no star was changed, logistics, speed and serve are each sent as
                // "5".
                postOrderEvaluate.logistics = (express + 1) + "";
                postOrderEvaluate.speed = (speed + 1) + "";
                postOrderEvaluate.serve = (quality + 1) + "";

                postOrderEvaluate.execute(this);
                break;
        }
    }

    private PostOrderEvaluate postOrderEvaluate = new PostOrderEvaluate(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {

            UtilToast.show(context, "评价成功");

            // Only an answer of "1" refreshes the ReadyCommentFragment and AllOrderFragment lists
            // and closes the screen. A failing callback is caught, so finish still runs. The
            // MyFragment refresh below runs after any success.
            if (o.equals("1")) {

                try {
                    ((ReadyCommentFragment.CallBack) getAppCallBack(ReadyCommentFragment.class)).RefreshList();
                    ((AllOrderFragment.CallBack) getAppCallBack(AllOrderFragment.class)).RefreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
            ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
        }
    });


    private List<String> mPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used when opening the image selector.
        if (requestCode == 1000) {

            if (resultCode == RESULT_OK) {

                List<String> path = data.getStringArrayListExtra("select_result");

                // The position comes from the extra put in onClickItem. The new paths are appended
                // to that row's list, which is stored back, and then both the picture adapter and
                // the row adapter are redrawn.
                int position = data.getIntExtra("position", -1);
                List<String> list = evaluateAdapter.listMap.get(position);
                list.addAll(path);
                evaluateAdapter.listMap.put(position, list);
                evaluateAdapter.addPicAdapter.notifyDataSetChanged();
                evaluateAdapter.notifyDataSetChanged();
            }
        }
    }
}
