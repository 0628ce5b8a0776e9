/*
 * Walks the home screen's directory screens, such as job postings, people, projects, experts and
 * lawyers, from a category list to an entry and its detail page. rows reads a list on the top
 * screen through its unwrapped adapter and joins each row's visible texts with "|", so a whole row
 * can be compared as one string; onScreen does the same for the list view as drawn, footer
 * included. call sends a GET or a form POST from the test itself, and page uses it to fetch the
 * URL the top WebView asked for; ConsultationTest shares rows and call too. Two tests check
 * paging: a failed load-more is retried for the same page, and a short page ends the list.
 */
package com.renvelia.android.human.jhuman;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.renvelia.android.human.jhuman.activity.ExpertActivity_;
import com.renvelia.android.human.jhuman.activity.IndexTopWebActivity_;
import com.renvelia.android.human.jhuman.activity.PersonnelListActivity_;
import com.renvelia.android.human.jhuman.activity.PostInfoListActivity_;
import com.renvelia.android.human.jhuman.activity.ProjectListActivity_;
import com.renvelia.android.human.jhuman.activity.WebDetailActivity_;

/** 岗位信息, 人才对接, 项目对接, 专家课堂 and 法律服务 from the home screen. */
public class DirectoryTest extends AppTest {

    /** Each row of a list on the top screen as its texts joined by "|" (footer rows left out); none without it. */
    static List<String> rows(AppHost host, String list) {
        // find rather than view, so a missing list gives an empty result instead of failing.
        AdapterView<?> view = (AdapterView<?>) host.find(list);
        Adapter adapter = view == null ? null : view.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<>();
        // A null adapter ends the loop at once and leaves the list empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is rendered afresh and its visible texts joined, e.g. "韩志刚|中原律师事务所".
            rows.add(texts(adapter.getView(i, null, view), new StringBuilder()).toString());
        }
        return rows;
    }

    /** The texts a person sees in a list now, its footer row included. */
    static String onScreen(AppHost host, String list) {
        // Reads the list view as laid out, so the footer's loading text shows up while it is
        // visible.
        return texts(host.view(list), new StringBuilder()).toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only visible, non-empty TextViews count, so a hidden footer or an empty field adds
        // nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            // "|" goes only between texts, never before the first.
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The page the top screen's WebView asks for, as the server serves it. */
    static String page(AppHost host) throws Exception {
        // Fetches the URL the WebView last loaded, as the server serves it.
        return call(shadowOf((WebView) host.view("wb_view")).getLastLoadedUrl(), null);
    }

    /** GET (form null) or POST a form to the server, as another phone would; the answer's text. */
    static String call(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // With a form the request becomes a POST sent as a URL-encoded body; without one it stays
        // a GET.
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(UTF_8));
            }
        }
        // For a status of 400 or above the error stream is read, so a refused request still
        // returns the server's text.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    @Test
    public void jobPostingsOfATypeAndAPostingsPage() throws Exception {
        host.main();
        host.click("rel_gangw");
        // The posting types load as six rows.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 6));
        host.item("lv_train", 1, false);
        // Row 1 opens that type's list of three postings.
        assertTrue(host.until(() -> host.top() instanceof PostInfoListActivity_ && rows(host, "lv_train").size() == 3));
        assertEquals("销售/客服", host.text("title"));
        // Each row joins title, company and date.
        assertEquals("区域销售经理|恒信汽车销售有限公司|2017-07-12", rows(host, "lv_train").get(0));
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof IndexTopWebActivity_));
        assertTrue(page(host).contains("<h2>区域销售经理</h2>"));
    }

    @Test
    public void peopleOfAJobTypeAndAPersonsPage() throws Exception {
        host.main();
        host.click("rel_personnel");
        assertTrue(host.until(() -> rows(host, "lv_personnel").size() == 6));
        host.item("lv_personnel", 0, false);
        // Row 0 opens the two people of its job type.
        assertTrue(host.until(() -> host.top() instanceof PersonnelListActivity_ && rows(host, "lv_project").size() == 2));
        assertEquals("计算机/互联网", host.text("title"));
        assertEquals("孙强|2017-07-25 09:00:00", rows(host, "lv_project").get(0));
        // Row 1 is opened; its title bar shows the person's name.
        host.item("lv_project", 1, false);
        assertTrue(host.until(() -> host.top() instanceof WebDetailActivity_));
        assertEquals("张伟", host.text("title"));
        assertTrue(page(host).contains("<h2>张伟</h2>"));
    }

    @Test
    public void projectsOfACategoryAndAProjectsPage() throws Exception {
        host.main();
        host.click("rel_xiangm");
        assertTrue(host.until(() -> rows(host, "gv_project_class").size() == 4));
        host.item("gv_project_class", 0, false);
        // The category's first page is a full ten rows.
        assertTrue(host.until(() -> host.top() instanceof ProjectListActivity_ && rows(host, "lv_project").size() == 10));
        assertEquals("农业项目", host.text("title"));
        host.scroll("lv_project");
        // Reaching the end adds the one-row second page.
        assertTrue(host.until(() -> rows(host, "lv_project").size() == 11));
        assertEquals("特色蔬菜种植基地项目（1）|绿源农业科技有限公司|2017-07-01", rows(host, "lv_project").get(10));
        // The appended row opens just as a first-page row does.
        host.item("lv_project", 10, false);
        assertTrue(host.until(() -> host.top() instanceof IndexTopWebActivity_));
        assertTrue(page(host).contains("<h2>特色蔬菜种植基地项目（1）</h2>"));
    }

    @Test
    public void expertsOfATypeAndAnExpertsPage() throws Exception {
        host.main();
        host.click("rel_zhuanj");
        assertTrue(host.until(() -> rows(host, "lv_expert_class").size() == 4));
        host.item("lv_expert_class", 1, false);
        // Row 1's expert type lists three experts.
        assertTrue(host.until(() -> host.top() instanceof ExpertActivity_ && rows(host, "lv_expert").size() == 3));
        assertEquals("创业辅导", host.text("title"));
        assertEquals("何永胜|创业投资机构合伙人", rows(host, "lv_expert").get(0));
        host.item("lv_expert", 0, false);
        assertTrue(host.until(() -> host.top() instanceof IndexTopWebActivity_));
        assertTrue(page(host).contains("<h2>何永胜</h2>"));
    }

    @Test
    public void lawyersAndALawyersPage() throws Exception {
        host.main();
        host.click("lin_low");
        assertTrue(host.until(() -> rows(host, "lv_low").size() == 10));
        assertEquals("韩志刚|中原律师事务所", rows(host, "lv_low").get(0));
        // The last of the ten lawyer rows opens; its title bar shows the lawyer's name.
        host.item("lv_low", 9, false);
        assertTrue(host.until(() -> host.top() instanceof WebDetailActivity_));
        assertEquals("田亮", host.text("title"));
        assertTrue(page(host).contains("<h2>田亮</h2>"));
    }

    /** A load-more that fails says so, and reaching the end again asks for the same page. */
    @Test
    public void projectsLoadTheFailedPageWhenTheNetworkIsBack() throws Exception {
        host.main();
        host.click("rel_xiangm");
        assertTrue(host.until(() -> rows(host, "gv_project_class").size() == 4));
        host.item("gv_project_class", 0, false);
        assertTrue(host.until(() -> host.top() instanceof ProjectListActivity_ && rows(host, "lv_project").size() == 10));
        // The retry after the failure must ask for page 2 again.
        failedLoadMoreThenAgain("lv_project");
        assertTrue(host.until(() -> rows(host, "lv_project").size() == 11));
        // Row 10 is page 2's project, loaded by the retry.
        assertEquals("特色蔬菜种植基地项目（1）|绿源农业科技有限公司|2017-07-01", rows(host, "lv_project").get(10));
    }

    /** A full page loads the next when its end is reached; a short page ends the list (no 加载中... left). */
    @Test
    public void aFullPageLoadsTheNextAndAShortPageEndsTheList() throws Exception {
        host.main();
        host.click("rel_zhuanj");
        host.until(() -> rows(host, "lv_expert_class").size() == 4);
        host.item("lv_expert_class", 0, false);
        // Type 0 has a full first page of ten experts.
        assertTrue(host.until(() -> host.top() instanceof ExpertActivity_ && rows(host, "lv_expert").size() == 10));
        host.scroll("lv_expert");
        assertTrue(host.until(() -> rows(host, "lv_expert").size() == 11));
        // The set checks that no expert from page 1 comes back on page 2.
        assertEquals(11, new HashSet<>(rows(host, "lv_expert")).size());
        host.scroll("lv_expert");
        host.run(300);
        // The short second page ends paging, so reaching the end again leaves no loading text.
        assertFalse(onScreen(host, "lv_expert").contains("加载中..."));
    }
}
