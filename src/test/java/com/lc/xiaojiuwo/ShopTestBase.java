package com.lc.xiaojiuwo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the shop server stand-in runs in-process (started once) and http.server
 * points every request at it. Robolectric's main looper is paused, so answers arrive only while a
 * test idles it (waitFor, click).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("http.server", server.url());
        }
    }

    /** Detaches the activity's fragments of this type and attaches them again, so their views are made again. */
    public static FragmentManager remakeView(Activity a, Class<?> type) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        return fm;
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // views or data not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True when no loading dialog shows, i.e. every request sent with one has had its answer. */
    public static boolean loaded() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** True when no request is on its way, every answer handled: also those sent without a loading dialog. */
    public static boolean settled() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Http ")) {
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** The dialog shown last that still shows, loading dialogs left out; null when none. */
    public static Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                top = d;
            }
        }
        return top;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a pull-to-refresh view up from its end: loads the next page. */
    public static void pullUp(PullToRefreshBase<?> view, ListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Saves the seeded user as the app's password login does. */
    public static void login() {
        BaseApplication.BasePreferences.saveUID("1");
        BaseApplication.BasePreferences.setIsLogin(true);
        BaseApplication.BasePreferences.saveUserName("13800000000");
        BaseApplication.BasePreferences.savePwd("123456");
    }

    /** Builds (create, start, resume) the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds the next app screen the given one started (intents to other apps are skipped), or returns null. */
    public static Activity next(Activity activity) throws Exception {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return build(intent);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** What the screen shows: one line per shown text ("id: text") or clickable view ("[id]"). */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        screen(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void screen(View view, StringBuilder out) {
        // a pager's pages beside the current one are laid out off screen
        if (!view.isShown() || view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX()) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(id.isEmpty() ? "-" : id).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && !id.isEmpty()) {
            out.append('[').append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
