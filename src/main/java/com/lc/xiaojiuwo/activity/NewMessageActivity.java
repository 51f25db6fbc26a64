/*
 * A settings screen with three image toggles for new-message push, alert and shake, each stored as
 * a string preference of "0" or "1". initView reads each preference to choose the icon and set the
 * matching tag field. onClick flips that tag, stores the opposite value and swaps the icon. The
 * push toggle also stops or resumes JPush. Switching any toggle to "1" installs a default JPush
 * notification builder whose sound, vibration and light settings depend on which toggle was
 * switched.
 */
package com.lc.xiaojiuwo.activity;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class NewMessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_new_msg;
    private ImageView img_alert;
    private ImageView img_shake;

    /**
     * For each tag, 0 means the stored value is "1" and the next tap writes "0"; 1 means the
     * reverse. A tag stays at its default 0 unless its preference is "0".
     */
    private int tag_sms;
    private int tag_alert;
    private int tag_shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_remind);
        this.setTitleName("新消息提醒");
        initView();
    }

    private void initView() {
        img_new_msg = (ImageView) findViewById(R.id.img_new_msg);
        img_new_msg.setOnClickListener(this);
        img_alert = (ImageView) findViewById(R.id.img_alert);
        img_alert.setOnClickListener(this);
        img_shake = (ImageView) findViewById(R.id.img_shake);
        img_shake.setOnClickListener(this);

        // If the stored value is neither "0" nor "1", no icon is set here and the tag stays 0, so
        // the first tap writes "0".
        if (BaseApplication.BasePreferences.getReceive().equals("0")){
            img_new_msg.setImageResource(R.mipmap.huisekai);
            tag_sms = 1;
        }else if(BaseApplication.BasePreferences.getReceive().equals("1")){
            img_new_msg.setImageResource(R.mipmap.hongguan);
        }

        if (BaseApplication.BasePreferences.readAlert().equals("0")){
            img_alert.setImageResource(R.mipmap.huisekai);
            tag_alert = 1;
        }else if(BaseApplication.BasePreferences.readAlert().equals("1")){
            img_alert.setImageResource(R.mipmap.hongguan);
        }

        if (BaseApplication.BasePreferences.readShake().equals("0")){
            img_shake.setImageResource(R.mipmap.huisekai);
            tag_shake = 1;
        }else if(BaseApplication.BasePreferences.readShake().equals("1")){
            img_shake.setImageResource(R.mipmap.hongguan);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_new_msg:
                // Stores "0" and calls JPushInterface.stopPush. NavigationActivity.onCreate writes
                // "1" back to this preference without resuming push, so this switch can later show
                // as on while push is still stopped.
                if (tag_sms == 0){
                    BaseApplication.BasePreferences.setReceive("0");
                    img_new_msg.setImageResource(R.mipmap.huisekai);
                    tag_sms = 1;
                    JPushInterface.stopPush(this);
                }else if (tag_sms == 1){
                    BaseApplication.BasePreferences.setReceive("1");
                    img_new_msg.setImageResource(R.mipmap.hongguan);
                    tag_sms = 0;
                    JPushInterface.resumePush(this);
                    //修改NotificationIcon
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.statusBarDrawable = R.mipmap.applogo;
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
                    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动与呼吸灯都要
                    JPushInterface.setDefaultPushNotificationBuilder(builder);
                }
                break;
            case R.id.img_alert:
                // Switching alert on sets sound and lights without vibration. All three toggles
                // call setDefaultPushNotificationBuilder, so the toggle most recently switched on
                // sets the defaults. Switching one off only writes its preference and leaves the
                // last builder in place.
                if (tag_alert == 0){
                    BaseApplication.BasePreferences.setAlert("0");
                    img_alert.setImageResource(R.mipmap.huisekai);
                    tag_alert = 1;
                }else if (tag_alert == 1){
                    BaseApplication.BasePreferences.setAlert("1");
                    img_alert.setImageResource(R.mipmap.hongguan);
                    tag_alert = 0;
                    //修改NotificationIcon
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.statusBarDrawable = R.mipmap.applogo;
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
                    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;  //设置为声音与呼吸灯
                    JPushInterface.setDefaultPushNotificationBuilder(builder);
                }
                break;
            case R.id.img_shake:
                // Switching shake on sets vibration and lights without sound, replacing whatever
                // builder an earlier toggle installed.
                if (tag_shake == 0){
                    BaseApplication.BasePreferences.setShake("0");
                    img_shake.setImageResource(R.mipmap.huisekai);
                    tag_shake = 1;
                }else if (tag_shake == 1){
                    BaseApplication.BasePreferences.setShake("1");
                    img_shake.setImageResource(R.mipmap.hongguan);
                    tag_shake = 0;
                    //修改NotificationIcon
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.statusBarDrawable = R.mipmap.applogo;
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
                    builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为震动与呼吸灯
                    JPushInterface.setDefaultPushNotificationBuilder(builder);
                }
                break;
        }
    }
}
