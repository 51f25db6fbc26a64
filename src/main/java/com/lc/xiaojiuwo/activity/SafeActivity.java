/*
 * Account security screen. After the layout is set and titled, initView wires both rows to this
 * activity's onClick, which picks the password-change or phone-binding screen from the tapped
 * view's id.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.R;

//安全 页
public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_change_pwd;
    private LinearLayout ll_blind_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        setTitleName("账户安全");
        initView();
    }

    /**
     * This must run after setContentView, because findViewById searches the inflated layout; a
     * missing id would give a null row and fail at setOnClickListener.
     */
    private void initView() {
        ll_change_pwd =(LinearLayout)findViewById(R.id.ll_change_pwd);
        ll_change_pwd.setOnClickListener(this);
        ll_blind_phone =(LinearLayout)findViewById(R.id.ll_blind_phone);
        ll_blind_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_change_pwd://修改密码
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.ll_blind_phone://绑定手机号

                startActivity(new Intent(this,BlindPhoneActivity.class));
                break;
        }
    }
}
