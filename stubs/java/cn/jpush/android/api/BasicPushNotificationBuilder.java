// Stand-in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder: how push notifications are shown.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
