/*
 * Collects feedback text plus picked images, encodes each image file as Base64 and posts them with
 * the stored user id through PostFeedBack. Images reach photo_list in two ways: picker results
 * arrive in onActivityResult, and paths can be pushed through the static refreshListener. Both
 * append to the same list that backs the AddPicAdapter grid. Submitting is refused while the text
 * is blank, and the screen closes only after a successful reply.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.AddPicAdapter;
import com.lc.xiaojiuwo.conn.PostFeedBack;
import com.zcx.helper.util.UtilBase64;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AdaptGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_submit;
    private EditText et_suggest;
    private AdaptGridView gv_add_pic;

    /**
     * Shared with AddPicAdapter and appended to by both image paths; its size also sets how many
     * more images the picker may return.
     */
    private List<String> photo_list = new ArrayList<>();
    private List<String> mPath;

    private AddPicAdapter addPicAdapter;

    /**
     * Static hook assigned in onCreate, so it is null before this screen is created and points at
     * the latest instance afterwards.
     */
    public static SuggestActivity.RefreshListener refreshListener;

    public abstract class RefreshListener {
        public abstract void setPhoto(List<String> path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        setTitleName("意见反馈");
        initView();

        // Appends the pushed paths and sets the adapter again so the grid is rebuilt from
        // photo_list.
        refreshListener = new RefreshListener() {
            @Override
            public void setPhoto(List<String> path) {
                mPath = path;
                photo_list.addAll(path);
                gv_add_pic.setAdapter(addPicAdapter);


            }
        };

    }


    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_suggest = (EditText) findViewById(R.id.et_suggest);

        gv_add_pic = (AdaptGridView) findViewById(R.id.gv_add_pic);
        addPicAdapter = new AddPicAdapter(context, photo_list) {
            @Override
            public void onPhoto() {
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // Set maximum selectable image
                intent.putExtra("max_select_count", 5 - photo_list.size());
                // Select mode
                intent.putExtra("select_count_mode", 1);
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(intent, 1000);

            }

            @Override
            public void deletePhoto() {

            }
        };
        gv_add_pic.setAdapter(addPicAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Trimming makes whitespace-only input count as empty.
                if (et_suggest.getText().toString().trim().equals("")) {
                    UtilToast.show(context, "请填写意见");
                    break;
                } else {
                    String sumPath = "";
                    String getPath = "";
                    try {
                        for (int i = 0; i < photo_list.size(); i++) {
                            String basePath = UtilBase64.encodeBase64File(photo_list.get(i));
                            sumPath = sumPath + basePath + ",";
                        }
                        // Drops the trailing comma, so two images give "A,B". With no images
                        // sumPath is empty, substring throws, the catch logs it and getPath stays
                        // empty; an encoding failure midway also leaves getPath empty.
                        getPath = sumPath.substring(0, sumPath.length() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sends the text untrimmed, together with the joined Base64 string.
                    new PostFeedBack(BaseApplication.BasePreferences.readUID(), et_suggest.getText().toString(), getPath, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            // Only this exact success toast thanks the user and closes the screen;
                            // any other success toast leaves it open.
                            if (toast.equals("成功")) {
                                UtilToast.show(context, "谢谢您的反馈");
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            // Shows the server's message and keeps the screen open so the user can
                            // retry.
                            UtilToast.show(context, toast);

                        }
                    }).execute(this);


                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 1000 are appended, and the grid is then notified.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                photo_list.addAll(data.getStringArrayListExtra("select_result"));
                addPicAdapter.notifyDataSetChanged();
            }
        }
    }
}
