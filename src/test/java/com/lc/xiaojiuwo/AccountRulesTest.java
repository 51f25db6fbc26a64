/*
 * Tests the account rules against the test server's store, mostly through requests built the way
 * the screens build them. Each `send` runs one request without a loading dialog and waits for its
 * `onEnd`. Codes read from SMS answers are then fed into register, password reset, change-phone
 * and bind-phone requests. The remaining tests drive `NavigationActivity` from the launcher
 * through the My tab, login and settings screens under Robolectric. State shared between calls
 * lives in the server store, `BasePreferences` and the static fields of `JPushInterface`.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.ChangePasswordActivity;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.RegisterActivity;
import com.lc.xiaojiuwo.conn.GetChangeMobileSms;
import com.lc.xiaojiuwo.conn.GetSendMsg;
import com.lc.xiaojiuwo.conn.GetSmsBlind;
import com.lc.xiaojiuwo.conn.GetWeiXin;
import com.lc.xiaojiuwo.conn.PostBlindTel;
import com.lc.xiaojiuwo.conn.PostChangeMobile;
import com.lc.xiaojiuwo.conn.PostFindPwd;
import com.lc.xiaojiuwo.conn.PostRegister;
import com.lc.xiaojiuwo.conn.PostUserLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import shopserver.Store;

import static com.lc.xiaojiuwo.BaseApplication.BasePreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: the rules and error paths the account jobs rest on, and the listed faults. */
public class AccountRulesTest extends AccountTestBase {

    /**
     * Gives the logged-in uid on success and the toast on failure, so one `assertEquals` can check
     * either outcome; a wrong password yields "用户名或密码不正确".
     */
    private static String login(String mobile, String pwd) {
        Answer login = send(a -> new PostUserLogin(mobile, pwd, a));
        return login.result == null ? login.toast : ((PostUserLogin.Info) login.result).data;
    }

    /** The code an SMS request's answer carries. */
    private static String code(Answer sms) throws Exception {
        // Reads the public `data` field by reflection, so the answers of `GetSendMsg`,
        // `GetChangeMobileSms` and `GetSmsBlind` all work here; a failed request leaves `result`
        // null and this throws.
        return (String) sms.result.getClass().getField("data").get(sms.result);
    }

    /**
     * Behind the phone check: the requests the register, find-password, change-phone and bind-phone
     * screens send, built as they build them, reach the server and join up.
     */
    @Test
    public void requestsBehindThePhoneCheckJoinUp() throws Exception {
        // Each call to `phone()` gives a number no account holds yet, so the register, change and
        // bind steps start clean.
        String tel = phone(), tel2 = phone(), tel3 = phone();
        // Type "1" asks for a registration code; the same request with "2" asks for a
        // password-reset code further down.
        String code = code(send(a -> new GetSendMsg(tel, "1", a)));
        assertFalse(code.isEmpty());
        assertEquals("成功", send(a -> new PostRegister(tel, "abc123", "JY0001", code, a)).result);
        String uid = login(tel, "abc123");
        assertNotNull(server.store().user(uid));
        // Once the number has an account, both a new registration code and a second registration
        // with the valid code are refused.
        assertEquals("手机号已存在", send(a -> new GetSendMsg(tel, "1", a)).toast);
        assertEquals("该手机号已注册", send(a -> new PostRegister(tel, "abc123", "", code, a)).toast);

        // No reset code is sent to a number with no account.
        assertEquals("手机号不存在", send(a -> new GetSendMsg(tel2, "2", a)).toast);
        String reset = code(send(a -> new GetSendMsg(tel, "2", a)));
        assertEquals("修改成功", send(a -> new PostFindPwd(tel, "def456", reset, a)).toast);
        // After the reset the old password is refused and the new one logs in to the same uid.
        assertEquals("用户名或密码不正确", login(tel, "abc123"));
        assertEquals(uid, login(tel, "def456"));

        // The change-phone code goes only to the account's current number; asking for `tel2` gives
        // no result.
        assertNull(send(a -> new GetChangeMobileSms(uid, tel2, a)).result);
        String old = code(send(a -> new GetChangeMobileSms(uid, tel, a)));
        String fresh2 = code(send(a -> new GetSendMsg(tel2, "1", a)));
        // The change takes the old number's change-phone code together with a registration code
        // sent to the new number.
        assertEquals("成功", send(a -> new PostChangeMobile(uid, tel2, old, fresh2, a)).toast);
        assertEquals(uid, login(tel2, "def456"));

        // Deriving the openid from a fresh number makes the WeChat login create a new account,
        // whose mobile is empty.
        String openid = "wx_" + tel3;
        GetWeiXin.WeiXinInfo fresh = (GetWeiXin.WeiXinInfo) send(a -> new GetWeiXin("token-" + openid, openid, a)).result;
        assertEquals("", fresh.mobile);
        // `tel2` now belongs to the first account, so it cannot be bound here.
        assertEquals("手机号已存在", send(a -> new GetSmsBlind(fresh.id, tel2, a)).toast);
        String bind = code(send(a -> new GetSmsBlind(fresh.id, tel3, a)));
        assertEquals("成功", send(a -> new PostBlindTel(fresh.id, tel3, "ghi789", bind, a)).toast);
        assertEquals(fresh.id, login(tel3, "ghi789"));
        // Logging in again with the same openid returns the same account, now carrying `tel3`.
        assertEquals(tel3, ((GetWeiXin.WeiXinInfo) send(a -> new GetWeiXin("token-" + openid, openid, a)).result).mobile);
    }

