package com.lc.xiaojiuwo;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: boots the app under Robolectric (BaseApplication, then the manifest's
 * launcher) against the shop server stand-in, in-process unless http.server is set, and prints
 * what the screen shows. Each argument names a view id to tap next (a pager turns to its next page);
 * the screen it leads to is printed in turn.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.taps", String.join(" ", args));
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            if (System.getProperty("http.server") == null) {
                ShopTestBase.startServer();
            }
            System.out.println("shop server: " + System.getProperty("http.server"));
            Activity activity = ShopTestBase.launch();
            show(activity);
            for (String name : System.getProperty("start.taps").split(" ")) {
                if (name.isEmpty()) {
                    continue;
                }
                System.out.println("> tap " + name);
                int id = RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
                if (activity.findViewById(id) instanceof ViewPager) {
                    ViewPager pager = (ViewPager) activity.findViewById(id);
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                } else {
                    ShopTestBase.click(activity, id);
                }
                Activity next = ShopTestBase.next(activity);
                if (next != null) {
                    activity = next;
                }
                show(activity);
            }
        }

        /** Lets the answers of the screen's requests arrive (about 2 s), then prints it. */
        private static void show(Activity activity) throws InterruptedException {
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            System.out.print(ShopTestBase.screen(activity));
        }
    }
}
