/*
 * Checks the home screen. The banner pager fills with pictures and titles, and a tap on a page
 * opens its article. The consultation red dot shows for a logged-in user with unread replies and
 * is gone once the reply list has been opened and the user has come back home. Page lookup and the
 * article check reuse ArticleTest's helpers.
 */
package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;

import com.renvelia.android.human.jhuman.activity.ConsultationIndexActivity_;
import com.renvelia.android.human.jhuman.activity.ConsultationZcChuangyActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;

/** Home: the banner and the consultation reply dot. */
public class HomeTest extends AppTest {

    @Test
    public void bannerShowsPicturesAndTitlesAndATapOpensTheArticle() throws Exception {
        host.main();
        ViewGroup pages = ArticleTest.pages(host, "indexBanner");
        // Pages can exist before their pictures load, so the wait also requires that the first
        // page has a drawable.
        assertTrue(host.until(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null));
        // The adapter holds five banner entries, however many page views are attached at the
        // moment.
        assertEquals(5, ((ViewPager) pages).getAdapter().getCount());
        assertNotNull(host.find("全民参保登记计划推进会召开"));
        // Tapping the first page must open the article whose title the banner shows.
        pages.getChildAt(0).performClick();
        ArticleTest.opens(host, "http://app.example/article/a/bn5.html", "全民参保登记计划推进会召开", "");
    }

    @Test
    public void redDotShowsUnreadConsultationRepliesUntilTheyAreRead() throws Exception {
        host.main();
        host.login("rb_cy", "13700000002", "123456");
        // The dot only appears after the login's unread check has answered, hence the wait.
        assertTrue(host.until(() -> host.view("tv_red_zx").getVisibility() == View.VISIBLE));
        host.click("rel_zx");
        assertTrue(host.until(() -> host.top() instanceof ConsultationIndexActivity_));
        host.click("lin_zc");
        assertTrue(host.until(() -> host.top() instanceof ConsultationZcChuangyActivity_
                && ((AdapterView<?>) host.view("lv_train")).getCount() > 2)); // two messages and the footer
        host.run(500); // the thread marks the reply seen
        host.back();
        host.run(100);
        host.back();
        // Coming back to the main screen must refresh the dot, so the wait covers both the
        // activity on top and the dot being GONE.
        assertTrue(host.until(() -> host.top() instanceof MainActivity_ && host.view("tv_red_zx").getVisibility() == View.GONE));
    }
}
