/*
 * Shows a form for adding a new delivery address or editing an existing one, with the mode chosen
 * by comparing the TITLE extra to two fixed titles. In edit mode the intent extras prefill the
 * fields and a delete button appears. Saving validates the fields, fills one of three request
 * objects held as fields, and executes it. Each request's success callback closes the screen and
 * asks the address list screen to refresh through its registered app callback. The default-address
 * toggle keeps tag and type in step, and an inner callback lets another screen write the chosen
 * area into the area label.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetCreateAddress;
import com.lc.xiaojiuwo.conn.GetDeleteAddress;
import com.lc.xiaojiuwo.conn.GetEditAddress;
import com.lc.xiaojiuwo.dialog.DeleteAddressDialog;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name, et_telphone, et_address_details;
    private TextView tv_area,tv_save;
    private LinearLayout ll_choose_area,ll_default;
    private View view_line;
    private ImageView img_default,img_function;
    /**
     * Default-toggle state: 2 while the default icon is shown, which saves as type "1"; 1
     * otherwise, which saves as type "2".
     */
    private int tag;
    /**
     * Values copied from intent extras in onCreate; type is later flipped by the default toggle
     * and read when an edit is saved.
     */
    private String id,name,tel,prov,address,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        setTitleName(getIntent().getStringExtra("TITLE"));
        id = getIntent().getStringExtra("ID");
        name = getIntent().getStringExtra("name");
        tel = getIntent().getStringExtra("tel");
        prov = getIntent().getStringExtra("prov");
        address = getIntent().getStringExtra("address");
        type=getIntent().getStringExtra("type");
        initView();
        tag = 1;
        // Registers the inner callback so code that looks up this activity's app callback can set
        // the area label.
        setAppCallBack(new CallBack());
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        // Places the cursor after whatever text the layout gives the field.
        et_name.setSelection(et_name.getText().length());
        et_telphone = (EditText) findViewById(R.id.et_telphone);
        et_telphone.setSelection(et_telphone.getText().length());
        et_address_details = (EditText) findViewById(R.id.et_address_details);
        et_address_details.setSelection(et_address_details.getText().length());
        ll_choose_area = (LinearLayout) findViewById(R.id.ll_choose_area);
        ll_choose_area.setOnClickListener(this);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        view_line = findViewById(R.id.view_line);
        tv_area = (TextView) findViewById(R.id.tv_area);
        img_default = (ImageView) findViewById(R.id.img_default);
        img_default.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        img_function = (ImageView) findViewById(R.id.img_function);
        img_function.setOnClickListener(this);
        // The add title hides the delete button; the edit title shows it and fills the form from
        // the extras. Any other title leaves the form as laid out.
        if (getIntent().getStringExtra("TITLE").equals("添加新地址")){
            img_function.setVisibility(View.INVISIBLE);
        }else if (getIntent().getStringExtra("TITLE").equals("编辑地址")){
            img_function.setVisibility(View.VISIBLE);
            et_name.setText(name);
            et_telphone.setText(tel);
            tv_area.setText(prov);
            et_address_details.setText(address);
            // An existing default address (type "1") hides the default row and its divider and
            // marks the toggle state as default.
            if (getIntent().getStringExtra("type").equals("1")){
                ll_default.setVisibility(View.INVISIBLE);
                view_line.setVisibility(View.INVISIBLE);
                tag=2;
            }else {
                ll_default.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tag=1;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_area:
                startActivity(new Intent(this, ChooseAreaActivity.class));
                break;
            case R.id.img_default:
                // Each tap flips between the two states; tag and type change together so both save
                // paths see the same choice.
                if (tag==1){
                    img_default.setImageResource(R.mipmap.hongguan);
                    tag=2;
                    type="1";
                }else if (tag==2){
                    img_default.setImageResource(R.mipmap.huisekai);
                    tag=1;
                    type="2";
                }
                break;
            case R.id.tv_save:
                // Taps within 500 ms of the last accepted tap are dropped, so a quick double tap
                // sends a single request.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (getIntent().getStringExtra("TITLE").equals("添加新地址")){
                    // Checks run in order and stop at the first failure with a toast. The name
                    // check uses trimmed text for emptiness but the raw length, so 20 or more
                    // characters, spaces included, are rejected.
                    if (et_name.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写收货人");
                        return;
                    }else if(et_name.getText().length()>=20){
                        UtilToast.show(context,"收货人姓名不超过20个字");
                        return;
                    }
                    if (et_telphone.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写联系方式");
                        return;
                    }else if (!BaseApplication.isMobile(et_telphone.getText().toString().trim())){
                        UtilToast.show(context,"请输入正确的手机号");
                        return;
                    }
                    if (tv_area.getText().toString().equals("")){
                        UtilToast.show(context,"请选择所在区域");
                        return;
                    }
                    if (et_address_details.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写详细地址");
                        return;
                    }
                    // The uid comes from preferences, and prov is the address stored in
                    // preferences rather than the area label text.
                    getCreateAddress.uid = BaseApplication.BasePreferences.readUID();
                    getCreateAddress.name = et_name.getText().toString().trim();
                    getCreateAddress.tel = et_telphone.getText().toString().trim();
                    getCreateAddress.prov = BaseApplication.BasePreferences.readAddress();
                    Log.e("dr","地址："+BaseApplication.BasePreferences.readAddress());
                    getCreateAddress.address = et_address_details.getText().toString().trim();
                    // Maps the toggle state to the request value: tag 2 sends "1", tag 1 sends
                    // "2".
                    if (tag==2){
                        getCreateAddress.type = "1";
                    }else if (tag==1){
                        getCreateAddress.type = "2";
                    }
                    getCreateAddress.execute(context);
                }else if (getIntent().getStringExtra("TITLE").equals("编辑地址")){
                    if (et_name.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写收货人");
                        return;
                    }
                    if (et_telphone.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写联系方式");
                        return;
                    }else if (!BaseApplication.isMobile(et_telphone.getText().toString().trim())){
                        UtilToast.show(context,"请输入正确的手机号");
                        return;
                    }
                    if (tv_area.getText().toString().equals("")){
                        UtilToast.show(context,"请选择所在区域");
                        return;
                    }
                    if (et_address_details.getText().toString().trim().equals("")){
                        UtilToast.show(context,"请填写详细地址");
                        return;
                    }
                    getEditAddress.id = getIntent().getStringExtra("ID");
                    getEditAddress.uid = BaseApplication.BasePreferences.readUID();
                    getEditAddress.name = et_name.getText().toString().trim();
                    getEditAddress.tel = et_telphone.getText().toString().trim();
                    // Stores the area label in preferences first, so the prov read back on the
                    // next line is that label.
                    BaseApplication.BasePreferences.saveAddress(tv_area.getText().toString());
                    getEditAddress.prov = BaseApplication.BasePreferences.readAddress();
                    Log.e("dr","地址："+BaseApplication.BasePreferences.readAddress());
                    getEditAddress.address = et_address_details.getText().toString().trim();
                    // type here is the extra or the last toggle result; a value other than "1" or
                    // "2" leaves the request's previous type in place.
                    if (type.equals("1")){
                        getEditAddress.type = "1";
                    }else if (type.equals("2")){
                        getEditAddress.type ="2";
                    }
                    getEditAddress.execute(context);
                }
                break;
            case R.id.img_function:
                // Deleting asks for confirmation; on confirm the request starts with the id from
                // the extras, and the screen closes without waiting for the response.
                new DeleteAddressDialog(context) {
                    @Override
                    protected void onSure() {
                        getDeleteAddress.id = AddAddressActivity.this.id;
                        getDeleteAddress.uid = BaseApplication.BasePreferences.readUID();
                        getDeleteAddress.execute(AddAddressActivity.this.context);
                        dismiss();
                        AddAddressActivity.this.finish();
                    }
                }.show();
                break;
        }
    }
    //创建新地址Api
    private GetCreateAddress getCreateAddress = new GetCreateAddress(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Only a result equal to "1" counts as success; then the toast shows, the screen
            // closes and the address list is asked to refresh. Looking up or casting that list
            // callback can throw when it is not registered, so any exception there is printed and
            // ignored.
            if (o.equals("1")){
                UtilToast.show(context,toast);
                finish();
                try{
                    ((ManageAddressActivity.CallBack) getAppCallBack(ManageAddressActivity.class)).RefreshList();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure only shows the server message; the screen stays open with the entered data.
            UtilToast.show(context,toast);
        }
    });
    //编辑地址Api
    private GetEditAddress getEditAddress = new GetEditAddress(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Same success handling as creation: result "1" closes the screen and refreshes the
            // list.
            if (o.equals("1")){
                UtilToast.show(context,toast);
                finish();
                try{
                    ((ManageAddressActivity.CallBack) getAppCallBack(ManageAddressActivity.class)).RefreshList();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(context,toast);
        }
    });
    //删除地址Api
    private GetDeleteAddress getDeleteAddress = new GetDeleteAddress(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Same success handling as creation, reached after the screen has already been
            // finished by the dialog.
            if (o.equals("1")){
                UtilToast.show(context,toast);
                finish();
                try{
                    ((ManageAddressActivity.CallBack) getAppCallBack(ManageAddressActivity.class)).RefreshList();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(context,toast);
        }
    });

    /**
     * Registered in onCreate; refreshArea replaces the area label, which both save paths require
     * to be non-empty.
     */
    public class CallBack implements AppCallBack {
        public void refreshArea(String area) {
            tv_area.setText(area);
        }
    }
    /**
     * Debounce for the save button; lastClickTime is static, so the 500 ms window is shared by
     * every instance of this screen.
     */
    public static class Utils {
        private static long lastClickTime;

        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long elapsed = time - lastClickTime;
            // lastClickTime only advances on accepted taps: after a tap accepted at 1000 ms, one
            // at 1300 is dropped (300 elapsed) and one at 1600 is accepted (600 since 1000). The
            // first tap passes because lastClickTime starts at 0.
            if (elapsed < 500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }
}
