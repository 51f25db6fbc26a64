// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. No share target or sign-in service is reachable here,
// so the user is taken to accept at once: share() answers onComplete with what was shared, and showUser()
// signs in with the account in the system properties signin.openid (default "wx_openid_seed" for WeChat,
// "qq_openid_seed" for QQ) and signin.name (default "酒友"), token "token-" + open id, and answers onComplete
// with that user. Answers come on the main thread, after the call returns.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return !db.token.isEmpty();
    }

    public void removeAccount() {
        db.token = db.userId = db.userName = "";
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        // No platform client is installed here, so sign-in never goes through one anyway.
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, new HashMap<>(params.values));
    }

    public void showUser(String account) {
        String openid = System.getProperty("signin.openid", name.startsWith("Wechat") ? "wx_openid_seed" : "qq_openid_seed");
        db.userId = openid;
        db.token = "token-" + openid;
        db.userName = System.getProperty("signin.name", "酒友");
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.userId);
        user.put("nickname", db.userName);
        answer(ACTION_USER_INFOR, user);
    }

    private void answer(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, action, result));
        }
    }
}
