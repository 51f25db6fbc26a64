/*
 * Drives the account parts of the app end to end under Robolectric against a test server. Each
 * test signs a user in or leaves the app signed out, opens the navigation screen and clicks
 * through tabs, dialogs and follow-on screens. It checks icons, text colors, toasts, started
 * intents and the records the server keeps. The inherited helpers do the clicking, typing, waiting
 * and screen handoff. server.store() is both the fixture for users and orders and the place where
 * edits are checked. Login state lives in the shared BasePreferences, so signing in or out within
 * a test changes what the My tab shows in that same run.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.AboutUsActivity;
import com.lc.xiaojiuwo.activity.BlindPhoneActivity;
import com.lc.xiaojiuwo.activity.BlindWeChatQQActivity;
import com.lc.xiaojiuwo.activity.ChangeNicknameActivity;
import com.lc.xiaojiuwo.activity.ChangePasswordActivity;
import com.lc.xiaojiuwo.activity.FindPasswordActivity;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.ManageAddressActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.NewMessageActivity;
import com.lc.xiaojiuwo.activity.PersonalActivity;
import com.lc.xiaojiuwo.activity.RegisterActivity;
import com.lc.xiaojiuwo.activity.SafeActivity;
import com.lc.xiaojiuwo.activity.ServiceActivity;
import com.lc.xiaojiuwo.activity.SettingActivity;
import com.lc.xiaojiuwo.activity.SuggestActivity;
import com.lc.xiaojiuwo.fragment.ClassifyFragment;
import com.lc.xiaojiuwo.fragment.HomeFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.ShopCarFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import shopserver.Store;

import static com.lc.xiaojiuwo.BaseApplication.BasePreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, one test per job: start, tabs, account, My tab, settings, service. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * getCurrentTextColor gives a resolved color value, not a resource id, so expected colors are
     * resolved the same way before comparing.
     */
    private static int color(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** The tab fragment on show. */
    private static Class<?> shown(NavigationActivity nav) {
        // Several tab fragments can sit in the navigation container; skipping hidden ones leaves
        // the visible tab, and null comes back when none is visible.
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.navigation_content && !f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndLoginGatesAndBackTwiceLeaves() throws Exception {
        NavigationActivity nav = home();
        click(nav, R.id.navigation_classify);
        // Tapping a tab swaps it to its highlighted icon and blue label while home goes gray.
        assertEquals(R.mipmap.fenlei_h, icon(nav, R.id.img_classify));
        assertEquals(R.mipmap.home_hui, icon(nav, R.id.img_home));
        assertEquals(color(nav, R.color.colorTextBlue), ((TextView) nav.findViewById(R.id.tv_classify)).getCurrentTextColor());
        assertEquals(color(nav, R.color.colorTextGray), ((TextView) nav.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(ClassifyFragment.class, shown(nav));

        my(nav, "未登录");
        assertEquals(MyFragment.class, shown(nav));
        assertEquals(R.mipmap.wode_h, icon(nav, R.id.img_my));
        assertEquals(color(nav, R.color.colorTextBlue), ((TextView) nav.findViewById(R.id.tv_my)).getCurrentTextColor());
        // While signed out, each of these My tab entries opens the login screen instead of its
        // own.
        for (int entry : new int[]{R.id.ll_all_order, R.id.ll_coupon, R.id.img_photo}) {
            click(nav, entry);
            assertEquals(LoginActivity.class, next(nav).getClass());
        }

        click(nav, R.id.navigation_shopcar);
        Activity login = next(nav);
        assertEquals(LoginActivity.class, login.getClass());
        // The cart tab, when signed out, opens login with isShoppingCart set to 100 and leaves the
        // My tab highlighted.
        assertEquals(100, login.getIntent().getIntExtra("isShoppingCart", 0));
        assertEquals(R.mipmap.wode_h, icon(nav, R.id.img_my));

        signIn(user(0));
        // After signing in, the same tap opens the cart tab itself.
        click(nav, R.id.navigation_shopcar);
        assertEquals(R.mipmap.gouwuche_h, icon(nav, R.id.img_shopcar));
        assertEquals(color(nav, R.color.colorTextBlue), ((TextView) nav.findViewById(R.id.tv_shopcar)).getCurrentTextColor());
        assertEquals(ShopCarFragment.class, shown(nav));

        click(nav, R.id.navigation_home);
        assertEquals(R.mipmap.home, icon(nav, R.id.img_home));
        assertEquals(R.mipmap.gouwuche_sh, icon(nav, R.id.img_shopcar));
        assertEquals(R.mipmap.wode, icon(nav, R.id.img_my));
        assertEquals(HomeFragment.class, shown(nav));

        // The first press only warns. Sleeping 2300 ms lets its window pass, so the second press
        // warns again, and the third, made right after, finishes the activity.
        nav.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2300);
        nav.onBackPressed();
        assertFalse(nav.isFinishing());
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }

    @Test
    public void weChatAndQqLoginOrBindPhone() throws Exception {
        // Two separate users, one given a WeChat id and one a QQ id, each built from its own id.
        Store.User wx = user(0), qq = user(0);
        wx.wx = "wx_" + wx.id;
        qq.qq = "qq_" + qq.id;
        NavigationActivity nav = home();
        my(nav, "未登录");
        try {
            for (Store.User u : new Store.User[]{wx, qq}) {
                // The open id for the next third-party sign-in is set through this property; it
                // and signin.name are cleared in finally so no later test inherits them.
                System.setProperty("signin.openid", u == wx ? wx.wx : qq.qq);
                click(nav, R.id.img_photo);
                Activity login = next(nav);
                click(login, u == wx ? R.id.ll_wechat_login : R.id.ll_qq_login);
                waitFor(login::isFinishing);
                waitFor(() -> text(nav, R.id.tv_nickname).equals(u.username));
                assertTrue(BasePreferences.getIsLogin());
                // Signing out through the preferences puts the My tab back into the signed-out
                // state before the next round.
                BasePreferences.setIsLogin(false);
                BasePreferences.saveUID("");
                my(nav, "未登录");
            }

            // An open id that no user owns: the app saves a uid but stays signed out. It opens the
            // bind screen with the third-party name and keeps login open beneath it.
            System.setProperty("signin.openid", "wx_unknown_" + phone());
            System.setProperty("signin.name", "新酒友");
            click(nav, R.id.img_photo);
            Activity login = next(nav);
            click(login, R.id.ll_wechat_login);
            waitFor(() -> !BasePreferences.readUID().isEmpty());
            Activity bind = next(login);
            assertEquals(BlindWeChatQQActivity.class, bind.getClass());
            assertFalse(login.isFinishing());
            assertEquals("新酒友", text(bind, R.id.tv_user_name));
            assertFalse(BasePreferences.getIsLogin());
            assertEquals("请输入手机号", tap(bind, R.id.tv_send_code));
            type(bind, R.id.et_phone, phone());
            // A number of the right length is still refused here, with different wording for the
            // code button and the finish button.
            assertEquals("请输入正确的手机号码", tap(bind, R.id.tv_send_code));
            assertEquals("请输入正确的手机号", tap(bind, R.id.tv_finish));
        } finally {
            System.clearProperty("signin.openid");
            System.clearProperty("signin.name");
        }
    }

    /** Every phone check refuses every number while the pattern in BaseApplication.isMobile is hidden. */
    @Test
    public void phoneScreensShowEmptyAndRefusedNumber() throws Exception {
        NavigationActivity nav = home();
        my(nav, "未登录");
        click(nav, R.id.img_photo);
        Activity login = next(nav);
        click(login, R.id.tv_fast_register);
        Activity register = next(login);
        click(login, R.id.tv_forget_pwd);
        Activity find = next(login);
        assertEquals(RegisterActivity.class, register.getClass());
        assertEquals(FindPasswordActivity.class, find.getClass());
        // Each row holds the screen, the phone field, the button, the message for an empty field
        // and the message for 13800000000. The wording differs per screen and button.
        Object[][] checks = {
                {login, R.id.et_login_phone, R.id.tv_login, "请输入手机号", "请输入正确的手机号"},
                {register, R.id.et_register_phone, R.id.tv_send_code, "请输入手机号", "请输入正确格式的手机号码"},
                {register, R.id.et_register_phone, R.id.tv_join, "请输入手机号", "请输入正确的手机号"},
                {find, R.id.et_phone, R.id.tv_send_code, "请输入手机号", "请输入正确的手机号码"},
                {find, R.id.et_phone, R.id.tv_finish, "请输入手机号", "请输入正确的手机号"},
        };
        for (Object[] c : checks) {
            Activity screen = (Activity) c[0];
            type(screen, (Integer) c[1], "");
            assertEquals(c[3], tap(screen, (Integer) c[2]));
            type(screen, (Integer) c[1], "13800000000");
            assertEquals(c[4], tap(screen, (Integer) c[2]));
        }

        // The change-phone screen is reached through settings and then the safety screen.
        signIn(user(0));
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        click(setting, R.id.ll_safe);
        Activity safe = next(setting);
        click(safe, R.id.ll_blind_phone);
        Activity change = next(safe);
        assertEquals(BlindPhoneActivity.class, change.getClass());
        assertEquals("请输入旧手机号", tap(change, R.id.tv_send_code));
        assertEquals("请输入新手机号", tap(change, R.id.tv_new_send_code));
        type(change, R.id.et_phone, "13800000000");
        type(change, R.id.et_new_phone, phone());
        assertEquals("请输入正确格式的手机号码", tap(change, R.id.tv_send_code));
        assertEquals("请输入正确格式的手机号码", tap(change, R.id.tv_new_send_code));
        // With both numbers filled, finish reports the old number's format first.
        assertEquals("旧手机号码格式错误", tap(change, R.id.tv_finish));
    }

    @Test
    public void myTabShowsUserOrdersAndLevel() throws Exception {
        Store.User u = user(2300);
        u.integral = 880;
        // Two orders awaiting payment, one awaiting shipment and one awaiting review give the
        // badges 2, 1 and 1. No order is in the delivery state, so that badge stays hidden.
        for (String state : new String[]{"待付款", "待付款", "待发货", "待评价"}) {
            Store.Order o = new Store.Order();
            // Order id and order number share one value, built with phone() anew for each order.
            o.id = o.ordersn = "J7" + phone();
            o.uid = u.id;
            o.state = state;
            o.created = System.currentTimeMillis();
            server.store().orders.add(o);
        }
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        assertEquals("积分：880", text(nav, R.id.tv_score));
        assertEquals(R.mipmap.level3, icon(nav, R.id.img_level));
        assertEquals("2", text(nav, R.id.tv_obligation));
        assertEquals("1", text(nav, R.id.tv_shipments));
        assertFalse(nav.findViewById(R.id.tv_delivery).isShown());
        assertEquals("1", text(nav, R.id.tv_evaluate));
        // the server's picture: a drawable made from no resource
        // the server's picture (a drawable made from no resource); the loader batches on a clock
        waitFor(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return icon(nav, R.id.img_photo) == -1;
        });

        // The level dialog is opened only once the level has reached the preferences.
        waitFor(() -> BasePreferences.readLEVEL().equals("3"));
        click(nav, R.id.img_level);
        Dialog level = dialog();
        assertEquals("VIP3", ((TextView) level.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("再消费700.0元可升级为", ((TextView) level.findViewById(R.id.tv_upgrade)).getText().toString());
        level.findViewById(R.id.tv_ok).performClick();
        assertFalse(level.isShowing());

        String hotline = server.store().hotline;
        assertEquals(hotline, text(nav, R.id.tv_service_tel));
        // ACTION_DIAL only fills in the dialer, so no call permission is involved; the number is
        // the store's hotline.
        click(nav, R.id.ll_tel);
        Intent dial = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + hotline, dial.getDataString());
        // The nearest-store entry opens a fixed web address through an intent.
        click(nav, R.id.ll_nearest);
        assertEquals("http://yuntu.amap.com/share/r6fy6f", shadowOf(nav).getNextStartedActivity().getDataString());
    }

    @Test
    public void inviteFriendsSharesAndCopiesLink() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        // A fresh dialog is opened for each target because a share closes it. The toast count is
        // read before the click, so the wait sees this share's toast and not an earlier one with
        // the same text.
        for (int target : new int[]{R.id.ll_wechat, R.id.ll_friend, R.id.ll_qq, R.id.ll_qqzone}) {
            click(nav, R.id.ll_invite_friend);
            Dialog share = dialog();
            int shown = ShadowToast.shownToastCount();
            share.findViewById(target).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(share.isShowing());
        }
        click(nav, R.id.ll_invite_friend);
        // Copying puts the invite link into the clipboard as a URI item whose query carries the
        // user's id.
        dialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/index.php/Api/Qr/index?uid=" + u.id,
                clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    /** Writes a small picture where the camera or the album would. */
    private static File picture(File file) throws Exception {
        // The parent folder may not exist yet, as with the camera output path, so it is created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 JPEG is enough to be a real, decodable picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void personalProfileAvatarSexNicknameAddresses() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        click(nav, R.id.img_photo);
        PersonalActivity personal = (PersonalActivity) next(nav);
        waitFor(() -> text(personal, R.id.tv_nickname).equals(u.username));
        assertEquals("男", text(personal, R.id.tv_sex));
        assertEquals(u.invitation, text(personal, R.id.tv_invite_code));

        // from the album, then from the camera; the crop step is left without a crop each time
        String before = null;
        // Album first, then camera; the avatar must change on the server in each round.
        for (int button : new int[]{R.id.btn_pick_photo, R.id.btn_take_photo}) {
            click(personal, R.id.ll_picture);
            PopupWindow popup = shadowOf(personal.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
            ShadowActivity.IntentForResult asked = shadowOf(personal).getNextStartedActivityForResult();
            if (button == R.id.btn_pick_photo) {
                assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
                // The album answer carries the picture as a file URI in its data.
                File file = picture(new File(personal.getCacheDir(), "album.jpg"));
                shadowOf(personal).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } else {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
                // The camera answer carries no data; the picture is written to the path the app
                // put in EXTRA_OUTPUT.
                picture(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                shadowOf(personal).receiveResult(asked.intent, Activity.RESULT_OK, null);
            }
            Intent crop = shadowOf(personal).getNextStartedActivityForResult().intent;
            int shown = ShadowToast.shownToastCount();
            // Cancelling the crop still ends in the upload and its 修改成功 toast.
            shadowOf(personal).receiveResult(crop, Activity.RESULT_CANCELED, null);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // the upload's answer reloads the profile; that reload answers before the next step
            waitFor(ShopTestBase::settled);
            // before is null in the first round. Each round's stored avatar starts with up and
            // differs from the one before, so two uploads happened.
            assertTrue(u.avatar.startsWith("up"));
            assertFalse(u.avatar.equals(before));
            before = u.avatar;
        }

        click(personal, R.id.ll_sex);
        Dialog sex = dialog();
        // Picking woman and confirming changes both the screen and the server's record.
        sex.findViewById(R.id.ll_woman).performClick();
        sex.findViewById(R.id.tv_sex_sure).performClick();
        waitFor(() -> text(personal, R.id.tv_sex).equals("女"));
        assertEquals("女", u.sex);

        click(personal, R.id.ll_nickname);
        Activity nickname = next(personal);
        assertEquals(ChangeNicknameActivity.class, nickname.getClass());
        assertEquals(u.username, text(nickname, R.id.et_nickname));
        // A nickname of only a space counts as empty.
        type(nickname, R.id.et_nickname, " ");
        assertEquals("请输入昵称", tap(nickname, R.id.tv_save_nickname));
        type(nickname, R.id.et_nickname, "小酒仙");
        assertEquals("修改成功", tap(nickname, R.id.tv_save_nickname));
        // Saving closes the nickname screen and updates the personal screen and the server at
        // once. The My tab catches up later, hence the wait.
        assertTrue(nickname.isFinishing());
        assertEquals("小酒仙", text(personal, R.id.tv_nickname));
        assertEquals("小酒仙", u.username);
        waitFor(() -> text(nav, R.id.tv_nickname).equals("小酒仙"));

        click(personal, R.id.ll_address);
        Intent addresses = shadowOf(personal).getNextStartedActivity();
        assertEquals(ManageAddressActivity.class.getName(), addresses.getComponent().getClassName());
        // Addresses open through an intent with a title extra, checked without starting that
        // screen.
        assertEquals("我的收货地址", addresses.getStringExtra("title"));
    }

    @Test
    public void settingsCacheAboutNotificationsLogout() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        // A 3 KB file makes sure the cache holds something before it is cleared.
        try (FileOutputStream out = new FileOutputStream(new File(nav.getCacheDir(), "j7.tmp"))) {
            out.write(new byte[3 * 1024]);
        }
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        assertEquals(SettingActivity.class, setting.getClass());
        assertTrue(text(setting, R.id.tv_clean_cache).endsWith("K"));
        assertEquals("缓存清理完毕", tap(setting, R.id.ll_clean_cache));
        // After clearing, the size reads 0.00M and no file is left in the internal cache folder.
        assertEquals("0.00M", text(setting, R.id.tv_clean_cache));
        assertEquals(0, setting.getCacheDir().listFiles().length);

        click(setting, R.id.ll_about_us);
        Activity about = next(setting);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("关于我们", text(about, R.id.title_name));

        click(setting, R.id.ll_new_notice);
        Activity notice = next(setting);
        assertEquals(NewMessageActivity.class, notice.getClass());
        // One tap on each switch stores 0; a second tap on shake stores 1 again and swaps its icon
        // from huisekai to hongguan.
        click(notice, R.id.img_new_msg);
        click(notice, R.id.img_shake);
        assertEquals("0", BasePreferences.getReceive());
        assertEquals("0", BasePreferences.readShake());
        assertEquals(R.mipmap.huisekai, icon(notice, R.id.img_shake));
        click(notice, R.id.img_shake);
        assertEquals("1", BasePreferences.readShake());
        assertEquals(R.mipmap.hongguan, icon(notice, R.id.img_shake));

        // Cancelling the exit dialog changes nothing. Confirming signs out, closes settings and
        // puts the My tab back into the signed-out state with the score hidden.
        click(setting, R.id.tv_exit);
        dialog().findViewById(R.id.tv_edit_no).performClick();
        assertTrue(BasePreferences.getIsLogin());
        assertFalse(setting.isFinishing());
        click(setting, R.id.tv_exit);
        dialog().findViewById(R.id.tv_edit_ok).performClick();
        assertFalse(BasePreferences.getIsLogin());
        assertTrue(setting.isFinishing());
        assertEquals("未登录", text(nav, R.id.tv_nickname));
        assertFalse(nav.findViewById(R.id.tv_score).isShown());
    }

    /**
     * The old password is checked against the blank preference key that sex, category and level
     * share: once the My tab has saved the level there, the real old password is refused.
     */
    @Test
    public void changePasswordChecksOldAgainstSharedKey() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        waitFor(() -> BasePreferences.readLEVEL().equals("1"));
        click(nav, R.id.img_setting);
        Activity setting = next(nav);
        click(setting, R.id.ll_safe);
        Activity safe = next(setting);
        assertEquals(SafeActivity.class, safe.getClass());
        click(safe, R.id.ll_change_pwd);
        Activity change = next(safe);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        assertEquals("请输入原密码", tap(change, R.id.tv_finish));
        type(change, R.id.et_uesd_pwd, "abc123");
        type(change, R.id.et_new_pwd, "xyz789");
        type(change, R.id.et_confirm_pwd, "xyz789");
        // A wrong old password is refused even though the new pair matches.
        assertEquals("原密码错误", tap(change, R.id.tv_finish));

        // The password in the preferences is accepted. Success signs out, closes the change and
        // safety screens and opens login.
        type(change, R.id.et_uesd_pwd, BasePreferences.readPwd());
        assertEquals("修改成功", tap(change, R.id.tv_finish));
        assertEquals("xyz789", u.pwd);
        assertFalse(BasePreferences.getIsLogin());
        assertTrue(change.isFinishing());
        assertTrue(safe.isFinishing());
        assertEquals(LoginActivity.class, next(change).getClass());
        assertEquals("未登录", text(nav, R.id.tv_nickname));
    }

    /** Adds one picture through the picture picker's camera button. */
    private static void addPhoto(SuggestActivity suggest) throws Exception {
        ViewGroup grid = (ViewGroup) suggest.findViewById(R.id.gv_add_pic);
        // The add cell is the last child of the grid, so the test waits until the grid has
        // children.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_add_pic).performClick();
        // The suggest screen's request is kept so the picker's result can be fed back to it by
        // hand; Robolectric does not pass results between activities.
        ShadowActivity.IntentForResult pick = shadowOf(suggest).getNextStartedActivityForResult();
        Activity picker = next(suggest);
        click(picker, R.id.tv_camera);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(picker.isFinishing());
        shadowOf(suggest).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void serviceHotlineAndFeedbackWithPhotos() throws Exception {
        Store.User u = user(0);
        signIn(u);
        NavigationActivity nav = home();
        my(nav, u.username);
        click(nav, R.id.ll_service);
        Activity service = next(nav);
        assertEquals(ServiceActivity.class, service.getClass());
        // The service screen shows and dials the same store hotline as the My tab.
        assertEquals(server.store().hotline, text(service, R.id.tv_service_hotline));
        click(service, R.id.ll_tel);
        assertEquals("tel:" + server.store().hotline, shadowOf(service).getNextStartedActivity().getDataString());

        click(service, R.id.ll_suggest);
        SuggestActivity suggest = (SuggestActivity) next(service);
        assertEquals("请填写意见", tap(suggest, R.id.tv_submit));
        addPhoto(suggest);
        addPhoto(suggest);
        ViewGroup grid = (ViewGroup) suggest.findViewById(R.id.gv_add_pic);
        // Two photos plus the add cell make three cells, and a photo cell shows its delete button.
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.tv_delete_pic).getVisibility());
        type(suggest, R.id.et_suggest, "送货很快");
        assertEquals("谢谢您的反馈", tap(suggest, R.id.tv_submit));
        assertTrue(suggest.isFinishing());
        // The newest feedback record on the server holds the sender, the text and both pictures.
        Store.Feedback sent = server.store().feedback.get(server.store().feedback.size() - 1);
        assertEquals(u.id, sent.uid);
        assertEquals("送货很快", sent.content);
        assertEquals(2, sent.pic.size());
    }
}
