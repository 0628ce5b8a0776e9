/*
 * Drives the app from Home through its article lists under Robolectric: it taps views by id, waits
 * with host.until for lists, headers and banners to fill, and checks row counts, the text rows
 * show and the URL each detail screen loads. The helpers at the end read a list through its
 * wrapped adapter, so row counts leave out the load-more footer, and render single rows to read
 * their title. opens checks that the WebView on the detail screen asked for the expected URL,
 * fetches that URL itself to see the server answers with a page headed by the title, then goes
 * Back and waits for the screen to change. The later tests pin how paging behaves: a header or
 * banner keeps the first page, a short page ends paging, and a failed load-more asks for the same
 * page again.
 */
package com.renvelia.android.human.jhuman;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import com.renvelia.android.human.jhuman.activity.AffairsActivity_;
import com.renvelia.android.human.jhuman.activity.IndexTopWebActivity_;
import com.renvelia.android.human.jhuman.activity.WebDetailActivity_;

/** The news, policy, entrepreneurship, training and recruitment article lists opened from Home. */
public class ArticleTest extends AppTest {

    @Test
    public void newsColumnShowsHeaderAndListRefreshesLoadsMoreAndOpensAnArticle() throws Exception {
        // Every test starts on Home; the tile and button ids used below belong to that screen.
        host.main();
        // Each entry holds the Home tile id, the title bar it should open with, and the header
        // text of that column's newest article.
        String[][] tiles = {{"lin_zc", "政策法规", "社会保险政策问答（12）"}, {"lin_rc", "人才人事", "专业技术人才评审通知（11）"},
                {"lin_sh", "社会保险", "城乡居民养老保险缴费提醒（13）"}, {"lin_ld", "劳动保障", "农民工工资清欠进展通报（12）"},
                {"lin_jc", "基层风采", "乡镇就业服务平台建设见闻（11）"}};
        for (String[] tile : tiles) {
            host.click(tile[0]);
            // Waits for the header as well as the screen, since the header fills only once the
            // list answer arrives; a check on the activity type alone could read an empty header.
            assertTrue(host.until(() -> host.top() instanceof AffairsActivity_ && host.text("tv_title").equals(tile[2])));
            assertEquals(tile[1], host.text("title"));
            // The wait below is not asserted; it only holds the next click until Home is back on
            // top, so the next tile is not tapped on the closing screen.
            host.back();
            host.until(() -> !(host.top() instanceof AffairsActivity_));
        }
        go("lin_zw");
        // A full first page gives ten rows.
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        // The header shows article (12) while row 0 shows article 11, because this list puts the
        // first item in the header and row i shows item i+1.
        assertEquals("人社服务事项办理情况通报（12）", host.text("tv_title"));
        assertEquals("人社局召开第11次局务会议", row("lv_affairs", 0));
        host.scroll("lv_affairs");
        // Reaching the list's end loads page 2, which adds two rows here (10 to 12).
        assertTrue(host.until(() -> rows("lv_affairs") == 12));
        assertEquals("市人社局政务信息公开（第1期）", row("lv_affairs", 10));
        ((AdapterView<?>) host.view("lv_affairs")).setSelection(0);
        host.run(100);
        host.pull("ptr_layout");
        // The refresh replaces the list with page 1 again, so the two appended rows go away (12
        // back to 10).
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        host.item("lv_affairs", 0, false);
        // The title bar shows the column name, not the article's title.
        opens(host, "http://jobs-portal.example/article/a/zw11.html?", "人社局召开第11次局务会议", "政务公开");
    }

