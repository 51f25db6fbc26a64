/*
 * Registration screen: the user enters a phone number, asks for an SMS code, and then submits the
 * code, a password and an optional invite code. Sending a code stores the value the server returns
 * in code and starts a 60-second countdown on the send button. Joining checks the inputs in a
 * fixed order, compares the typed code with the stored one and posts the registration. When the
 * server answers 成功, it logs in with the same credentials, saves them to preferences and notifies
 * the login and profile callbacks. The focus listeners only restyle each field's icon and
 * underline.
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
import com.lc.xiaojiuwo.conn.PostRegister;
import com.lc.xiaojiuwo.conn.PostUserLogin;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

//注册
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_register_phone,et_register_code,et_register_pwd,et_register_invite_code;
    private ImageView img_close;
    private ImageView img_phone,img_code,img_pwd,img_invite_code;
    private View line_phone,line_code,line_pwd,line_invite_code;
    private TextView tv_join,tv_login,tv_send_code;
    private String time;
    /**
     * Holds the code returned by the last successful send request; join accepts only an exact
     * match with the trimmed input.
     */
    private String code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens, so the form
        // layout keeps its size.
        getWindow().
                setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * Looks up every view and registers this activity as the click listener for close, login, send
     * and join; each input gets a focus listener tied to its own icon and underline.
     */
    private void initView() {
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        img_code = (ImageView) findViewById(R.id.img_code);
        img_pwd = (ImageView) findViewById(R.id.img_pwd);
        img_invite_code = (ImageView) findViewById(R.id.img_invite_code);

        line_phone = findViewById(R.id.line_phone);
        line_code = findViewById(R.id.line_code);
        line_pwd = findViewById(R.id.line_pwd);
        line_invite_code = findViewById(R.id.line_invite_code);

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_phone.setSelection(et_register_phone.getText().length());
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        et_register_code.setSelection(et_register_code.getText().length());
        et_register_pwd = (EditText) findViewById(R.id.et_register_pwd);
        et_register_pwd.setSelection(et_register_pwd.getText().length());
        et_register_invite_code = (EditText) findViewById(R.id.et_register_invite_code);
        et_register_invite_code.setSelection(et_register_invite_code.getText().length());

        // A focused field shows the blue icon and a colorTextBlue underline; when it loses focus
        // it goes back to the plain icon and the grey #d7d6d7 line.
        et_register_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_phone.setImageResource(R.mipmap.zhanghao);
                    line_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });

        et_register_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_code.setImageResource(R.mipmap.yanzhengma_lan);
                    line_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_code.setImageResource(R.mipmap.yanzhengma);
                    line_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });

        et_register_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_pwd.setImageResource(R.mipmap.mima_lan);
                    line_pwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_pwd.setImageResource(R.mipmap.mima);
                    line_pwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });

        et_register_invite_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_invite_code.setImageResource(R.mipmap.yaoqingma_lan);
                    line_invite_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_invite_code.setImageResource(R.mipmap.yaoqingma);
                    line_invite_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });

        // The fields are cleared after the listeners are attached, so the form opens empty.
        et_register_phone.setText("");
        et_register_code.setText("");
        et_register_pwd.setText("");
        et_register_invite_code.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close://关闭
                finish();
                break;
            case R.id.tv_login://立即登录
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;
            case R.id.tv_send_code://发送验证码
                // The phone number is trimmed and checked for emptiness before its format, so each
                // case gets its own message.
                final String mobile = et_register_phone.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show(context, "请输入手机号");
                    return;
                }
                if (!BaseApplication.isMobile(mobile)) {

                    UtilToast.show(context, "请输入正确格式的手机号码");
                    return;
                }

                // Without a network nothing is sent and no message is shown here; time is captured
                // just before the request.
                if (BaseApplication.networkStatusOK(this)) {
                    time = BaseApplication.getSystemTime();
                    new GetSendMsg(mobile,"1", new AsyCallBack<GetSendMsg.SendMsgInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetSendMsg.SendMsgInfo sendMsgInfo) throws Exception {
                            // The server's data field is kept as the expected code for the later
                            // join check.
                            code =  sendMsgInfo.data;
                            UtilToast.show(context,"发送成功");
                            // Counts 60000 ms in 1000 ms ticks; each tick shows the whole seconds
                            // left, e.g. 59000 ms gives (59s)重新获取, and keeps the button disabled
                            // until onFinish restores its label and enables it.
                            CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_send_code.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
                                    tv_send_code.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    tv_send_code.setText("获取验证码");
                                    tv_send_code.setEnabled(true);
                                }
                            };
                            countDownTimer.start();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            // On failure the server message is shown and the button is reset, so
                            // the user can request again.
                            UtilToast.show(context, toast);
                            tv_send_code.setText("获取验证码");
                            tv_send_code.setEnabled(true);
                        }
                    }).execute(RegisterActivity.this);
                }
                break;
            case R.id.tv_join:
                // Only the password is left untrimmed, so spaces count toward its length and also
                // fail the letters-or-digits pattern.
                final String tel = et_register_phone.getText().toString().trim();
                final String pwd = et_register_pwd.getText().toString();
                String yzm = et_register_code.getText().toString().trim();
                String invite_code = et_register_invite_code.getText().toString().trim();
                String pattern = "^[A-Za-z0-9]+$";
                if (tel.equals("")) {
                    UtilToast.show(context, "请输入手机号");
                    return;
                }
                if (!BaseApplication.isMobile(tel)) {
                    UtilToast.show(context, "请输入正确的手机号");
                    return;
                }

                // The checks run in order: phone empty, phone format, code empty, code match,
                // password empty, length, pattern; the first failure shows its message and stops.
                if (yzm.equals("")) {
                    UtilToast.show(context, "请输入验证码");
                    return;
                }

                // A mismatch with the stored code ends the flow with 验证码不正确 before the password is
                // looked at.
                if (yzm.equals(code)) {
                    if (pwd.equals("")) {
                        UtilToast.show(context, "请输入密码");
                        return;
                    }
                    // The length must be 6 to 20 and every character must be a letter or digit:
                    // "abc12" (5 characters) gets the length message, and "abc_123" passes the
                    // length check but fails the pattern.
                    if (pwd.length() >= 6 && pwd.length() <= 20) {
                        if (pwd.matches(pattern)) {
                            // Registration sends the phone, password, invite code and the typed
                            // SMS code.
                            new PostRegister(tel, pwd, invite_code, yzm, new AsyCallBack<Object>() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    // Only the literal result 成功 continues to login; any other
                                    // success payload leaves the screen open.
                                    if (o.equals("成功")) {
                                        // Logs in with the credentials just registered; finish()
                                        // runs as soon as this request is started, not after it
                                        // completes.
                                        new PostUserLogin(tel, pwd, new AsyCallBack<PostUserLogin.Info>() {
                                            @Override
                                            public void onSuccess(String toast, int type, PostUserLogin.Info info) throws Exception {
                                                // Stores the returned UID, the login flag, the phone
                                                // as user name, the password and bind state 1, then
                                                // tells LoginActivity and MyFragment through their
                                                // registered callbacks that a login happened.
                                                BaseApplication.BasePreferences.saveUID(info.data);
                                                BaseApplication.BasePreferences.setIsLogin(true);
                                                BaseApplication.BasePreferences.saveUserName(tel);
                                                BaseApplication.BasePreferences.savePwd(pwd);
                                                BaseApplication.BasePreferences.saveBindState("1");
                                                UtilToast.show(context, toast);
                                                ((LoginActivity.CallBack) getAppCallBack(LoginActivity.class)).onLogin();
                                                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                                            }
                                        }).execute(RegisterActivity.this);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show(context, toast);
                                }

                                // onEnd also shows the server's message as a toast.
                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    UtilToast.show(context, toast);
                                }
                            }).execute(RegisterActivity.this);
                        }
                        else {
                            UtilToast.show(context, "密码为6到20位字母或数字");
                            return;
                        }
                    } else {
                        UtilToast.show(context, "请输入6-20位密码");
                        return;
                    }
                } else {
                    UtilToast.show(context, "验证码不正确");
                }
                break;
        }
    }

}
