/*
 * Checks the first-run routing: the first launch shows the guide pager, and tapping start from its
 * last page finishes the guide and opens the navigation screen holding the home fragment, whose
 * list shows a product from the shop server. A later launch finishes at once and forwards straight
 * to navigation.
 */
package com.lc.xiaojiuwo;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lc.xiaojiuwo.activity.GuideActivity;
import com.lc.xiaojiuwo.activity.NavigationActivity;
import com.lc.xiaojiuwo.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ShopTestBase {

    @Test
    public void guideOnFirstLaunchThenHome() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_guide_view);
        // Passing false skips the scroll animation, so the last page is current without one having
        // to run.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        click(guide, R.id.start);
        assertTrue(guide.isFinishing());

        final Activity home = next(guide);
        assertTrue(home instanceof NavigationActivity);
        // The product name comes from the shop server's answer, so it is polled for rather than
        // checked once.
        waitFor(() -> screen(home).contains("茅台 飞天 53度 500ml"));
        assertTrue(((NavigationActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.navigation_content) instanceof HomeFragment);

        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(NavigationActivity.class, next(again).getClass());
    }
}