    @Test
    public void entrepreneurshipGuideShowsProductsAndThreeArticleTabs() throws Exception {
        host.main();
        go("rel_cy_info");
        // Four product rows load with the screen, before any tab is chosen.
        assertTrue(host.until(() -> rows("lv_empy_zc") == 4));
        assertEquals("农家土蜂蜜", row("lv_empy_zc", 0));
        host.item("lv_empy_zc", 0, false);
        // A product opens a page addressed by its pid, not an article page.
        opens(host, "http://app.example/product/selectProById.html?pid=pro4", "农家土蜂蜜");
        String[][] tabs = {{"lin_hongdong", "创业项目路演活动（11）"}, {"lin_fudao", "初创企业财务管理讲座（11）"},
                {"lin_zhenc", "返乡创业扶持政策（12）"}}; // each tab changes the header, so no answer is still on its way
        for (String[] tab : tabs) {
            host.click(tab[0]);
            // Each tab is only done once both its header and its nine rows have arrived.
            assertTrue(host.until(() -> host.text("tv_title").equals(tab[1]) && rows("lv_affairs") == 9));
        }
        // After the last tab, row 0 is article (11) while the header holds (12).
        assertEquals("大学生创业补贴申领指南（11）", row("lv_affairs", 0));
        host.item("lv_affairs", 0, false);
        opens(host, "http://app.example/article/a/cyzc11.html?", "大学生创业补贴申领指南（11）");
        // The header itself opens the article it shows.
        host.click("rel_top");
        opens(host, "http://app.example/article/a/cyzc12.html?", "返乡创业扶持政策（12）");
    }

    @Test
    public void entrepreneurServicesOpenTheirFourPages() throws Exception {
        host.main();
        go("lin_cy");
        // Each entry holds the service's id, its title bar and the exact URL the WebView must
        // load; only that URL is compared, so opens, which fetches the page from the server, is
        // not used.
        String[][] services = {{"rel_logo", "LOGO设计", "http://m.zbj.com/logo/?title="},
                {"rel_shangb", "商标申请", "http://m.ipr.zbj.com/trademark/?_union_uid=YOUR_UNION_UID&_union_itemid=136808&"},
                {"rel_daiz", "代账服务", "http://m.zbj.com/search/searchbykey?keyword=%E4%BB%A3%E8%B4%A6"},
                {"rel_zhis", "知识产权保护", "http://zt.ipr.zbj.com/m/bqdj/?_union_identify=21&_union_itemid=356138&_union_uid=YOUR_UNION_UID&title="}};
        for (String[] service : services) {
            host.click(service[0]);
            // The loop waits for the screen type only, since these screens have no list to wait
            // for.
            assertTrue(host.until(() -> host.top() instanceof WebDetailActivity_));
            assertEquals(service[1], host.text("title"));
            assertEquals(service[2], shadowOf((WebView) host.view("wb_view")).getLastLoadedUrl());
            host.back();
            // Not asserted; it only waits for the detail screen to close before the next service
            // is tapped.
            host.until(() -> !(host.top() instanceof WebDetailActivity_));
        }
    }

    @Test
    public void onlineTrainingShowsThreeTabsAndOpensAnArticle() throws Exception {
        host.main();
        go("rel_train_online");
        // The default tab's first page.
        assertTrue(host.until(() -> rows("lv_trainOnline") == 10));
        assertEquals("农民工职业技能提升计划（12）", row("lv_trainOnline", 0));
        host.scroll("lv_trainOnline");
        // Page 2 of the default tab adds two rows.
        assertTrue(host.until(() -> rows("lv_trainOnline") == 12));
        host.click("lin_fg");
        // Switching tabs resets the list to the new tab's first page.
        assertTrue(host.until(() -> rows("lv_trainOnline") == 10));
        assertEquals("民办职业培训机构管理规定（11）", row("lv_trainOnline", 0));
        host.scroll("lv_trainOnline");
        assertTrue(host.until(() -> rows("lv_trainOnline") == 11)); // page 2 of the new tab, not page 3
        host.click("lin_fa");
        // The first row's text is checked as well, because ten rows would also match the tab left
        // behind.
        assertTrue(host.until(() -> rows("lv_trainOnline") == 10 && row("lv_trainOnline", 0).equals("家政服务员培训方案（11）")));
        host.item("lv_trainOnline", 1, false);
        // Row 1 is used here; the title bar shows the article's own title.
        opens(host, "http://jobs-portal.example/article/a/pxfa10.html?", "电工技能培训实施方案（10）", "电工技能培训实施方案（10）");
    }

