/*
 * Settings screen with rows for account security, messages, cache clearing and about, plus a
 * logout button. The login state in BaseApplication.BasePreferences decides whether security opens
 * SafeActivity or LoginActivity and whether the logout button is visible; CallBack.RefreshInfo
 * applies that visibility again when called. Confirming logout blanks the stored user fields,
 * clears the push tags and alias through JPush, asks MyFragment to refresh, and closes the screen.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.dialog.ExitDialog;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.widget.DataCleanManager;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

//设置页
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_safe;
    private LinearLayout ll_new_notice;
    private LinearLayout ll_clean_cache;
    private LinearLayout ll_about_us;
    private TextView tv_exit;
    private TextView tv_clean_cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleName("设置");
        initView();
        // Registers CallBack so RefreshInfo can be reached from other screens.
        setAppCallBack(new CallBack());
    }

    private void initView() {
        ll_safe =(LinearLayout)findViewById(R.id.ll_safe);
        ll_safe.setOnClickListener(this);
        ll_new_notice =(LinearLayout)findViewById(R.id.ll_new_notice);
        ll_new_notice.setOnClickListener(this);
        ll_clean_cache =(LinearLayout)findViewById(R.id.ll_clean_cache);
        ll_clean_cache.setOnClickListener(this);
        ll_about_us =(LinearLayout)findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);
        tv_clean_cache =(TextView)findViewById(R.id.tv_clean_cache);
        tv_exit =(TextView)findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rows above do
        // not shift when the login state changes.
        if(!BaseApplication.BasePreferences.getIsLogin()){
            tv_exit.setVisibility(View.INVISIBLE);
        }else {
            tv_exit.setVisibility(View.VISIBLE);
        }
        // A size of exactly "0K" is shown as "0.00M", the same text set after clearing. If
        // measuring throws, the error is only logged and the text from the layout stays.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(context);
            if(cacheSize.equals("0K")){
                tv_clean_cache.setText("0.00M");
            }else {
                tv_clean_cache.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //帐户安全
            case R.id.ll_safe:
                if(!BaseApplication.BasePreferences.getIsLogin()){
                    //未登录
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    //已登录
                    startActivity(new Intent(this,SafeActivity.class));
                }
                break;
            //最新消息
            case R.id.ll_new_notice:
                startActivity(new Intent(this,NewMessageActivity.class));
                break;
            //清空缓存
            case R.id.ll_clean_cache:
                // The label is set to "0.00M" directly instead of measuring the cache again, and
                // the toast is shown in every case.
                DataCleanManager.clearAllCache(context);
                try {
                    tv_clean_cache.setText("0.00M");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show(context,"缓存清理完毕");

                break;
            //关于我们
            case R.id.ll_about_us:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            //退出登录
            case R.id.tv_exit:
                // A logged-out user gets a toast and no dialog.
                if(!BaseApplication.BasePreferences.getIsLogin()){
                    UtilToast.show(context,"请注册登录");
                    break;
                }
                // show() returns at once, so the push-tag code below runs before the user answers,
                // while the UID still holds the logged-in value; OnYes clears the tags on logout.
                new ExitDialog(context) {
                    @Override
                    protected void OnYes() {
                        //退出登录
                        BaseApplication.BasePreferences.saveUserName("");
                        BaseApplication.BasePreferences.setIsLogin(false);
                        BaseApplication.BasePreferences.saveUID("");
                        BaseApplication.BasePreferences.saveLEVEL("");
                        BaseApplication.BasePreferences.saveUpgrade("");
                        BaseApplication.BasePreferences.saveDJ("");
                        // 清除推送标签和别名，退出后不再收到该用户的推送；复位 isSetTag，登录后的首页再设置别名
                        TagAliasCallback cleared = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        };
                        JPushInterface.setTags(context, new HashSet<String>(), cleared);
                        JPushInterface.setAlias(context, "", cleared);
                        BaseApplication.BasePreferences.saveIsSetTag(false);
                        // MyFragment's callback is looked up by class. If it is missing or of
                        // another type, the exception is only logged and the screen still
                        // finishes.
                        try {
                            MyFragment.CallBack myFragment=(MyFragment.CallBack)SettingActivity.this.getAppCallBack(MyFragment.class);
                            myFragment.RefreshInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SettingActivity.this.finish();
                    }
                }.show();

                // Tags the device with a one-element set holding the current UID. When the UID is
                // empty, no tag call is made.
                if(!BaseApplication.BasePreferences.readUID().equals("")){
                    Set<String> set =new HashSet<>();
                    set.add(BaseApplication.BasePreferences.readUID());
                    JPushInterface.setTags(context, set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                }
                break;
        }
    }
    public class CallBack implements AppCallBack {
        /**
         * Applies the same visibility rule as initView each time it is called.
         */
        public void RefreshInfo() {
            if (!BaseApplication.BasePreferences.getIsLogin()) {
                tv_exit.setVisibility(View.INVISIBLE);
            } else {
                tv_exit.setVisibility(View.VISIBLE);
            }
        }
    }

}
