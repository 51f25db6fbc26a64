/*
 * Drives the flash-sale screen (TimeKillActivity) and the reminders list against the test shop
 * server, and checks the session time strip, the flash-sale list adapter and the progress bar on
 * their own. flashSale builds the screen and waits until page 2 shows its second row. row then
 * finds a session page's fragment by its "page" argument and returns one row of its list. warn
 * puts a reminder straight into the server's store, which every test shares through ShopTestBase,
 * so the tests that add one remove it again. Tests that set or list reminders call login() first.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.MyRemindActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.TimeKillActivity;
import com.lc.xiaojiuwo.adapter.LvKillTimeAdapter;
import com.lc.xiaojiuwo.bean.TimeDatas;
import com.lc.xiaojiuwo.model.SeckillDetailsBean;
import com.lc.xiaojiuwo.util.AnimProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static com.lc.xiaojiuwo.HomeJobsTest.home;
import static com.lc.xiaojiuwo.HomeJobsTest.idle;
import static com.lc.xiaojiuwo.HomeJobsTest.open;
import static com.lc.xiaojiuwo.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 4 and 5: the flash sale and my reminders. */
public class FlashSaleJobsTest extends ShopTestBase {

    /**
     * Callers may read page 2, row 1 at once, because the wait ends only when that row exists and
     * loaded() holds.
     */
    static Activity flashSale() {
        final Activity kill = Robolectric.buildActivity(TimeKillActivity.class).setup().get();
        waitFor(() -> loaded() && row(kill, 2, 1) != null);
        return kill;
    }