    /** The server registers a number only with the code sent to that number. */
    @Test
    public void registerNeedsTheCodeSentToItsNumber() throws Exception {
        String tel = phone(), other = phone();
        String code = code(send(a -> new GetSendMsg(tel, "1", a)));
        // A valid code that was sent to `tel` does not register `other`, and no account is left
        // for `other`.
        assertEquals("失败", send(a -> new PostRegister(other, "abc123", "", code, a)).toast);
        assertEquals("用户名或密码不正确", login(other, "abc123"));
    }

    /** The server resets a password only with the code sent to that account's number. */
    @Test
    public void findPasswordNeedsTheCodeSentToItsNumber() throws Exception {
        Store.User mine = user(0), theirs = user(0);
        String code = code(send(a -> new GetSendMsg(mine.mobile, "2", a)));
        // `theirs` is the store's own object, so its unchanged `pwd` shows the reset never
        // happened.
        assertEquals("修改失败", send(a -> new PostFindPwd(theirs.mobile, "def456", code, a)).toast);
        assertEquals("abc123", theirs.pwd);
    }

    /** The server binds a number to a WeChat account only with the code sent to that number. */
    @Test
    public void bindPhoneNeedsTheCodeSentToItsNumber() throws Exception {
        String tel = phone(), other = phone(), openid = "wx_" + tel;
        GetWeiXin.WeiXinInfo fresh = (GetWeiXin.WeiXinInfo) send(a -> new GetWeiXin("token-" + openid, openid, a)).result;
        String code = code(send(a -> new GetSmsBlind(fresh.id, tel, a)));
        // A code sent to `tel` binds neither number: the answer has no result and `other` cannot
        // log in.
        assertNull(send(a -> new PostBlindTel(fresh.id, other, "ghi789", code, a)).result);
        assertEquals("用户名或密码不正确", login(other, "ghi789"));
    }

    /** The server changes the phone only with the code sent to the old number and the one sent to the new. */
    @Test
    public void changePhoneNeedsTheCodesOfBothNumbers() throws Exception {
        Store.User u = user(0);
        String mobile = u.mobile, tel = phone(), other = phone();
        String old = code(send(a -> new GetChangeMobileSms(u.id, mobile, a)));
        String fresh = code(send(a -> new GetSendMsg(tel, "1", a)));
        String wrong = code(send(a -> new GetSendMsg(other, "1", a)));
        // Two cases fail: the old-number code paired with a code sent to another number, and the
        // new number's code used in both slots. `u.mobile` stays unchanged.
        assertEquals("失败", send(a -> new PostChangeMobile(u.id, tel, old, wrong, a)).toast);
        assertEquals("失败", send(a -> new PostChangeMobile(u.id, tel, fresh, fresh, a)).toast);
        assertEquals(mobile, u.mobile);
    }

    /** RegisterActivity, once its automatic login has answered, closes the login screen through its callback. */
    @Test
    public void registerClosesLoginScreenAfterItsLogin() throws Exception {
        NavigationActivity nav = home();
        my(nav, "未登录");
        click(nav, R.id.img_photo);
        Activity login = next(nav);
        click(login, R.id.tv_fast_register);
        assertEquals(RegisterActivity.class, next(login).getClass());
        ((LoginActivity.CallBack) BaseApplication.INSTANCE.getAppCallBack(LoginActivity.class)).onLogin();
        assertTrue(login.isFinishing());
    }

    /**
     * An empty `signin.openid` property makes the QQ sign-in end in the "登录失败" toast. It is
     * cleared in `finally` so later tests run without it. The screen must stay open, logged out,
     * with the QQ button enabled again.
     */
    @Test
    public void signInRefusedStaysOnLoginScreen() throws Exception {
        NavigationActivity nav = home();
        my(nav, "未登录");
        click(nav, R.id.img_photo);
        Activity login = next(nav);
        System.setProperty("signin.openid", "");
        try {
            click(login, R.id.ll_qq_login);
            waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("signin.openid");
        }
        assertFalse(login.isFinishing());
        assertFalse(BasePreferences.getIsLogin());
        assertTrue(login.findViewById(R.id.ll_qq_login).isEnabled());
    }