    @Test
    public void recruitmentReportsShowBannerHeaderAndListAndOpenOne() throws Exception {
        host.main();
        go("tv_zp_baod");
        // The banner's pages are waited for too, since the test later clicks its first page.
        assertTrue(host.until(() -> rows("lv_affairs") == 10 && pages(host, "banner").getChildCount() > 0));
        // The banner's first article is looked up by its text.
        assertNotNull(host.find("民营企业招聘周活动纪实（12）"));
        assertEquals("高校毕业生双选会达成意向1100余人", row("lv_affairs", 0));
        host.item("lv_affairs", 0, false);
        opens(host, "http://jobs-portal.example/article/a/zpbd11.html?", "高校毕业生双选会达成意向1100余人");
        // A banner page opens its article with no trailing "?", unlike a list row.
        pages(host, "banner").getChildAt(0).performClick();
        opens(host, "http://app.example/article/a/zpbd12.html", "民营企业招聘周活动纪实（12）");
    }

    @Test
    public void recruitmentInformationShowsBannerAndListAndOpensOne() throws Exception {
        host.main();
        go("tv_zp_fab");
        // The list and the banner are waited for together, as on the reports screen.
        assertTrue(host.until(() -> rows("lv_fabu") == 10 && pages(host, "banner").getChildCount() > 0));
        assertNotNull(host.find("就业援助月专场活动"));
        assertEquals("残疾人就业专场招聘信息（12）", row("lv_fabu", 0));
        host.item("lv_fabu", 0, false);
        opens(host, "http://jobs-portal.example/article/a/zpxx12.html?", "残疾人就业专场招聘信息（12）");
        pages(host, "banner").getChildAt(0).performClick();
        // As with the reports banner, the URL carries no trailing "?".
        opens(host, "http://app.example/article/a/zpbn5.html", "就业援助月专场活动");
    }

    @Test
    public void administrativeLicenceListOpensOne() throws Exception {
        host.main();
        go("lin_xuke");
        assertTrue(host.until(() -> rows("lv_fabu") == 11)); // the first page fits, so page 2 follows
        assertEquals("劳务派遣经营许可公告（11）", row("lv_fabu", 0));
        // Row 10 is the first row of page 2.
        host.item("lv_fabu", 10, false);
        opens(host, "http://jobs-portal.example/article/a/xk1.html?", "人力资源服务许可审批公示（1）");
    }

    // ---- the rules the lists rest on ----

    /** AfficeAdapter: row i shows item i+1, the last row is blank and opens nothing; the header stays item 0. */
    @Test
    public void columnHeaderKeepsTheFirstArticleWhenMorePagesLoadAndTheShortPageEndsPaging() throws Exception {
        host.main();
        go("lin_zw");
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        host.scroll("lv_affairs");
        assertTrue(host.until(() -> rows("lv_affairs") == 12));
        // Gives any further request time to finish, so the checks below see the final state.
        host.run(300);
        assertEquals("人社服务事项办理情况通报（12）", host.text("tv_title"));
        // The last row is the blank one that AfficeAdapter adds.
        assertEquals("", row("lv_affairs", 11));
        // The footer holds the end-of-list text but stays hidden.
        assertEquals("没有更多了", footer("lv_affairs").getText().toString());
        assertEquals(View.GONE, footer("lv_affairs").getVisibility());
        host.item("lv_affairs", 11, false);
        // After the tap on the blank row, the same screen must still be on top.
        host.run(200);
        assertTrue(host.top() instanceof AffairsActivity_);
        // The header still opens the first article, even after page 2 has loaded.
        host.click("rel_top");
        opens(host, "http://jobs-portal.example/article/a/zw12.html?", "人社服务事项办理情况通报（12）");
    }

