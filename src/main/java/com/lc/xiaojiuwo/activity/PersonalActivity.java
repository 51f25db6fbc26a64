/*
 * Shows the user's profile and lets them change the avatar, nickname and sex. getUserInfo fetches
 * the profile, fills the views and stores the sex in preferences. It runs once at start and again
 * after each avatar upload. The avatar flow goes from SelectPicPopWindow to the camera or album of
 * AppPictureActivity, then to resultPhotoPath, which Base64-encodes the file and posts it. The
 * nickname is changed in ChangeNicknameActivity and written back through CallBack.setNickname. The
 * sex is sent from ChangeSexDialog.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetModifySex;
import com.lc.xiaojiuwo.conn.GetUserInfo;
import com.lc.xiaojiuwo.conn.PostModifyAvatar;
import com.lc.xiaojiuwo.dialog.ChangeSexDialog;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.util.UtilBase64;
import com.lc.xiaojiuwo.view.SelectPicPopWindow;
import com.zcx.helper.activity.AppPictureActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 个人资料
 */
public class PersonalActivity extends AppPictureActivity implements View.OnClickListener {

    private LinearLayout back;
    private LinearLayout ll_picture, ll_sex, ll_nickname, ll_address;
    private LinearLayout ll_con;
    private TextView tv_nickname, tv_sex, tv_invite_code;
    private SelectPicPopWindow menuWindow; // 自定义的头像编辑弹出框
    private TextView title_name;
    private String picStr = "";
    private SimpleDraweeView img_picture;
    private String avatar = "";

    /**
     * The request and its uid are built once, when the activity object is created, and each
     * execute() reuses them. The callback writes to views, so it must only run after initView has
     * found them.
     */
    private GetUserInfo getUserInfo = new GetUserInfo(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetUserInfo.UserInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetUserInfo.UserInfo userInfo) throws Exception {
            tv_nickname.setText(userInfo.username);
            tv_sex.setText(userInfo.sex);
            BaseApplication.BasePreferences.saveSex(userInfo.sex);
            tv_invite_code.setText(userInfo.invitation);
            // Concatenating with "" turns a null avatar into the string "null" instead of passing
            // null to setImageURI.
            avatar = userInfo.avatar + "";
            img_picture.setImageURI(avatar);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(context, toast);
        }
    });

    // 头像弹出框中按钮的点击监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before the camera or album starts, so it is gone when the
            // user returns.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 启动相机程序
                    startCamera(null);
                    break;
                case R.id.btn_pick_photo:
                    // 从图库里取选择图片
                    startAlbum(null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
        initView();
        setAppCallBack(new CallBack());
        // This is started after initView and setAppCallBack, so the views the callback writes to
        // already exist.
        getUserInfo.execute(this);

    }

    private void initView() {
        ll_con = (LinearLayout) findViewById(R.id.ll_con);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        ll_picture = (LinearLayout) findViewById(R.id.ll_picture);
        ll_picture.setOnClickListener(this);
        img_picture = (SimpleDraweeView) findViewById(R.id.img_picture);
        ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
        ll_nickname.setOnClickListener(this);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("个人资料");
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_address:
                startActivity(new Intent(this, ManageAddressActivity.class).putExtra("title", "我的收货地址"));
                break;
            case R.id.ll_sex:
                ChangeSexDialog changeSexDialog = new ChangeSexDialog(context, "选择性别") {
                    @Override
                    protected void onSure(final String sex) {
                        // The server call uses the sex chosen in the dialog. Preferences are not
                        // updated here, only by the next getUserInfo response.
                        new GetModifySex(BaseApplication.BasePreferences.readUID(), sex, new AsyCallBack<GetModifySex.SexInfo>() {
                            @Override
                            public void onSuccess(String toast, int type, GetModifySex.SexInfo sexInfo) throws Exception {
                                // The label changes only after the server accepts, so a failed
                                // request leaves the old sex shown.
                                tv_sex.setText(sex);
                                UtilToast.show(PersonalActivity.this.context, toast);
                            }
                        }).execute(PersonalActivity.this.context);
                    }
                };
                changeSexDialog.show();
                break;
            case R.id.ll_nickname:
                // The current label is passed as the starting name. The new one comes back through
                // CallBack.setNickname.
                startActivity(new Intent(this, ChangeNicknameActivity.class).putExtra("name", tv_nickname.getText().toString()));
                break;
            case R.id.ll_picture:
                menuWindow = new SelectPicPopWindow(PersonalActivity.this, itemsOnClick);
                menuWindow.showAtLocation(ll_con, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected String getCameraAbsolutePath() {
        // The camera writes its photos into a demoshop folder under external storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/demoshop";
    }

    public class CallBack implements AppCallBack {
        public void setNickname(String name) {
            tv_nickname.setText(name);
        }
    }

    @Override
    protected Crop getCrop() {
        // Cropping is switched on, so both camera and album results pass through a crop step
        // before resultPhotoPath.
        return new Crop().setCrop(true);
    }

    @Override
    protected void resultPhotoPath(ImageView pivot, String file_path) {
        // The local file is shown at once as a preview, before the upload finishes.
        img_picture.setImageURI(Uri.parse("file:///" + file_path));
        try {
            // If encoding throws, the exception is printed and picStr keeps its previous value,
            // starting as "". That value is what the upload below sends.
            picStr = UtilBase64.encodeBase64File(file_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PostModifyAvatar(BaseApplication.BasePreferences.readUID(), picStr, new AsyCallBack<PostModifyAvatar.AvatarInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostModifyAvatar.AvatarInfo avatarInfo) throws Exception {
                // On success the preview is replaced by the server's avatar address. The profile
                // is then fetched again so the other fields and the avatar field match the server.
                img_picture.setImageURI(avatarInfo.data + "");
                getUserInfo.execute(context);
                ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                UtilToast.show(context,toast);
            }
        }).execute(this);
        // This refresh runs straight away, before the upload returns. It is wrapped so that an
        // exception from looking up or casting MyFragment's callback is only printed.
        try {
            ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
