/*
 * Resets a password with an SMS code in two steps. Tapping send validates the phone number and the
 * network, asks GetSendMsg for a code, keeps the returned code in the code field and locks the
 * send button for a 60-second countdown. Tapping finish checks the phone, compares the typed code
 * with the stored one on the device, validates the new password, then sends phone, password and
 * code with PostFindPwd. On success the new password is saved in preferences and the login screen
 * is opened. Four focus listeners only restyle each field's icon and underline.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetSendMsg;
import com.lc.xiaojiuwo.conn.PostFindPwd;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_phone,et_code,et_new_pwd,et_confirm_pwd;
    private TextView tv_send_code,tv_finish;
    private ImageView img_find_phone,img_find_code,img_find_newpwd,img_find_conpwd;
    private View line_find_phone,line_find_code,line_find_newpwd,line_find_conpwd;
    /**
     * code holds the value returned by the send request and starts empty; since an empty typed
     * code is rejected first, finishing before a successful send always fails the code match.
     */
    private String code = "",time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it, which keeps the focused field above
        // the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_find_pwd);
        setTitleName("找回密码");
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        // Puts the cursor after any text already in the field; the same is done for the other
        // three fields.
        et_phone.setSelection(et_phone.getText().length());
        et_code = (EditText) findViewById(R.id.et_code);
        et_code.setSelection(et_code.getText().length());
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd.setSelection(et_new_pwd.getText().length());
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
        img_find_phone = (ImageView) findViewById(R.id.img_find_phone);
        img_find_code = (ImageView) findViewById(R.id.img_find_code);
        img_find_newpwd = (ImageView) findViewById(R.id.img_find_newpwd);
        img_find_conpwd = (ImageView) findViewById(R.id.img_find_conpwd);
        line_find_phone = findViewById(R.id.line_find_phone);
        line_find_code = findViewById(R.id.line_find_code);
        line_find_newpwd = findViewById(R.id.line_find_newpwd);
        line_find_conpwd = findViewById(R.id.line_find_conpwd);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        // All four listeners follow one pattern: when focused, the field's icon switches to its
        // blue variant and its underline to colorTextBlue; on losing focus both go back to the
        // plain icon and the grey #d7d6d7.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_find_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_find_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_find_phone.setImageResource(R.mipmap.zhanghao);
                    line_find_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_find_code.setImageResource(R.mipmap.yanzhengma_lan);
                    line_find_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_find_code.setImageResource(R.mipmap.yanzhengma);
                    line_find_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_find_newpwd.setImageResource(R.mipmap.mima_lan);
                    line_find_newpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_find_newpwd.setImageResource(R.mipmap.mima);
                    line_find_newpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_confirm_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_find_conpwd.setImageResource(R.mipmap.qrmm_lan);
                    line_find_conpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_find_conpwd.setImageResource(R.mipmap.qrmm);
                    line_find_conpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_code:
                String mobile = et_phone.getText().toString().trim();
                // Checks run in order, first empty, then format via BaseApplication.isMobile, then
                // connectivity; only the first failure shows a toast, and no request is sent
                // unless all three pass.
                if (mobile.equals("")){
                    UtilToast.show(context,"请输入手机号");
                }else if (!BaseApplication.isMobile(mobile)){
                    UtilToast.show(context,"请输入正确的手机号码");
                }else if (BaseApplication.networkStatusOK(this)){
                    time = BaseApplication.getSystemTime();
                    new GetSendMsg(et_phone.getText().toString().trim(), "2", new AsyCallBack<GetSendMsg.SendMsgInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetSendMsg.SendMsgInfo sendMsgInfo) throws Exception {
                            // The returned data becomes the expected code that the finish step
                            // compares against.
                            code = sendMsgInfo.data;
                            UtilToast.show(context,"发送成功");
                            //创建倒计时器
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    //设置文本内容
                                    tv_send_code.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
                                    tv_send_code.setEnabled(false);
                                }
                                @Override
                                public void onFinish() {
                                    tv_send_code.setText("发送验证码");
                                    tv_send_code.setEnabled(true);
                                }
                            }.start();
                        }
                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(context,toast);
                            // On failure the button is reset at once, so the user can retry
                            // without waiting out a countdown.
                            tv_send_code.setText("发送验证码");
                            tv_send_code.setEnabled(true);
                        }
                    }).execute(this);
                }else {
                    UtilToast.show(context, "请检查网络");
                }
                break;
            case R.id.tv_finish:
                final String tel = et_phone.getText().toString().trim();
                final String new_code = et_code.getText().toString().trim();
                final String new_pwd = et_new_pwd.getText().toString();
                final String confirm_pwd = et_confirm_pwd.getText().toString();
                // Matches one or more ASCII letters or digits only, so a space or a symbol fails
                // before length is checked.
                String pattern = "^[A-Za-z0-9]+$";
                // Validation stops at the first rule that fails and shows its toast; the reset
                // request is sent only when every rule passes.
                if (tel.equals("")){
                    UtilToast.show(context,"请输入手机号");
                }else if (!BaseApplication.isMobile(tel)){
                    UtilToast.show(context,"请输入正确的手机号");
                }else if (new_code.equals("")){
                    UtilToast.show(context,"请输入验证码");
                }else if (!new_code.equals(code)){
                    UtilToast.show(context,"验证码不正确");
                }else if (new_pwd.equals("")){
                    UtilToast.show(context,"请输入6-20位密码");
                }else if (confirm_pwd.equals("")){
                    UtilToast.show(context,"请确认新密码");
                }else if (!new_pwd.matches(pattern) || !confirm_pwd.matches(pattern)){
                    UtilToast.show(context,"密码为6到20位字母或数字");
                }else if (!(new_pwd.length()>=6 && new_pwd.length()<=20)){
                    UtilToast.show(context,"请输入6-20位密码");
                }else if (!new_pwd.equals(confirm_pwd)){
                    UtilToast.show(context,"两次输入的密码不一致");
                }else {
                    // The server gets phone, new password and code; the typed code has already
                    // been matched on the device against the one from the send step.
                    new PostFindPwd(tel,new_pwd,new_code, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            // Only a successful response stores the password and opens login; this
                            // callback overrides no onFail, so failure handling is whatever
                            // AsyCallBack inherits.
                            BaseApplication.BasePreferences.savePwd(new_pwd);
                            startActivity(new Intent(FindPasswordActivity.this,LoginActivity.class));
                            UtilToast.show(context,toast);
                        }
                    }).execute(this);
                }
                break;
        }
    }
}
