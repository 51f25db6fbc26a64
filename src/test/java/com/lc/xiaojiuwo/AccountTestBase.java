package com.lc.xiaojiuwo;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.zcx.helper.http.Asy;
import com.zcx.helper.http.AsyCallBack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

import shopserver.Store;

import static com.lc.xiaojiuwo.BaseApplication.BasePreferences;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account, My tab and settings tests (issue 7). */
abstract class AccountTestBase extends ShopTestBase {

    private static long seq = System.currentTimeMillis() % 80000000L + 10000000L;

    /** A phone number no account has yet. */
    static String phone() {
        return "139" + seq++;
    }

    /** A new account in the server's store, password "abc123"; spent decides its level. */
    static Store.User user(double spent) {
        Store.User u = new Store.User();
        u.id = "7" + seq++;
        u.mobile = phone();
        u.pwd = "abc123";
        u.username = "酒友" + u.id;
        u.invitation = "JY" + u.id;
        u.spent = spent;
        server.store().users.add(u);
        return u;
    }

    /** Saves the account as logged in, as the password login does. */
    static void signIn(Store.User u) {
        BasePreferences.saveUID(u.id);
        BasePreferences.setIsLogin(true);
        BasePreferences.saveUserName(u.mobile);
        BasePreferences.savePwd(u.pwd);
    }

    /** The main screen as a returning user reaches it from the launcher, once home has loaded. */
    static NavigationActivity home() throws Exception {
        BasePreferences.saveIsGuide(true);
        NavigationActivity nav = (NavigationActivity) next(launch());
        waitFor(() -> !BasePreferences.readHotLine().isEmpty());
        return nav;
    }

    /** Opens the My tab and waits until it shows this nickname. */
    static void my(NavigationActivity nav, String nickname) {
        click(nav, R.id.navigation_my);
        waitFor(() -> text(nav, R.id.tv_nickname).equals(nickname));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and gives the toast that follows. */
    static String tap(Activity activity, int id) {
        int shown = ShadowToast.shownToastCount();
        click(activity, id);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Sends a request built as a screen builds it (no loading dialog) and waits for its answer. */
    static Answer send(Function<Answer, Asy<?>> request) {
        Answer answer = new Answer();
        request.apply(answer).execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> answer.end);
        return answer;
    }

    /** The answer of a request: the parser's result (null on failure) and its toast. */
    @SuppressWarnings("rawtypes")
    static class Answer extends AsyCallBack {
        Object result;
        String toast;
        private boolean end;

        @Override
        public void onSuccess(String toast, int type, Object o) {
            result = o;
        }

        @Override
        public void onEnd(String toast, int type) {
            this.toast = toast;
            end = true;
        }
    }
}