    /** CommTopAdapter: no blank row; a one-item last page is appended and ends paging; the header stays. */
    @Test
    public void entrepreneurshipArticlesAppendAOneItemLastPageAndKeepTheHeader() throws Exception {
        host.main();
        go("rel_cy_info");
        assertTrue(host.until(() -> rows("lv_affairs") == 9)); // the default column, loaded on opening
        host.click("lin_hongdong");
        assertTrue(host.until(() -> host.text("tv_title").equals("创业项目路演活动（11）") && rows("lv_affairs") == 9));
        host.scroll("lv_affairs");
        // The one-item last page is appended, 9 rows to 10.
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        host.run(300);
        assertEquals("创业项目路演活动（11）", host.text("tv_title"));
        assertEquals("创业大赛报名启动（第1届）", row("lv_affairs", 9));
        // A hidden footer shows that paging has ended.
        assertEquals(View.GONE, footer("lv_affairs").getVisibility());
        host.item("lv_affairs", 9, false);
        opens(host, "http://app.example/article/a/cyhd1.html?", "创业大赛报名启动（第1届）");
        host.click("rel_top");
        opens(host, "http://app.example/article/a/cyhd11.html?", "创业项目路演活动（11）");
    }

    /** RecruitmentAdapter: row i shows item i+1, last row blank; the banner keeps the first page. */
    @Test
    public void recruitmentBannerKeepsTheFirstPageWhenMorePagesLoad() throws Exception {
        host.main();
        go("tv_zp_baod");
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        host.scroll("lv_affairs");
        assertTrue(host.until(() -> rows("lv_affairs") == 12));
        host.run(300);
        // The banner still holds ten pages after page 2 has been appended to the list.
        assertEquals(10, ((ViewPager) pages(host, "banner")).getAdapter().getCount());
        assertNotNull(host.find("民营企业招聘周活动纪实（12）"));
        // Row 10 is page 2's article; row 11 is blank.
        assertEquals("专场招聘会现场报道（1）", row("lv_affairs", 10));
        assertEquals("", row("lv_affairs", 11));
        assertEquals(View.GONE, footer("lv_affairs").getVisibility());
    }

    // ---- a request that fails says so; a failed load-more asks for the same page again ----

    @Test
    public void recruitmentReportsLoadTheFailedPageWhenTheNetworkIsBack() throws Exception {
        host.main();
        go("tv_zp_baod");
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        // Only a retry that asks for the failed page again gives the two rows checked below.
        failedLoadMoreThenAgain("lv_affairs");
        // The retry delivers page 2 once, adding two rows.
        assertTrue(host.until(() -> rows("lv_affairs") == 12));
        assertEquals("专场招聘会现场报道（1）", row("lv_affairs", 10));
    }

    @Test
    public void recruitmentInformationLoadsTheFailedPageWhenTheNetworkIsBack() throws Exception {
        host.main();
        go("tv_zp_fab");
        assertTrue(host.until(() -> rows("lv_fabu") == 10));
        failedLoadMoreThenAgain("lv_fabu");
        assertTrue(host.until(() -> rows("lv_fabu") == 12));
        // Row 10 comes from page 2 of this list.
        assertEquals("退役军人专场招聘会预告（2）", row("lv_fabu", 10));
    }

    @Test
    public void entrepreneurshipArticlesLoadTheFailedPageWhenTheNetworkIsBack() throws Exception {
        host.main();
        go("rel_cy_info");
        assertTrue(host.until(() -> rows("lv_affairs") == 9));
        host.click("lin_hongdong");
        assertTrue(host.until(() -> host.text("tv_title").equals("创业项目路演活动（11）") && rows("lv_affairs") == 9));
        failedLoadMoreThenAgain("lv_affairs");
        // The retried one-item last page makes ten rows.
        assertTrue(host.until(() -> rows("lv_affairs") == 10));
        assertEquals("创业大赛报名启动（第1届）", row("lv_affairs", 9));
    }

