/*
 * Lists the areas from a string array resource. A tap saves the chosen area to preferences, passes
 * it to the address editor's callback, and closes the screen.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

//选择地区 页
public class ChooseAreaActivity extends BaseActivity {

    private ListView lv_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        setTitleName("选择地区");
        lv_area = (ListView) findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The array resource backs the list, so the row position indexes it directly.
                String area = getResources().getStringArray(R.array.area)[position];
                // The add path sends the stored area; the callback only shows it.
                BaseApplication.BasePreferences.saveAddress(area);
                // If the lookup or the cast throws, the exception is only logged; the area is
                // already saved and the screen still finishes.
                try {
                    ((AddAddressActivity.CallBack) getAppCallBack(AddAddressActivity.class)).refreshArea(area);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