    /** Row i of session page n (the list's header not counted). */
    static View row(Activity kill, int page, int i) {
        // Returns null while no fragment carries that page or its row is not laid out yet, so
        // waitFor conditions can poll it safely.
        for (Fragment f : ((FragmentActivity) kill).getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page") == page) {
                // Child 0 of the list is its header, so row i is child i + 1. getChildAt counts
                // only laid-out children.
                return ((ListView) f.getView().findViewById(R.id.lv_killtime)).getChildAt(i + 1);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The id "j8-" + gid keeps each goods' reminder distinct. The reminder is for user "1" in
     * session "3", and the caller must take it out of the store again.
     */
    static Store.Warn warn(String gid) {
        Store.Warn w = new Store.Warn();
        w.id = "j8-" + gid;
        w.uid = "1";
        w.gid = gid;
        w.session = "3";
        server.store().warns.add(w);
        return w;
    }

    @Test
    public void flashSaleFromHomeBuyAndRemind() throws Exception {
        login();
        Activity home = home();
        // Opens the flash sale from the home screen's tile rather than building it, so the tile's
        // intent is checked too.
        final Activity kill = open(tap(home, home.findViewById(R.id.ll_killtime)));
        waitFor(() -> row(kill, 2, 1) != null);
        String s = screen(kill);
        assertTrue(s.contains("title_name: 限时秒杀"));
        assertTrue(s.contains("state: 已开抢") && s.contains("state: 抢购进行中") && s.contains("state: 即将开抢"));
        assertTrue(s.contains("test_tv: 抢购进行中") && s.contains("tv_killtiem_title: 尊尼获加 黑牌 700ml"));
        // The pager opens on page 1, the middle of the three session pages.
        assertEquals(1, ((ViewPager) kill.findViewById(R.id.vp_miaosha)).getCurrentItem());
        // The buy button on page 1, row 0 must open goods detail for goods "4".
        Intent intent = tap(kill, row(kill, 1, 0).findViewById(R.id.iv_now_go));
        assertEquals(ShopDetaiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("gid"));

        ((ViewPager) kill.findViewById(R.id.vp_miaosha)).setCurrentItem(2, false);
        assertTrue(screen(kill).contains("tv_remind_title: 轩尼诗 VSOP 700ml"));
        assertEquals("提醒我", text(row(kill, 2, 1), R.id.tv_remind));
        // Strips the count's suffix, so the checks below can expect set + 1 after setting and set
        // after cancelling.
        final int set = Integer.parseInt(text(row(kill, 2, 1), R.id.tv_remind_count).replace("人已设置提醒", ""));
        row(kill, 2, 1).findViewById(R.id.ll_remind).performClick();
        // the page reloads after the change; the reload brings the new reminder's id that cancel sends
        waitFor(() -> loaded() && text(row(kill, 2, 1), R.id.tv_remind).equals("取消提醒")
                && text(row(kill, 2, 1), R.id.tv_remind_count).equals((set + 1) + "人已设置提醒"));
        // This second click cancels, so the label must go back and the count must return to set.
        row(kill, 2, 1).findViewById(R.id.ll_remind).performClick();
        waitFor(() -> text(row(kill, 2, 1), R.id.tv_remind).equals("提醒我")
                && text(row(kill, 2, 1), R.id.tv_remind_count).equals(set + "人已设置提醒"));
    }

    @Test
    public void endedSessionAndSoldOutGoodsCannotBeBought() {
        login();
        Activity kill = flashSale();
        idle(Duration.ofSeconds(1));
        // Page 0, row 0 is sold out, so buy gives a toast instead of an intent.
        tap(kill, row(kill, 0, 0).findViewById(R.id.iv_now_go));
        assertEquals("该商品已售空", toast());
        ListView list = (ListView) row(kill, 0, 1).getParent();
        // Position 2 counts the header, so it is the row at index 1. Clicking it on the ended page
        // gives the ended-session toast.
        list.performItemClick(row(kill, 0, 1), 2, 2);
        assertEquals("抢购已结束", toast());
    }

    @Test
    public void remindersNeedLoginAndTellFailures() {
        Activity kill = flashSale();
        // While logged out, both the reminder button and the function icon lead to login.
        assertEquals(LoginActivity.class.getName(), tap(kill, row(kill, 2, 0).findViewById(R.id.ll_remind)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(kill, kill.findViewById(R.id.img_function)).getComponent().getClassName());

        // Logged in as user "999", the same reminder click gets the failure toast.
        BaseApplication.BasePreferences.saveUID("999");
        BaseApplication.BasePreferences.setIsLogin(true);
        final Activity stranger = flashSale();
        row(stranger, 2, 0).findViewById(R.id.ll_remind).performClick();
        waitFor(() -> "设置提醒失败".equals(toast()));

        login();
        // The reminder is seeded first, so page 2, row 0 opens already showing cancel.
        Store.Warn w = warn("3");
        final Activity mine = flashSale();
        assertEquals("取消提醒", text(row(mine, 2, 0), R.id.tv_remind));
        // The reminder is removed behind the screen's back, so cancelling fails and the label must
        // stay unchanged.
        server.store().warns.remove(w);
        row(mine, 2, 0).findViewById(R.id.ll_remind).performClick();
        waitFor(() -> "取消提醒失败".equals(toast()));
        assertEquals("取消提醒", text(row(mine, 2, 0), R.id.tv_remind));
    }

    @Test
    public void myRemindersListCancelAndBack() throws Exception {
        login();
        // The try/finally takes the reminder out of the shared store even if an assertion fails.
        Store.Warn w = warn("7");
        try {
            Activity kill = flashSale();
            final Activity remind = open(tap(kill, kill.findViewById(R.id.img_function)));
            assertTrue(remind instanceof MyRemindActivity);
            waitFor(() -> screen(remind).contains("tv_remind_title: 轩尼诗 VSOP 700ml"));
            assertTrue(screen(remind).contains("tv_remind: 取消提醒"));
            View cancel = null;
            // Finds the reminder button whose grandparent row carries the title. This relies on
            // the button sitting two levels below the row.
            for (View v : remind.getWindow().getDecorView().getTouchables()) {
                if (v.getId() == R.id.ll_remind && text((View) v.getParent().getParent(), R.id.tv_remind_title).equals("轩尼诗 VSOP 700ml")) cancel = v;
            }
            // cancel is still null if no row matched, and then this throws.
            cancel.performClick();
            waitFor(() -> !screen(remind).contains("轩尼诗 VSOP 700ml"));
            // Back from the reminders list starts the flash-sale screen again.
            assertEquals(TimeKillActivity.class.getName(), tap(remind, remind.findViewById(R.id.back)).getComponent().getClassName());
        } finally {
            server.store().warns.remove(w);
        }
    }

    @Test
    public void longDragOnSessionBarSelectsTheNearestSession() {
        login();
        Activity kill = flashSale();
        ViewPager pager = (ViewPager) kill.findViewById(R.id.vp_miaosha);
        View bar = kill.findViewById(R.id.miaosha_time);
        assertEquals(1, pager.getCurrentItem());
        long t = SystemClock.uptimeMillis();
        // The press starts at x 100 and ends at x 250. Each event is 10 s after the last, at t, t
        // + 10000, up to t + 40000, so the press lasts long before the drag.
        float[] xs = {100, 120, 121, 250, 250};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10000, actions[i], xs[i], 10, 0));
        }
        // After a second of idling, the bar must be back at scroll 0 with page 0 selected.
        idle(Duration.ofSeconds(1));
        assertEquals(0, bar.getScrollX());
        assertEquals(0, pager.getCurrentItem());
    }

