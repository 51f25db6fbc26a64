/*
 * Service and feedback screen. The hotline number saved in BaseApplication.BasePreferences is
 * shown in the layout and dialed when its row is tapped. The suggestion row opens SuggestActivity
 * for a logged-in user and LoginActivity otherwise.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.zcx.helper.util.UtilApp;

//服务与反馈 页
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_suggest;
    private LinearLayout ll_tel;
    private TextView tv_service_hotline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitleName("服务与反馈");
        initView();
    }

    private void initView() {
        ll_suggest =(LinearLayout)findViewById(R.id.ll_suggest);
        ll_suggest.setOnClickListener(this);
        ll_tel =(LinearLayout)findViewById(R.id.ll_tel);
        ll_tel.setOnClickListener(this);
        tv_service_hotline =(TextView)findViewById(R.id.tv_service_hotline);
        // The shown number and the dialed number both come from readHotLine, so they match for the
        // same stored value.
        tv_service_hotline.setText(BaseApplication.BasePreferences.readHotLine());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_suggest:
                // A logged-out user is sent to login instead, and this code does not open the
                // suggestion screen afterwards.
                if(!BaseApplication.BasePreferences.getIsLogin()){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    startActivity(new Intent(this, SuggestActivity.class));

                }
                break;
            case R.id.ll_tel:
                UtilApp.call(context,BaseApplication.BasePreferences.readHotLine());
                break;
        }
    }
}
