// Stand-in for JPush's cn.jpush.android.api.JPushInterface. No push server is reachable here and no push
// ever arrives, so starting, stopping and the notification style change nothing; the tags and the alias are
// kept, and each setting is answered with code 0 and what is now set, on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    public static void setTags(Context context, Set<String> tagSet, TagAliasCallback callback) {
        tags = tagSet;
        answer(callback);
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        answer(callback);
    }

    private static void answer(final TagAliasCallback callback) {
        final String a = alias;
        final Set<String> t = tags;
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, a, t));
    }
}
