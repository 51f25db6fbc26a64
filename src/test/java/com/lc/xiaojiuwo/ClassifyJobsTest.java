/*
 * Tests for the classify tab, driven through Robolectric on the home screen. classifyTab builds
 * the navigation screen, opens the tab and waits for both panes to load; tap and screenOf then
 * find list or grid items by the text they render. The tests check that choosing a row on the left
 * changes the right pane, that a type cell leads to search results for one category, and that the
 * one-key grid opens a web page for the brand. They also check that the chosen row keeps its
 * highlight after leaving and returning to the tab, that a logged-out message tap only shows a
 * toast, and that remaking the fragment's view still leaves a single one-key pane.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.activity.MessageActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.activity.OneKeyWebActivity;
import com.lc.xiaojiuwo.activity.SearchActivity;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.fragment.ClassifyFragment;
import com.lc.xiaojiuwo.fragment.OneKeyChooseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classify tab: left list, right panes, one-key purchase page, message icon and search entry. */
public class ClassifyJobsTest extends ShopTestBase {

    /** The home screen with the 分类 tab open and its list loaded. */
    static Activity classifyTab() {
        final Activity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(nav, R.id.navigation_classify);
        // The wait needs both a left-list label (葡萄酒) and a right-pane brand (尊尼获加), so callers
        // never read a half-loaded tab.
        waitFor(() -> screen(nav).contains("葡萄酒") && screen(nav).contains("尊尼获加"));
        return nav;
    }

    /** Taps the item of a list or grid that shows this text. */
    static void tap(AdapterView<?> list, String text) {
        // Only the attached children are searched, so an item scrolled off screen is not found.
        // The adapter position is the first visible position plus the child index, and the child
        // index is passed as the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenOf(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        // Fails the test at once when no shown child renders the text, for example when the list
        // has not loaded yet.
        throw new AssertionError("no item " + text);
    }

    static String screenOf(View v) {
        // A TextView subclass such as a Button also stops the walk here and contributes only its
        // own text plus a newline.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is neither text nor
        // group adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(screenOf(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void classifyTab_leftListPanesMessageAndSearch() throws Exception {
        // Logging in first makes the message icon start MessageActivity; the logged-out test below
        // gets a toast instead.
        login();
        final Activity nav = classifyTab();
        String s = screen(nav);
        // The screen text has one "id: text" line per view, so this contains check pins both the
        // order of the left rows and the ids that show them.
        assertTrue(s.contains("tv_wine_classify: 品牌\ntv_wine_classify: 白酒\ntv_wine_classify: 葡萄酒"));
        assertTrue(s.contains("tv_wine: 茅台\ntv_wine: 五粮液"));

        ListView left = (ListView) nav.findViewById(R.id.lv_wine_classify);
        tap(left, "白酒");
        waitFor(() -> screen(nav).contains("tv_attribute_list: 香型\n") && screen(nav).contains("tv_brand: 酱香"));
        // After 白酒 is chosen, its pane replaces the brand pane, so 五粮液 from the first pane must be
        // gone.
        assertFalse(screen(nav).contains("tv_wine: 五粮液"));
        tap(left, "葡萄酒");
        waitFor(() -> screen(nav).contains("tv_attribute_list: 产地\n") && screen(nav).contains("tv_brand: 法国"));
        assertTrue(screen(nav).contains("tv_brand: 干红") && screen(nav).contains("tv_brand: 干白"));
        assertFalse(screen(nav).contains("酱香"));

        // The child at index 2 of the big list holds the attribute grid with the 干红 cell; a fixed
        // child index only works while that row is attached.
        AdapterView<?> types = (AdapterView<?>) ((ViewGroup) ((ListView) nav.findViewById(R.id.lv_big_list)).getChildAt(2))
                .findViewById(R.id.gv_attribute);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (screenOf(types.getChildAt(i)).contains("干红")) {
                types.getChildAt(i).performClick();
            }
        }
        final Activity result = next(nav);
        assertTrue(result instanceof SearchResultActivity);
        // The test expects the 干红 cell to pass cid 1231, and the result list to hold red wines
        // only.
        assertEquals("1231", result.getIntent().getStringExtra("cid"));
        waitFor(() -> screen(result).contains("张裕 解百纳 干红"));
        assertTrue(screen(result).contains("拉菲 传奇波尔多 干红"));
        assertFalse(screen(result).contains("干白"));

        click(nav, R.id.img_classify_msg);
        // Only the started intent's component is checked; the message screen itself is never
        // built.
        assertEquals(MessageActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        click(nav, R.id.ll_search);
        final Activity search = next(nav);
        assertTrue(search instanceof SearchActivity);
        waitFor(() -> screen(search).contains("威士忌"));
    }

    @Test
    public void oneKeyPane_opensPurchasePageForTheBrand() throws Exception {
        login();
        Activity nav = classifyTab();
        // Each pair is a brand label and the aid its purchase page must receive; each pass taps
        // one brand and reads the screen it starts.
        for (String[] brand : new String[][]{{"茅台", "31"}, {"五粮液", "32"}}) {
            tap((AdapterView<?>) nav.findViewById(R.id.gv_onekey), brand[0]);
            Activity web = next(nav);
            assertTrue(web instanceof OneKeyWebActivity);
            assertEquals(brand[1], web.getIntent().getStringExtra("aid"));
            assertEquals(brand[0], text(web, R.id.title_name));
            // The loaded address must end with the one-key API path carrying uid 1 and the brand's
            // aid.
            assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl()
                    .endsWith("index.php/Api/One?uid=1&aid=" + brand[1]));
        }
    }

    @Test
    public void backOnTheTab_keepsTheChosenRowMarked_loggedOutMessageAsksLogin() throws Exception {
        // No login here, so the message tap at the end must be refused.
        final Activity nav = classifyTab();
        final ListView left = (ListView) nav.findViewById(R.id.lv_wine_classify);
        tap(left, "葡萄酒");
        waitFor(() -> screen(nav).contains("tv_brand: 法国"));
        // Holding the first adapter item lets the wait below see, by reference inequality, that
        // returning to the tab reloaded the list with new items.
        final Object before = left.getAdapter().getItem(0);
        click(nav, R.id.navigation_home);
        click(nav, R.id.navigation_classify);
        waitFor(() -> left.getAdapter().getItem(0) != before);
        // Row 2 (葡萄酒) must come back blue and row 0 grey, so the choice made before leaving
        // survives the reload.
        waitFor(() -> color(left, 2) == Color.parseColor("#25499c"));
        assertEquals(Color.parseColor("#444444"), color(left, 0));
        assertTrue(screen(nav).contains("tv_brand: 法国"));

        click(nav, R.id.img_classify_msg);
        assertEquals("登录后可查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nav).getNextStartedActivity());
    }

    /** Its view made again on the same fragment, the tab keeps one set of panes. */
    @Test
    public void classifyViewMadeAgainKeepsOnePane() {
        final Activity nav = classifyTab();
        // The fragment's view is rebuilt on the same ClassifyFragment; counting
        // OneKeyChooseFragment in the returned manager shows whether a second pane was added.
        FragmentManager fm = remakeView(nav, ClassifyFragment.class);
        waitFor(() -> settled() && loaded());
        int panes = 0;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OneKeyChooseFragment) panes++;
        }
        assertEquals(1, panes);
    }

    /**
     * The row argument is a child index, so it reads the label colour of on-screen rows only.
     */
    static int color(ListView left, int row) {
        return ((TextView) left.getChildAt(row).findViewById(R.id.tv_wine_classify)).getCurrentTextColor();
    }
}