    /**
     * Logged out, settings hides the exit row, and the security row leads to `LoginActivity`
     * instead.
     */
    @Test
    public void loggedOutSettingsHideLogoutAndGateSecurity() throws Exception {
        NavigationActivity nav = home();
        my(nav, "未登录");
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        assertFalse(setting.findViewById(R.id.tv_exit).isShown());
        click(setting, R.id.ll_safe);
        assertEquals(LoginActivity.class, next(setting).getClass());
    }

    /**
     * Spending 9500 puts the user at level 9 with the `level9` icon. The stored level must read
     * "9" before the click, so the dialog shows the top-level text and hides the level and gap
     * views.
     */
    @Test
    public void memberDialogAtTopLevel() throws Exception {
        Store.User u = user(9500);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        assertEquals(R.mipmap.level9, icon(nav, R.id.img_level));
        waitFor(() -> BasePreferences.readLEVEL().equals("9"));
        click(nav, R.id.img_level);
        Dialog level = dialog();
        assertEquals("您已是最高等级，享最高特权", ((TextView) level.findViewById(R.id.tv_upgrade)).getText().toString());
        assertFalse(level.findViewById(R.id.tv_level).isShown());
        assertFalse(level.findViewById(R.id.tv_hight).isShown());
    }

    /**
     * The old password is typed from the saved one. With the new field empty, the first refusal
     * asks for a new password.
     */
    @Test
    public void changePasswordRules() {
        signIn(user(0));
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        String old = BasePreferences.readPwd();
        type(change, R.id.et_uesd_pwd, old);
        assertEquals("请输入新密码", tap(change, R.id.tv_finish));
        // Each row gives a new password, its confirmation and the expected toast. The rows cover
        // the same-as-old case, a non-alphanumeric password, a password of five characters and a
        // mismatch. None of them closes the screen.
        String[][] cases = {
                {old, old, "新密码与原密码相同"},
                {"abc-123", "abc-123", "密码为6到20位字母或数字"},
                {"abc12", "abc12", "密码为6到20位字母或数字"},
                {"xyz789", "xyz780", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(change, R.id.et_new_pwd, c[0]);
            type(change, R.id.et_confirm_pwd, c[1]);
            assertEquals(c[2], tap(change, R.id.tv_finish));
        }
        assertFalse(change.isFinishing());
    }

    /**
     * Reads a private static field of `JPushInterface` by name, such as `alias` or `tags`.
     */
    private static Object pushed(String name) throws Exception {
        Field f = JPushInterface.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Logging out clears the push tags and alias that carry the user's id. */
    @Test
    public void logoutClearsPushTagsAndAlias() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        // After home has loaded, the push alias is the user's id.
        assertEquals(u.id, pushed("alias"));
        my(nav, u.username);
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        click(setting, R.id.tv_exit);
        dialog().findViewById(R.id.tv_edit_ok).performClick();
        // Running the main looper lets the confirmed logout finish before its push fields are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptySet(), pushed("tags"));
        assertEquals("", pushed("alias"));
        assertFalse(BasePreferences.getIsSetTag());
    }

    /** A switch shown off turns on at its first tap. */
    @Test
    public void notificationSwitchesStartFromStoredState() throws Exception {
        // The first visit taps each of the three switches once. On return each must show
        // `huisekai`, and one tap must turn it to `hongguan`, storing "1" for receive, alert and
        // shake.
        NavigationActivity nav = home();
        my(nav, "未登录");
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        int[] switches = {R.id.img_new_msg, R.id.img_alert, R.id.img_shake};
        click(setting, R.id.ll_new_notice);
        Activity first = next(setting);
        for (int s : switches) {
            click(first, s);
        }
        first.finish();
        click(setting, R.id.ll_new_notice);
        Activity again = next(setting);
        for (int s : switches) {
            assertEquals(R.mipmap.huisekai, icon(again, s));
            click(again, s);
            assertEquals(R.mipmap.hongguan, icon(again, s));
        }
        assertEquals("1", BasePreferences.getReceive());
        assertEquals("1", BasePreferences.readAlert());
        assertEquals("1", BasePreferences.readShake());
    }

    /** The Weibo share takes title, text, picture and link in the order both its callers pass them. */
    @Test
    public void weiboShareTakesItsCallersOrder() {
        // Filled only by `onComplete`; the keys below show which argument went to title, text,
        // image and link.
        Map<String, Object> shared = new HashMap<>();
        BaseApplication.shareAction.shareSina(RuntimeEnvironment.getApplication(), "小酒喔酒类直供", "邀请你来",
                "http://shop.example/applogo.png", "https://shop.example/index.php/Api/Qr/index?uid=1",
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                        shared.putAll(map);
                    }

                    // An error or cancel leaves the map empty, so the wait below never sees it
                    // filled.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
        waitFor(() -> !shared.isEmpty());
        assertEquals("小酒喔酒类直供", shared.get("title"));
        assertEquals("邀请你来", shared.get("text"));
        assertEquals("http://shop.example/applogo.png", shared.get("imageUrl"));
        assertEquals("https://shop.example/index.php/Api/Qr/index?uid=1", shared.get("titleUrl"));
    }
}
