/*
 * Shows the coupon rules page: a static layout that the base class scales, with a working back
 * view.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;

import com.lc.xiaojiuwo.R;

//优惠券使用规则 页
public class CouponRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        setTitleName("使用规则");
    }
}