    @Test
    public void administrativeLicenceListSaysItCouldNotLoadAndLoadsOnAPull() throws Exception {
        host.main();
        // Going offline before the tile is tapped makes the screen's first load fail.
        host.offline(true);
        go("lin_xuke");
        assertTrue(host.until(() -> "请求数据失败".equals(toast())));
        host.offline(false);
        // The pull asks for the first page again, and the page after it follows because the first
        // page is full.
        host.pull("ptr_layout");
        assertTrue(host.until(() -> rows("lv_fabu") == 11));
    }

    // ---- helpers ----

    /** Taps the Home tile and waits for its screen. */
    private void go(String tile) throws Exception {
        // Keeps Home's decor view, so that a different decor view on top shows the new screen
        // whatever its class.
        View home = host.top().getWindow().getDecorView();
        host.click(tile);
        assertTrue(host.until(() -> host.top().getWindow().getDecorView() != home));
    }

    /** The detail screen on top asks for url and the stand-in serves that page, titled title; then Back. */
    static void opens(AppHost host, String url, String title) throws Exception {
        // With a null bar the title bar is not checked.
        opens(host, url, title, null);
    }

    /** The same, the title bar showing bar unless bar is null. */
    static void opens(AppHost host, String url, String title, String bar) throws Exception {
        // Both detail activities have a WebView with id wb_view.
        assertTrue(host.until(() -> host.top() instanceof WebDetailActivity_ || host.top() instanceof IndexTopWebActivity_));
        if (bar != null) {
            assertEquals(bar, host.text("title"));
        }
        // Compares the exact URL, query part included, that the WebView was told to load.
        assertEquals(url, shadowOf((WebView) host.view("wb_view")).getLastLoadedUrl());
        // Fetches the same URL from the test, to check that the page the app asked for exists and
        // carries this title.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The title must appear as the page's h2 heading.
        assertTrue(new String(page.getInputStream().readAllBytes(), UTF_8).contains("<h2>" + title + "</h2>"));
        // Kept so the wait after Back can see that the detail screen has gone.
        View detail = host.top().getWindow().getDecorView();
        host.back();
        host.until(() -> host.top().getWindow().getDecorView() != detail);
    }

    /** The list's own adapter (without the load-more footer). */
    private ListAdapter adapter(String list) {
        // A list with a footer wraps its adapter in HeaderViewListAdapter; unwrapping it leaves
        // the footer out of the count.
        ListAdapter a = ((AdapterView<ListAdapter>) host.view(list)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private int rows(String list) {
        // A list that has no adapter yet counts as zero rows, so waits can poll before the first
        // answer.
        return adapter(list) == null ? 0 : adapter(list).getCount();
    }

    /** The title row n of the list shows. */
    private String row(String list, int n) {
        // Renders row n afresh without a recycled view, so it reflects the adapter's current data
        // and not what is on screen.
        View row = adapter(list).getView(n, null, (ViewGroup) host.view(list));
        TextView title = row.findViewById(R.id.tv_title);
        // Rows without tv_title show their title in text_coutent.
        return (title != null ? title : (TextView) row.findViewById(R.id.text_coutent)).getText().toString();
    }

    private TextView footer(String list) {
        AdapterView<ListAdapter> view = (AdapterView<ListAdapter>) host.view(list);
        // Reads the last position of the unwrapped-and-footered adapter, which is the footer view,
        // and takes its first child as the text.
        View footer = view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
        return (TextView) ((ViewGroup) footer).getChildAt(0);
    }

    /** The banner's pages. */
    static ViewGroup pages(AppHost host, String banner) {
        // The banner's first child is the group holding its pages.
        return (ViewGroup) ((ViewGroup) host.view(banner)).getChildAt(0);
    }
}
