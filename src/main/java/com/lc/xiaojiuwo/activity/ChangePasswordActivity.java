/*
 * Changes the login password. The user enters the old password, a new one and a confirmation.
 * onClick validates them, checking the old one against the password saved in preferences, then
 * sends the UID and new password through the single GetChangePwd request held in a field. On
 * success the new password is saved, the stored user name and UID are cleared, the user is marked
 * logged out and LoginActivity is opened. MyFragment is then asked to refresh, and both this
 * screen and SafeActivity are closed, so the user must log in again with the new password.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetChangePwd;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

//修改登录密码页面
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_uesd_pwd,et_new_pwd,et_confirm_pwd;
    private TextView tv_finish;
    private ImageView img_change_oldpwd,img_change_newpwd,img_change_conpwd;
    private View line_change_oldpwd,line_change_newpwd,line_change_conpwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setTitleName("修改登录密码");
        initView();
    }
    //初始化控件
    private void initView() {
        et_uesd_pwd = (EditText) findViewById(R.id.et_uesd_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        img_change_oldpwd = (ImageView) findViewById(R.id.img_change_oldpwd);
        img_change_newpwd = (ImageView) findViewById(R.id.img_change_newpwd);
        img_change_conpwd = (ImageView) findViewById(R.id.img_change_conpwd);
        line_change_oldpwd = findViewById(R.id.line_change_oldpwd);
        line_change_newpwd = findViewById(R.id.line_change_newpwd);
        line_change_conpwd = findViewById(R.id.line_change_conpwd);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        // Each focus listener swaps its field's icon to the "_lan" version and its line to
        // colorTextBlue while focused, and back to the plain icon and grey when focus leaves.
        et_uesd_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_change_oldpwd.setImageResource(R.mipmap.mima_lan);
                    line_change_oldpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_change_oldpwd.setImageResource(R.mipmap.mima);
                    line_change_oldpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_change_newpwd.setImageResource(R.mipmap.mima_lan);
                    line_change_newpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_change_newpwd.setImageResource(R.mipmap.mima);
                    line_change_newpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_confirm_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_change_conpwd.setImageResource(R.mipmap.qrmm_lan);
                    line_change_conpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_change_conpwd.setImageResource(R.mipmap.qrmm);
                    line_change_conpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_finish://点击完成
                // All three inputs are trimmed, so surrounding spaces are dropped before any
                // check.
                String used_pwd = et_uesd_pwd.getText().toString().trim();
                String new_pwd = et_new_pwd.getText().toString().trim();
                String confirm_pwd = et_confirm_pwd.getText().toString().trim();
                // The regex limits both characters and length: 6 to 20 ASCII letters or digits.
                // "abc12" fails at 5 characters, "abc123" passes, and "abc 123" fails because of
                // the space.
                String pattern = "^[A-Za-z0-9]{6,20}$";
                if(used_pwd.equals("")){
                    UtilToast.show(context,"请输入原密码");
                }else if(new_pwd.equals("")){
                    UtilToast.show(context,"请输入新密码");
                }else if(!(BaseApplication.BasePreferences.readPwd()).equals(used_pwd)){
                    UtilToast.show(context,"原密码错误");
                }else if(new_pwd.equals(used_pwd)){
                    UtilToast.show(context,"新密码与原密码相同");
                }else if(!new_pwd.matches(pattern) || !confirm_pwd.matches(pattern)){
                    UtilToast.show(context,"密码为6到20位字母或数字");
                }else if(!new_pwd.equals(confirm_pwd)){
                    UtilToast.show(context,"两次输入的密码不一致");
                }else{
                    // The UID and new password are set on the shared request object just before it
                    // is executed. Only these two values are sent, not the old password.
                    getChangePwd.uid = BaseApplication.BasePreferences.readUID();
                    getChangePwd.newpass = new_pwd;
                    getChangePwd.execute(this);
                }
                break;
        }
    }
    /**
     * Built once with the activity, and its callback reads the new-password field when the
     * response arrives.
     */
    private GetChangePwd getChangePwd = new GetChangePwd(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object result) throws Exception {
            // Saves the field's text as the local password, which the next change will compare
            // against.
            BaseApplication.BasePreferences.savePwd(et_new_pwd.getText().toString());
            startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
            // Empties the stored user name and UID and clears the login flag, ending the session.
            // LoginActivity has just been opened so the user can sign in again.
            BaseApplication.BasePreferences.saveUserName("");
            BaseApplication.BasePreferences.setIsLogin(false);
            BaseApplication.BasePreferences.saveUID("");
            // Any exception from the MyFragment lookup or refresh is printed and ignored, so the
            // toast and the closing steps still run.
            try{
                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
            UtilToast.show(context,toast);
            finish();
            // Closes SafeActivity through the application instance as well.
            BaseApplication.INSTANCE.finishActivity(SafeActivity.class);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Shows the server's message and leaves the form as it is for another try.
            UtilToast.show(context, toast);
        }
    });
}
