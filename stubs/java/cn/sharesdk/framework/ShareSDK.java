// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out stand-in platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context, String appKey) {
        // The stand-in platforms need no app key and no set-up.
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
