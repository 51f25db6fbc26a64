// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform is signed in with.
package cn.sharesdk.framework;

public class PlatformDb {

    String token = "", userId = "", userName = "";

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
