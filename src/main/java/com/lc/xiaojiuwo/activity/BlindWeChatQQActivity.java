/*
 * Binds a phone number and a password to the account whose UID is stored in preferences. The user
 * first requests an SMS code for a phone number, then enters that code and a password twice and
 * submits. initView wires the fields so each one is highlighted while focused, and gives the phone
 * field a clear button. onClick handles the two buttons. Sending keeps the code the server returns
 * and starts a 60-second countdown, and finishing checks every input against local rules and that
 * kept code before posting the binding. On success the password is saved, the user is marked
 * logged in, MyFragment is asked to refresh, and both this screen and LoginActivity are closed.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetSmsBlind;
import com.lc.xiaojiuwo.conn.PostBlindTel;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

//绑定手机号页面
public class BlindWeChatQQActivity extends BaseActivity implements View.OnClickListener{
    private ImageView img_user_photo,img_clean,img_find_phone,img_find_code,img_find_newpwd,img_find_conpwd;
    private EditText et_phone,et_code,et_new_pwd,et_confirm_pwd;
    private TextView tv_send_code,tv_finish,tv_user_name,tv_login_now;
    private LinearLayout ll_tips;
    /**
     * code holds the code returned by the last successful SMS request and is what the entered code
     * is compared with at submit. It starts empty, and the entered code must be non-empty, so no
     * entry can match before a request succeeds.
     */
    private String time,code="";
    private View line_find_phone,line_find_code,line_find_newpwd,line_find_conpwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window is panned rather than resized when the keyboard opens, so the
        // layout keeps its size while the focused field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_blind_wechat_qq);
        setTitleName("联合登录");
        initView();
    }
    //初始化控件
    private void initView() {
        img_user_photo = (ImageView) findViewById(R.id.img_user_photo);
        img_clean = (ImageView) findViewById(R.id.img_clean);
        // Stays hidden until the phone field's text watcher shows it.
        img_clean.setVisibility(View.GONE);
        // Loads the stored avatar address into the photo view, with R.mipmap.avatar as the
        // placeholder. The appended "" turns a null read into the string "null" rather than
        // passing null.
        BaseApplication.UtilAsyncListBitmap.get(BaseApplication.BasePreferences.readAvatar()+"", img_user_photo, R.mipmap.avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(BaseApplication.BasePreferences.readUserName());
        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
        ll_tips.setVisibility(View.GONE);
        tv_login_now = (TextView) findViewById(R.id.tv_login_now);
        // Underlines the login link's text, and anti-aliasing smooths the drawn text.
        tv_login_now.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_now.getPaint().setAntiAlias(true);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // Each field's cursor is moved to the end of whatever text the layout preset.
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
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires afterTextChanged, which makes the button visible again, so it
                // must be hidden after the clear and not before.
                et_phone.setText("");
                img_clean.setVisibility(View.GONE);
            }
        });
        // Each of the four focus listeners pairs a field with its icon and underline. Gaining
        // focus shows the "_lan" icon and a colorTextBlue line, and losing focus restores the
        // plain icon and the grey line.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_find_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_find_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_find_phone.setImageResource(R.mipmap.zhanghao);
                    line_find_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including one that empties the field, so the clear button
                // stays visible once the phone has been typed in.
                img_clean.setVisibility(View.VISIBLE);
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_find_code.setImageResource(R.mipmap.yanzhengma_lan);
                    line_find_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_find_code.setImageResource(R.mipmap.yanzhengma);
                    line_find_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_find_newpwd.setImageResource(R.mipmap.mima_lan);
                    line_find_newpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_find_newpwd.setImageResource(R.mipmap.mima);
                    line_find_newpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_confirm_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    img_find_conpwd.setImageResource(R.mipmap.qrmm_lan);
                    line_find_conpwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                }else{
                    img_find_conpwd.setImageResource(R.mipmap.qrmm);
                    line_find_conpwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_send_code://点击发送验证码
                String mobile = et_phone.getText().toString().trim();
                // The checks run in order: empty number, then the format test in
                // BaseApplication.isMobile, then network status. The first failure shows its toast
                // and sends nothing.
                if(mobile.equals("")){
                    UtilToast.show(context,"请输入手机号");
                }else if(!BaseApplication.isMobile(mobile)){
                    UtilToast.show(context,"请输入正确的手机号码");
                }else{//发送验证码
                    if(BaseApplication.networkStatusOK(this)){
                        // Records the system time at the moment of the request.
                        time = BaseApplication.getSystemTime();
                        new GetSmsBlind(BaseApplication.BasePreferences.readUID(),et_phone.getText().toString().trim(), new AsyCallBack<GetSmsBlind.SmsInfo>() {
                            @Override
                            public void onSuccess(String toast, int type, GetSmsBlind.SmsInfo sendMsgInfo) throws Exception {
                                // The server returns the code itself in data, and it is kept for
                                // the comparison on the finish button.
                                code = sendMsgInfo.data;
                                UtilToast.show(context,"发送成功");
                                //倒计时
                                new CountDownTimer(60000,1000){

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Each tick shows the remaining whole seconds, so 59000 ms
                                        // left reads "(59s)重新获取". Each tick also disables the
                                        // button, and onFinish restores the label and enables it
                                        // again after 60 s.
                                        tv_send_code.setText("("+millisUntilFinished/1000+"s)重新获取");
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
                                // Only a failure whose message is exactly "手机号已存在" shows the tip
                                // with a login link. Any other failure shows nothing.
                                if(toast.equals("手机号已存在")){
                                    ll_tips.setVisibility(View.VISIBLE);
                                    tv_login_now.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the login screen, hides the tip and empties
                                            // all four fields, so coming back starts from a blank
                                            // form.
                                            startActivity(new Intent(BlindWeChatQQActivity.this,LoginActivity.class));
                                            ll_tips.setVisibility(View.GONE);
                                            et_phone.setText("");
                                            et_code.setText("");
                                            et_new_pwd.setText("");
                                            et_confirm_pwd.setText("");
                                        }
                                    });
                                    // Resets the send button so a different number can be tried at
                                    // once.
                                    tv_send_code.setText("发送验证码");
                                    tv_send_code.setEnabled(true);
                                }
                            }
                        }).execute(BlindWeChatQQActivity.this);
                    }else{
                        UtilToast.show(context,"请检查网络");
                    }
                }
                break;
            case R.id.tv_finish://点击完成按钮
                String tel = et_phone.getText().toString().trim();
                String new_code = et_code.getText().toString().trim();
                // The passwords are not trimmed, unlike the phone and the code, so any space is
                // kept and then fails the letter-and-digit pattern.
                String new_pwd = et_new_pwd.getText().toString();
                String confirm_pwd = et_confirm_pwd.getText().toString();
                // Allows only ASCII letters and digits, at least one of them. Length is checked
                // separately afterwards, so "abc12" passes this pattern but fails the 6-20 check
                // with "请输入6-20位密码".
                String pattern = "^[A-Za-z0-9]+$";
                if (tel.equals("")) {
                    UtilToast.show(context, "请输入手机号");
                } else if (!BaseApplication.isMobile(tel)) {
                    UtilToast.show(context, "请输入正确的手机号");
                } else if (new_code.equals("")) {
                    UtilToast.show(context, "请输入验证码");
                } else if (!new_code.equals(code)) {
                    UtilToast.show(context, "验证码不正确");
                } else if (new_pwd.equals("")) {
                    UtilToast.show(context, "请输入6-20位密码");
                } else if (confirm_pwd.equals("")) {
                    UtilToast.show(context, "请确认密码");
                } else if (!new_pwd.matches(pattern) || !confirm_pwd.matches(pattern)) {
                    UtilToast.show(context, "密码为6到20位字母或数字");
                } else if (new_pwd.length() < 6 || new_pwd.length() > 20) {
                    UtilToast.show(context, "请输入6-20位密码");
                } else if (!new_pwd.equals(confirm_pwd)) {
                    UtilToast.show(context, "两次输入的密码不一致");
                } else {//可以提交
                    // Sends the stored UID, the phone number, the password and the verified code.
                    new PostBlindTel(BaseApplication.BasePreferences.readUID(),tel,new_pwd,new_code, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object result) throws Exception {
                            // Keeps the password locally, and ChangePasswordActivity compares its
                            // "old password" field against this value.
                            BaseApplication.BasePreferences.savePwd(new_pwd);
                            BaseApplication.BasePreferences.setIsLogin(true);
                            // Any exception from the callback lookup or the cast is printed and
                            // ignored, so the screen still closes even when MyFragment cannot be
                            // refreshed.
                            try{
                                ((MyFragment.CallBack) BlindWeChatQQActivity.this.getAppCallBack(MyFragment.class)).RefreshInfo();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            finish();
                            // Closes LoginActivity through the application instance as well.
                            BaseApplication.INSTANCE.finishActivity(LoginActivity.class);
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            // Shows a fixed failure message and ignores the server's toast.
                            UtilToast.show(context,"登录失败");
                        }
                    }).execute(this);
                }
                break;
        }
    }
}
