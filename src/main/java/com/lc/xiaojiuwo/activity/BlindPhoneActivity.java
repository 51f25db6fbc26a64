/*
 * Runs the screen for moving an account's bound phone number from an old number to a new one. The
 * user first requests an SMS code for each number, and each successful request stores the code
 * from the response in a field. After that, the finish button re-checks all four inputs in a fixed
 * order and compares the typed codes with the stored ones before posting the change. Each send
 * button runs its own 60-second countdown, and focus listeners recolor each field's icon and
 * underline.
 */
package com.lc.xiaojiuwo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetChangeMobileSms;
import com.lc.xiaojiuwo.conn.GetSendMsg;
import com.lc.xiaojiuwo.conn.PostChangeMobile;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/*
更换绑定手机号界面
 */
public class BlindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone, et_code, et_new_phone, et_new_code;
    private ImageView img_blinded_phone, img_blinded_code, img_newblind_phone, img_newblind_code;
    private View line_blinded_phone, line_blinded_code, line_newblind_phone, line_newblind_code;
    private TextView tv_send_code, tv_new_send_code, tv_finish;
    private String time;

    /**
     * Code from the old-number SMS response, empty until a send succeeds; because finish rejects
     * an empty typed code first, any non-empty entry fails to match this initial value, so finish
     * cannot pass before a successful send.
     */
    private String oldPhoneCode = "";
    /**
     * Same role for the new number; each successful send overwrites it, so only the latest code
     * received is accepted.
     */
    private String newPhoneCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_phone);
        setTitleName("更换绑定手机号");
        // Must come after setContentView, because initView looks up views that only exist once the
        // layout is inflated.
        initView();
    }

    /**
     * Binds every input, icon, underline and button, routes the three buttons to onClick, and
     * attaches focus listeners that give visual feedback on the active field.
     */
    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        // 设置光标在输入框的最右侧
        et_phone.setSelection(et_phone.getText().length());

        et_code = (EditText) findViewById(R.id.et_code);
        // 设置光标在输入框的最右侧
        et_code.setSelection(et_code.getText().length());

        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        // 设置光标在输入框的最右侧
        et_new_phone.setSelection(et_new_phone.getText().length());

        et_new_code = (EditText) findViewById(R.id.et_new_code);
        // 设置光标在输入框的最右侧
        et_new_code.setSelection(et_new_code.getText().length());

        img_blinded_phone = (ImageView) findViewById(R.id.img_blinded_phone);

        img_blinded_code = (ImageView) findViewById(R.id.img_blinded_code);

        img_newblind_phone = (ImageView) findViewById(R.id.img_newblind_phone);

        img_newblind_code = (ImageView) findViewById(R.id.img_newblind_code);

        line_blinded_phone = findViewById(R.id.line_blinded_phone);

        line_blinded_code = findViewById(R.id.line_blinded_code);

        line_newblind_phone = findViewById(R.id.line_newblind_phone);

        line_newblind_code = findViewById(R.id.line_newblind_code);

        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        // This activity is the shared click listener, and onClick tells the three buttons apart by
        // view id.
        tv_send_code.setOnClickListener(this);
        tv_new_send_code = (TextView) findViewById(R.id.tv_new_send_code);
        tv_new_send_code.setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);

        // On focus the field's icon switches to its blue variant and its underline to the theme
        // blue; on blur both revert to the default icon and a fixed hex color, so only the focused
        // field stays highlighted.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_blinded_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_blinded_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_blinded_phone.setImageResource(R.mipmap.zhanghao);
                    line_blinded_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_blinded_code.setImageResource(R.mipmap.yanzhengma_lan);
                    line_blinded_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_blinded_code.setImageResource(R.mipmap.yanzhengma);
                    line_blinded_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        // The new-number fields repeat the same highlight pattern with their own icon and
        // underline views.
        et_new_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_newblind_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_newblind_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_newblind_phone.setImageResource(R.mipmap.zhanghao);
                    line_newblind_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_new_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_newblind_code.setImageResource(R.mipmap.yanzhengma_lan);
                    line_newblind_code.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_newblind_code.setImageResource(R.mipmap.yanzhengma);
                    line_newblind_code.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in initView reach this switch, so other ids fall
        // through untouched.
        switch (v.getId()) {
            case R.id.tv_send_code:
                // 获取旧手机号验证码
                String phone = et_phone.getText().toString().trim();
                // Input is trimmed first, so a whitespace-only entry counts as empty and gets the
                // prompt instead of a format error.
                if (phone.equals("")) {
                    UtilToast.show(context, "请输入旧手机号");
                } else {
                    if (BaseApplication.isMobile(phone)) {
                        // Without network only a toast is shown and no request is made, so the
                        // button and stored code stay as they were.
                        if (BaseApplication.networkStatusOK(this)) {
                            time = BaseApplication.getSystemTime();
                            // Sends the logged-in user's stored UID with the old number, and the
                            // trailing execute call starts the request.
                            new GetChangeMobileSms(BaseApplication.BasePreferences.readUID(), phone, new AsyCallBack<GetChangeMobileSms.SmsInfo>() {

                                @Override
                                public void onSuccess(String toast, int type, GetChangeMobileSms.SmsInfo smsInfo) throws Exception {
                                    // Keeps the returned code so the finish step can compare the
                                    // user's entry with it locally.
                                    oldPhoneCode = smsInfo.data;
                                    UtilToast.show(context, "发送成功");
                                    //验证码倒计时
                                    new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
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
                                    // Shows the server's message and restores the button, so the
                                    // user can retry at once.
                                    UtilToast.show(context, toast);
                                    tv_send_code.setText("发送验证码");
                                    tv_send_code.setEnabled(true);
                                }
                            }).execute(this);
                        } else {
                            UtilToast.show(context, "请检查网络");
                        }
                    } else {
                        UtilToast.show(context, "请输入正确格式的手机号码");
                    }
                }
                break;
            case R.id.tv_new_send_code:
                // 获取新手机号验证码
                String newPhone = et_new_phone.getText().toString().trim();
                if (newPhone.equals("")) {
                    UtilToast.show(context, "请输入新手机号");
                } else {
                    if (BaseApplication.isMobile(newPhone)) {
                        if (BaseApplication.networkStatusOK(this)) {
                            time = BaseApplication.getSystemTime();
                            // Requests the new-number code with the new number and the literal
                            // "1"; unlike the old-number request it sends no UID.
                            new GetSendMsg(newPhone, "1", new AsyCallBack<GetSendMsg.SendMsgInfo>() {

                                @Override
                                public void onSuccess(String toast, int type, GetSendMsg.SendMsgInfo sendMsgInfo) throws Exception {
                                    // The success toast here shows the server's text rather than a
                                    // fixed message.
                                    newPhoneCode = sendMsgInfo.data;
                                    UtilToast.show(context, toast);
                                    //验证码倒计时
                                    new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            tv_new_send_code.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
                                            tv_new_send_code.setEnabled(false);
                                        }

                                        @Override
                                        public void onFinish() {
                                            tv_new_send_code.setText("发送验证码");
                                            tv_new_send_code.setEnabled(true);
                                        }
                                    }.start();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show(context, toast);
                                    // Resets only the new-number button; the old-number countdown
                                    // and stored codes are left alone.
                                    tv_new_send_code.setText("发送验证码");
                                    tv_new_send_code.setEnabled(true);
                                }
                            }).execute(this);
                        }
                    } else {
                        UtilToast.show(context, "请输入正确格式的手机号码");
                    }
                }
                break;
            case R.id.tv_finish:
                // 完成 - 更换绑定手机
                if (et_phone.getText().toString().trim().equals("")) {
                    UtilToast.show(context, "请输入旧手机号");
                } else {
                    if (BaseApplication.isMobile(et_phone.getText().toString().trim())) {
                        if (et_code.getText().toString().trim().equals("")) {
                            UtilToast.show(context, "请输入旧手机号验证码");
                        } else if (!et_code.getText().toString().trim().equals(oldPhoneCode)){
                            UtilToast.show(context, "旧手机号验证码不正确");
                        } else {
                            if (et_new_phone.getText().toString().trim().equals("")) {
                                UtilToast.show(context, "请输入新手机号");
                            } else {
                                if (BaseApplication.isMobile(et_new_phone.getText().toString().trim())) {
                                    if (et_new_code.getText().toString().trim().equals("")) {
                                        UtilToast.show(context, "请输入新手机号验证码");
                                    } else if (!et_new_code.getText().toString().trim().equals(newPhoneCode)) {
                                        UtilToast.show(context, "新手机号验证码不正确");
                                    } else {
                                        //更换绑定手机号接口
                                        new PostChangeMobile(BaseApplication.BasePreferences.readUID(), et_new_phone.getText().toString().trim(),
                                                et_code.getText().toString().trim(), et_new_code.getText().toString().trim(), new AsyCallBack() {
                                            @Override
                                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                                // The screen closes only when the server's toast
                                                // text is exactly the success literal; any other
                                                // text reaching onSuccess leaves the screen open
                                                // with no message.
                                                if(toast.equals("成功")){
                                                    UtilToast.show(context, "修改成功");
                                                    // Closing the activity ends the flow, and any
                                                    // countdown still running is not cancelled here.
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onFail(String toast, int type) throws Exception {
                                                // All fields keep their values on failure, so the
                                                // user can fix input or resubmit without requesting
                                                // new codes.
                                                UtilToast.show(context, toast);
                                            }
                                        }).execute(BlindPhoneActivity.this);
                                    }
                                } else {
                                    UtilToast.show(context, "新手机号码格式错误");
                                }
                            }
                        }
                    } else {
                        UtilToast.show(context, "旧手机号码格式错误");
                    }
                }
                break;
        }
    }
}
