/*
 * Edits the user's nickname, starting from the "name" intent extra, and saves it through
 * GetModifyNickname. On success it shows the server's message, gives the new name to
 * PersonalActivity's callback, asks MyFragment to refresh and closes. On failure it shows the
 * message and stays open.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetModifyNickname;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

//修改昵称页面
public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_nickname;
    private TextView tv_save_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        setTitleName("修改昵称");
        initView();
    }

    //初始化控件
    private void initView() {
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_nickname.setSelection(et_nickname.getText().toString().length());
        et_nickname.setText(getIntent().getStringExtra("name"));
        tv_save_nickname = (TextView) findViewById(R.id.tv_save_nickname);
        tv_save_nickname.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save_nickname://点击保存按钮
                // A name that is empty after trimming is rejected, and the trimmed value is what
                // gets sent.
                if(et_nickname.getText().toString().trim().equals("")){
                    UtilToast.show(context,"请输入昵称");
                }else{
                    new GetModifyNickname(BaseApplication.BasePreferences.readUID(), et_nickname.getText().toString().trim(), new AsyCallBack<GetModifyNickname.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, GetModifyNickname.Info info) throws Exception {
                            UtilToast.show(context,toast);
                            // Both callbacks share one try block, so if the PersonalActivity
                            // lookup throws, the MyFragment refresh is skipped. finish() still
                            // runs either way.
                            try{
                                ((PersonalActivity.CallBack) getAppCallBack(PersonalActivity.class)).setNickname(et_nickname.getText().toString().trim());
                                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            // The server's message is shown, and the screen stays open for another
                            // try.
                            UtilToast.show(context,toast);
                        }
                    }).execute(ChangeNicknameActivity.this);
                }
                break;
        }
    }
}
