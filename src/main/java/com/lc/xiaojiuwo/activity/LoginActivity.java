/*
 * Signs the user in with a phone number and password posted through PostUserLogin, or through
 * WeChat or QQ authorization via ShareSDK followed by a GetWeiXin or GetQQ request. Password login
 * is checked locally first. Its response saves the user id, login flag and credentials in
 * BaseApplication.BasePreferences and triggers refresh hooks on other screens. For third-party
 * login, onClick records the chosen channel in typeLogin and disables that button, then authorize
 * starts the SDK. The SDK callbacks become messages that UIHandler delivers to handleMessage,
 * which re-enables the buttons and, on completion, sends the platform token and user id to the
 * server. How the screen closes depends on the isShoppingCart extra, the stored shop-car flag and
 * whether the account already has a mobile number.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetQQ;
import com.lc.xiaojiuwo.conn.GetWeiXin;
import com.lc.xiaojiuwo.conn.PostUserLogin;
import com.lc.xiaojiuwo.fragment.HomeFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.ShopDetaiFragment;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private TextView tv_fast_register, tv_login, tv_forget_pwd;
    private EditText et_login_phone, et_login_pwd;
    private ImageView img_close, img_login_phone, img_login_pwd;
    private View line_login_phone, line_login_pwd;
    private LinearLayout ll_wechat_login, ll_qq_login;
    private RelativeLayout rl_bg;
    private PostUserLogin postUserLogin;
    private String title;
    private String mobile, pwd, pattern;
    /**
     * True only when the launching intent carries isShoppingCart equal to 100; a missing bundle or
     * any other value leaves it false.
     */
    private boolean isShoppintCart;//判断是否是购物车进来的

    /**
     * These are the message codes switched on in handleMessage; authorize, login and the SDK
     * listener methods post them through UIHandler.
     */
    private static final int MSG_LOGIN = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int MSG_USERID_FOUND = 5;

    private Handler handler;
    /**
     * typeLogin is "1" for WeChat and "2" for QQ; it is set just before authorize and read when
     * the auth-complete message arrives to choose the server request.
     */
    private String typeLogin = "", typeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getInt("isShoppingCart") == 100) {
            isShoppintCart = true;
        } else {
            isShoppintCart = false;
        }
        initView();
        // Registers CallBack so another screen can look it up and call onLogin to close this one.
        setAppCallBack(new CallBack());
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        rl_bg.setOnClickListener(this);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        img_login_phone = (ImageView) findViewById(R.id.img_login_phone);
        img_login_pwd = (ImageView) findViewById(R.id.img_login_pwd);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        // Puts the cursor after any text already in the field.
        et_login_phone.setSelection(et_login_phone.getText().length());
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        et_login_pwd.setSelection(et_login_pwd.getText().length());
        line_login_phone = findViewById(R.id.line_login_phone);
        line_login_pwd = findViewById(R.id.line_login_pwd);
        tv_fast_register = (TextView) findViewById(R.id.tv_fast_register);
        tv_fast_register.setOnClickListener(this);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);
        ll_wechat_login = (LinearLayout) findViewById(R.id.ll_wechat_login);
        ll_wechat_login.setOnClickListener(this);
        ll_qq_login = (LinearLayout) findViewById(R.id.ll_qq_login);
        ll_qq_login.setOnClickListener(this);

        // Gaining focus turns the icon and underline blue, and losing it restores the grey ones.
        et_login_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_login_phone.setImageResource(R.mipmap.zhanghao_lan);
                    line_login_phone.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_login_phone.setImageResource(R.mipmap.zhanghao);
                    line_login_phone.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
        et_login_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_login_pwd.setImageResource(R.mipmap.mima_lan);
                    line_login_pwd.setBackgroundColor(getResources().getColor(R.color.colorTextBlue));
                } else {
                    img_login_pwd.setImageResource(R.mipmap.mima);
                    line_login_pwd.setBackgroundColor(Color.parseColor("#d7d6d7"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bg:
                // Tapping the background dismisses the keyboard.
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.img_close://关闭登录
                // Uses the stored shop-car flag, not isShoppintCart, to decide between returning
                // to NavigationActivity with a home refresh and simply finishing.
                if (BaseApplication.BasePreferences.getIsShopcar()) {//判断是不是购物车关闭登录
                    startActivity(new Intent(context, NavigationActivity.class));
                    if (HomeFragment.onRefresh != null)
                        HomeFragment.onRefresh.OnRefresh();
                } else {//返回上个界面重新刷新页面
                    finish();
                    // The SettingActivity callback lookup or cast may throw; the exception is
                    // printed so closing still completes.
                    try {
                        ((SettingActivity.CallBack) getAppCallBack(SettingActivity.class)).RefreshInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_fast_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                mobile = et_login_phone.getText().toString().trim();
                // The password is not trimmed, so spaces count toward its length and then fail the
                // letters-and-digits pattern.
                pwd = et_login_pwd.getText().toString();
                pattern = "^[A-Za-z0-9]+$";//判断是数字和字母的正则
                // Checks run in order and stop at the first failure. For example, "abc12" (5
                // characters) gets the 6-20 message, "abc 123" passes the length check but fails
                // the pattern, and "abc123" is sent.
                if (mobile.equals("")) {
                    UtilToast.show(context, "请输入手机号");
                } else if (!BaseApplication.isMobile(mobile)) {
                    UtilToast.show(context, "请输入正确的手机号");
                } else if (pwd.equals("")) {
                    UtilToast.show(context, "请输入密码");
                } else if ((pwd.length() < 6) || (pwd.length() > 20)) {
                    UtilToast.show(context, "请输入6-20位密码");
                } else if (!pwd.matches(pattern)) {
                    UtilToast.show(context, "密码为6到20位字母或数字");
                } else {
                    new PostUserLogin(mobile, pwd, new AsyCallBack<PostUserLogin.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostUserLogin.Info info) throws Exception {
                            // The id, login flag, phone and password are stored before the message
                            // text is checked, so they are saved even when the text is not "登录成功".
                            BaseApplication.BasePreferences.saveUID(info.data);
                            BaseApplication.BasePreferences.setIsLogin(true);
                            BaseApplication.BasePreferences.saveUserName(mobile);
                            BaseApplication.BasePreferences.savePwd(pwd);
                            UtilToast.show(context, toast);
                            // Navigation depends on the exact success text. From the shopping cart
                            // it opens NavigationActivity with choose 1; otherwise it finishes and
                            // refreshes ShopDetaiFragment if that hook is set.
                            if (toast.equals("登录成功")) {
                                if (isShoppintCart) {
                                    startActivity(new Intent(LoginActivity.this, NavigationActivity.class).putExtra("choose", 1));
                                } else {
                                    finish();
                                    if (ShopDetaiFragment.onReFresh != null)
                                        ShopDetaiFragment.onReFresh.onRefresh();
                                }
                            }
                            // Both refreshes share one try, so if the MyFragment lookup throws,
                            // the SettingActivity refresh is skipped.
                            try {
                                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                                ((SettingActivity.CallBack) getAppCallBack(SettingActivity.class)).RefreshInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The home refresh runs after the try, so it still happens when either
                            // callback lookup fails.
                            if (HomeFragment.onRefresh != null)
                                HomeFragment.onRefresh.OnRefresh();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(context, toast);
                        }
                    }).execute(this);
                }
                // This runs after every validation outcome, so the keyboard hides whether or not a
                // request was sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.ll_wechat_login:
                // The button stays disabled until a handleMessage branch re-enables it, which
                // blocks a second authorization while one is in progress.
                ll_wechat_login.setEnabled(false);
                typeLogin = "1";
                authorize(new Wechat(this));
                break;
            case R.id.ll_qq_login:
                ll_qq_login.setEnabled(false);
                typeLogin = "2";
                authorize(new QZone(this));
                break;
        }
    }

    /**
     * Hook for other screens: calling onLogin finishes this login screen.
     */
    public class CallBack implements AppCallBack {
        public void onLogin() {//注册页已登录，关闭页面
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch re-enables both third-party buttons, whichever one was pressed; returning
        // false leaves the message unclaimed.
        switch (msg.what) {
            case MSG_LOGIN: {//登录
                ll_wechat_login.setEnabled(true);
                ll_qq_login.setEnabled(true);
                break;
            }
            case MSG_AUTH_CANCEL: {
                Toast.makeText(LoginActivity.this, R.string.auth_cancel,
                        Toast.LENGTH_SHORT).show();
                ll_wechat_login.setEnabled(true);
                ll_qq_login.setEnabled(true);
                break;
            }
            case MSG_AUTH_ERROR: {
                Toast.makeText(LoginActivity.this, R.string.auth_error,
                        Toast.LENGTH_SHORT).show();
                ll_wechat_login.setEnabled(true);
                ll_qq_login.setEnabled(true);
                break;
            }
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(LoginActivity.this, R.string.auth_complete,
                        Toast.LENGTH_SHORT).show();
                Log.e("授权成功", msg.obj.toString());
                ll_wechat_login.setEnabled(true);
                ll_qq_login.setEnabled(true);
                // msg.obj is the Platform that onComplete put there; its stored token and user id
                // go to the server below.
                final Platform platform = (Platform) msg.obj;
                if (typeLogin.equals("1")) {
                    new GetWeiXin(platform.getDb().getToken(), platform.getDb().getUserId(), new AsyCallBack<GetWeiXin.WeiXinInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetWeiXin.WeiXinInfo weiXinInfo) throws Exception {
                            super.onSuccess(toast, type, weiXinInfo);
                            BaseApplication.BasePreferences.saveUID(weiXinInfo.id);
                            BaseApplication.BasePreferences.saveUserName(platform.getDb().getUserName());
                            // An empty mobile saves the id but leaves the login flag unset and
                            // opens BlindWeChatQQActivity; a non-empty one completes login, closes
                            // this screen and refreshes ShopDetaiFragment if that hook is set.
                            if (weiXinInfo.mobile.equals("")) {
                                startActivity(new Intent(LoginActivity.this, BlindWeChatQQActivity.class));
                            } else {
                                BaseApplication.BasePreferences.setIsLogin(true);
                                finish();
                                if (ShopDetaiFragment.onReFresh != null)
                                    ShopDetaiFragment.onReFresh.onRefresh();
                            }
                            try {
                                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(context, toast);
                        }
                    }).execute(this);
                } else if (typeLogin.equals("2")) {
                    // The QQ reply follows the same rule as the WeChat branch: the id is saved,
                    // and only an account with a mobile number is marked logged in.
                    new GetQQ(platform.getDb().getToken(), platform.getDb().getUserId(), new AsyCallBack<GetQQ.QQInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetQQ.QQInfo qqInfo) throws Exception {
                            super.onSuccess(toast, type, qqInfo);
                            BaseApplication.BasePreferences.saveUID(qqInfo.id);
                            BaseApplication.BasePreferences.saveUserName(platform.getDb().getUserName());
                            // An empty mobile goes on to BlindWeChatQQActivity without setting the
                            // login flag.
                            if (qqInfo.mobile.equals("")) {
                                startActivity(new Intent(LoginActivity.this, BlindWeChatQQActivity.class));
                            } else {
                                BaseApplication.BasePreferences.setIsLogin(true);
                                finish();
                                if (ShopDetaiFragment.onReFresh != null)
                                    ShopDetaiFragment.onReFresh.onRefresh();
                            }
                            try {
                                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(context, toast);
                        }
                    }).execute(this);
                }
                break;
            }
            case MSG_USERID_FOUND: {//用户资源找到
                ll_wechat_login.setEnabled(true);
                ll_qq_login.setEnabled(true);
                break;
            }
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action counts; for other actions nothing is posted, so the buttons
        // stay disabled, and only the logging below runs.
        if (action == Platform.ACTION_USER_INFOR) {//判断成功的状态
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
            // The auth-complete message is posted before login posts MSG_LOGIN.
            login(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        System.out.println(hashMap);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Errors and cancels on other actions post nothing, leaving the buttons disabled.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    private void authorize(Platform plat) {
        // A stored valid account is removed first. If a user id still remains, MSG_USERID_FOUND
        // only re-enables the buttons and no user info is fetched.
        if (plat.isValid()) {
            //使用本地存储信息进入逻辑
            plat.removeAccount();
            String userId = plat.getDb().getUserId();

            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                return;
            }
        }
        // The listener must be set before showUser, because the user-info result comes back
        // through onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);
        //获取用户资料
        plat.showUser(null);
    }

    /**
     * Posts MSG_LOGIN carrying the platform name; the MSG_LOGIN branch of handleMessage only
     * re-enables both buttons.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }
}