    /** A reminder set on a screen made again from its saved state shows on its page. */
    @Test
    public void reminderOnARecreatedScreenShowsOnItsPage() {
        login();
        // The controller is kept so that recreate() can rebuild the activity from its saved state.
        ActivityController<TimeKillActivity> c = Robolectric.buildActivity(TimeKillActivity.class).setup();
        waitFor(() -> loaded() && row(c.get(), 2, 1) != null);
        // c.get() now returns the new activity, so the earlier instance is not used after this.
        c.recreate();
        final Activity kill = c.get();
        waitFor(() -> loaded() && row(kill, 2, 1) != null);
        row(kill, 2, 1).findViewById(R.id.ll_remind).performClick();
        waitFor(() -> loaded() && text(row(kill, 2, 1), R.id.tv_remind).equals("取消提醒"));
        row(kill, 2, 1).findViewById(R.id.ll_remind).performClick();
        waitFor(() -> loaded() && text(row(kill, 2, 1), R.id.tv_remind).equals("提醒我"));
    }

    /** An entry of neither known type is drawn as an ended one. */
    @Test
    public void entryOfAnotherTypeIsDrawnAsEnded() {
        List<SeckillDetailsBean.ListBean.NextBean> entries = new ArrayList<>();
        // A NextBean with no fields set is of neither type, so its buy button must not be
        // clickable.
        entries.add(new SeckillDetailsBean.ListBean.NextBean());
        View row = new LvKillTimeAdapter(RuntimeEnvironment.getApplication(), entries)
                .getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertFalse(row.findViewById(R.id.iv_now_go).isClickable());
    }

    /** A second session tapped while the first step still runs ends on the second one's cell. */
    @Test
    public void secondTapDuringTheStepEndsOnItsCell() {
        login();
        Activity kill = flashSale();
        ViewPager pager = (ViewPager) kill.findViewById(R.id.vp_miaosha);
        ViewGroup bar = (ViewGroup) kill.findViewById(R.id.miaosha_time);
        ViewGroup cells = (ViewGroup) bar.getChildAt(0);
        // The bar opens scrolled by exactly one cell width.
        int cell = cells.getChildAt(0).getWidth();
        assertEquals(cell, bar.getScrollX());
        // Child 4 is tapped, then child 3 after 100 ms while the first move still runs. Page 1 and
        // a one-cell scroll show that the second tap won.
        cells.getChildAt(2 + 2).performClick();
        idle(Duration.ofMillis(100));
        cells.getChildAt(2 + 1).performClick();
        idle(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(cell, bar.getScrollX());
    }

    /** The unused time strip filled a second time shows the new sessions once. */
    @Test
    public void timeStripFilledAgainShowsTheSessionsOnce() {
        com.lc.xiaojiuwo.widget.MiaoShaHorizontal strip = new com.lc.xiaojiuwo.widget.MiaoShaHorizontal(RuntimeEnvironment.getApplication());
        List<TimeDatas> sessions = Arrays.asList(new TimeDatas("10", "2"), new TimeDatas("12", "1"));
        // Both calls pass the same two sessions.
        strip.setDatas(sessions);
        strip.setDatas(sessions);
        assertEquals(1, strip.getChildCount());
        // Six cells for two sessions means the second fill replaced the first one's cells.
        // Appending would give twelve.
        assertEquals(2 + 2 + 2, strip.linearLayout.getChildCount());
    }

    /** The unused time strip scrolled to a session index moves to its cell. */
    @Test
    public void timeStripScrollsToTheGivenSession() {
        com.lc.xiaojiuwo.widget.MiaoShaHorizontal strip = new com.lc.xiaojiuwo.widget.MiaoShaHorizontal(RuntimeEnvironment.getApplication());
        strip.setDatas(Arrays.asList(new TimeDatas("10", "2"), new TimeDatas("12", "1"), new TimeDatas("14", "3")));
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Exact specs, screen width by 50 px, give the cells real widths before scrolling.
        strip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, width, 50);
        // Integer division: with a width of 320 the scroll is 320 / 5 * 2 = 128.
        strip.scrollTo(width / 5 * 2, 0);
        // Scrolling to session 0 must bring the strip back to x 0.
        strip.scroll(0);
        assertEquals(0, strip.getScrollX());
    }

    @Test
    public void progressBarReusedForALowerPercentShowsOnlyThatFill() {
        AnimProgress progress = new AnimProgress(RuntimeEnvironment.getApplication());
        progress.layout(0, 0, 400, 20);
        Canvas canvas = null;
        // Each percent gets a new canvas, so the last canvas records only the 20 % drawing.
        for (int percent : new int[]{80, 20}) {
            progress.setProgress(percent);
            canvas = new Canvas(Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888));
            // 25 draws per percent let the animation advance over several frames.
            for (int frame = 0; frame < 25; frame++) {
                progress.draw(canvas);
            }
        }
        RectF fill = new RectF();
        // Reads the path drawn second from last on the last canvas.
        shadowOf(canvas).getDrawnPath(shadowOf(canvas).getPathPaintHistoryCount() - 2).computeBounds(fill, true);
        // 20 % of the 400 px width is 80, within a 1 px tolerance, so nothing from the earlier 80
        // % fill remains.
        assertEquals(80, fill.right, 1);
    }
}
