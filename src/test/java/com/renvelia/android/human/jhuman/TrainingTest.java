/*
 * Tests the app's public training screens end to end under Robolectric: the training list, a
 * training's web page, deleting with a long press, the booking form, the user's bookings and
 * paging. Each test drives the screens through host, from the home screen and, where a booking is
 * needed, after logging in. It waits on host.until rather than fixed sleeps wherever a network
 * answer is involved. The rows, items and loading helpers read list state for those waits. The get
 * and fetch helpers query the server directly to confirm what a screen action really changed
 * there.
 */
package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.activity.AddYuyueActivity_;
import com.renvelia.android.human.jhuman.activity.JoinTrainActivity_;
import com.renvelia.android.human.jhuman.activity.JoinTrainDetailActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.activity.MyTrainYuyueActivity_;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The public side of trainings: the 入驻培训 list, a training's page, booking and my bookings. */
public class TrainingTest extends AppTest {
    /**
     * The four trainings lv_train shows first, in list order. Tests compare whole lists, so order
     * matters, and the paging test expects newly published trainings ahead of these.
     */
    static final List<String> SEEDED = List.of("中式烹调师培训", "电子商务创业培训", "育婴员培训", "电工职业技能培训");

    @Test
    public void publishedTrainingsListOpensATrainingsPage() throws Exception {
        openTrainings();
        // The false asks for a plain tap; the long-press tests pass true for the same call.
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        // The detail page is a WebView, so the test reads the URL Robolectric's shadow recorded
        // and then fetches that URL itself to check which training it names.
        String url = shadowOf((WebView) host.view("wb_join_train_detail")).getLastLoadedUrl();
        assertEquals("http://app.example/traproInfo/getTraProInfoByIdToShow.html?tid=tp4", url);
        assertTrue(get(url).contains("<h2>中式烹调师培训</h2>"));
    }

    @Test
    public void longPressDeletesATrainingAfterConfirming() throws Exception {
        openTrainings();
        host.item("lv_train", 1, true);
        assertEquals("电子商务创业培训", host.text("dialog_message"));
        // Cancelling must close the dialog and leave all four rows; the 300 ms run lets the
        // dismissal finish first.
        host.click("取消");
        host.run(300);
        assertNull(host.dialog());
        assertEquals(SEEDED, rows(host, "lv_train"));
        host.item("lv_train", 1, true);
        host.click("删除");
        assertTrue(host.until(() -> rows(host, "lv_train").equals(List.of("中式烹调师培训", "育婴员培训", "电工职业技能培训"))));
        // Checks the server's first page of ten, so the delete must have reached the server and
        // not only the adapter.
        assertFalse(get("http://app.example/traproInfo/getTraProInfoList.html?p=1&c=10").contains("电子商务创业培训"));
    }

    @Test
    public void longPressOnARowOpensOnlyTheDeleteDialog() throws Exception {
        openTrainings();
        ListView list = (ListView) host.view("lv_train");
        View row = list.getChildAt(1);
        // x is in the row's own coordinates, but y adds row.getTop() so that it lands on row 1 in
        // the list's coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger down for 1500 ms of looper time, well past Android's long-press
        // timeout, before lifting.
        host.run(1500);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.run(500);
        assertEquals("电子商务创业培训", host.text("dialog_message"));
        // The ACTION_UP ends the same gesture (same downTime t), and it must not also count as a
        // tap that opens the detail page.
        assertTrue(host.top() instanceof JoinTrainActivity_);
    }

    @Test
    public void bookATrainingThenMyBookingsShowsIt() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        openBooking(0, "中式烹调师培训");
        fillBooking("13700000009");
        // Sets the sex to 女, which the server check below finds as tuUserSex.
        host.click("tv_girl");
        host.click("yuyue_btn");
        assertTrue(host.until(() -> host.top() instanceof MyTrainYuyueActivity_
                && rows(host, "lv_my_yuyue").equals(List.of("中式烹调师培训", "育婴员培训"))));
        assertEquals("预约成功", toast());
        String signedUp = get("http://hr-app.example/trauser/getUserInfoListByTpId.html?tpid=tp4");
        // tuType is not typed by fillBooking, so 长期 is what the form sends by default; the whole
        // response is the failure message.
        assertTrue(signedUp, signedUp.contains("\"tuUserName\":\"张三\",\"tuType\":\"长期\",\"tuUserSex\":\"女\""));
    }

    @Test
    public void bookingAnsweredByAPageThatIsNoJsonShowsAFailure() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        openBooking(0, "中式烹调师培训");
        fillBooking("13700000009");
        // a Wi-Fi login page answers every address with 200 and HTML
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html><body>请先登录无线网络</body></html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        // Only the port changes, so requests still go through the proxy host already set and now
        // all reach this server.
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
        try {
            host.click("yuyue_btn");
            // An answer that is not JSON must end in the general failure toast, with the form left
            // open.
            assertTrue(host.until(() -> "请求数据失败".equals(toast())));
            assertTrue(host.top() instanceof AddYuyueActivity_);
        } finally {
            // offline(false) puts the connection setting back, as in loadMoreOffThenOn, so later
            // tests reach the real server again.
            host.offline(false);
            portal.stop(0);
        }
    }

    @Test
    public void myBookingsLoadAgainAPageThatFailedToLoad() throws Exception {
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // The regex keeps only the tpId value of the JSON answer. If the answer holds no tpId,
            // it is left whole and the booking call gets it as tid.
            String tid = get("http://app.example/traproInfo/addTraProInfo.html?uid=u1002&tpname=px" + i).replaceAll("(?s).*\"tpId\":\"([^\"]+)\".*", "$1");
            get("http://app.example/trauser/addTraUserInfo.html?uid=u1003&tid=" + tid);
            // Inserting at 0 gives newest first; with the seeded booking last this makes 26 items,
            // three pages of 10, 10 and 6.
            expected.add(0, "px" + i);
        }
        expected.add("育婴员培训");
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        host.click("rel_join_px");
        assertTrue(host.until(() -> host.top() instanceof JoinTrainActivity_));
        host.click("right_action");
        // At least 10 items means the first page has loaded; items is used because 26 rows do not
        // fit on screen.
        assertTrue(host.until(() -> host.top() instanceof MyTrainYuyueActivity_ && items(host, "lv_my_yuyue").size() >= 10));
        loadMoreOffThenOn(host, "lv_my_yuyue", 26);
        assertEquals(expected, items(host, "lv_my_yuyue"));
    }

    @Test
    public void myBookingsListsMineAndOpensOneWithoutTheBookingBars() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        openTrainings();
        // After login the list's right action reads 查看预约.
        assertEquals("查看预约", host.text("right_action"));
        host.click("right_action");
        assertTrue(host.until(() -> host.top() instanceof MyTrainYuyueActivity_ && rows(host, "lv_my_yuyue").equals(List.of("育婴员培训"))));
        host.item("lv_my_yuyue", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        assertTrue(shadowOf((WebView) host.view("wb_join_train_detail")).getLastLoadedUrl().endsWith("?tid=tp2"));
        // A training opened from the bookings list hides both booking bars.
        assertEquals(View.GONE, host.view("lin_yuyue").getVisibility());
        assertEquals(View.GONE, host.view("lin_baom").getVisibility());
    }

    @Test
    public void bookingIsRefusedLoggedOutOnAStartedTrainingAndWithAnIncompleteForm() throws Exception {
        openTrainings();
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        // Logged out, the 报名 bar does not take taps at all, while 预约 answers with a login prompt.
        assertFalse(host.view("lin_baom").isClickable());
        host.click("lin_yuyue");
        host.run(200);
        assertEquals("请登录求职者或创业者", toast());
        assertTrue(host.top() instanceof JoinTrainDetailActivity_);
        // Goes back from the detail page to the list, then to the home screen.
        back(2);
        assertTrue(host.top() instanceof MainActivity_);
        host.login("rb_qz", "13700000001", "123456");
        openBooking(3, "电工职业技能培训");
        fillBooking("13700000009");
        host.click("yuyue_btn");
        // The toast is read without waiting, so the app must show it during the click itself.
        assertEquals("该培训已开始，不能预约", toast());
        back(2);
        openBooking(0, "中式烹调师培训");
        // An empty phone must stop the booking with 请填写完整 and keep the form open.
        fillBooking("");
        host.click("yuyue_btn");
        assertEquals("请填写完整", toast());
        host.run(500);
        assertTrue(host.top() instanceof AddYuyueActivity_);
        String mine = get("http://jobs.example/traproInfo/getTraProListByUid.html?uid=u1003&p=1&c=10");
        // u1003 is the account whose bookings the app lists after this login. Neither refused
        // booking may have reached the server.
        assertFalse(mine.contains("中式烹调师培训") || mine.contains("电工职业技能培训"));
    }

    @Test
    public void publicListLoadsTenAPageAndStopsAfterAShortPage() throws Exception {
        List<String> expected = new ArrayList<>();
        for (int i = 19; i >= 1; i--) {
            expected.add("培训" + i);
        }
        for (int i = 1; i <= 19; i++) {
            // Published trainings take 19 plus the 4 seeded ones to 23, so the pages hold 10, 10
            // and 3. The short third page must end loading.
            publish("u1002", "培训" + i);
        }
        expected.addAll(SEEDED);
        host.main();
        host.click("rel_join_px");
        assertTrue(host.until(() -> {
            if (host.find("lv_train") != null) {
                // Each poll scrolls to the end again, because every further page is asked for only
                // when the end is reached.
                host.scroll("lv_train");
            }
            return items(host, "lv_train").size() == 23;
        }));
        host.run(500);
        assertEquals(expected, items(host, "lv_train"));
        // After the short page the footer must no longer say that more is coming.
        assertFalse(loading(host, "lv_train"));
    }

    private void openTrainings() throws Exception {
        // Returns to the home screen only if it is not already on top, so callers may start from
        // either place.
        if (!(host.top() instanceof MainActivity_)) {
            host.main();
        }
        host.click("rel_join_px");
        // Waiting for 4 rows assumes the four seeded trainings, so this helper is for lists nobody
        // has added to.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 4));
    }

    /** From the home screen: 入驻培训, the training in row n, 立即预约, until the form shows it. */
    private void openBooking(int row, String name) throws Exception {
        // From any other screen it assumes the training list is already on top, as it is after
        // back(2) from the form.
        if (host.top() instanceof MainActivity_) {
            openTrainings();
        }
        host.item("lv_train", row, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        host.click("lin_yuyue");
        // Also waits for the form's project line to show the expected name, so the wrong row is
        // caught.
        assertTrue(host.until(() -> host.top() instanceof AddYuyueActivity_ && host.text("tv_xiangm").equals("培训项目：" + name)));
    }

    private void back(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            host.back();
            // The 100 ms run lets each back press finish before the next one.
            host.run(100);
        }
    }

    private void fillBooking(String phone) {
        // Fills every field with fixed values; only the phone varies, so callers can leave it
        // empty.
        host.text("ed_job_name", "张三");
        host.text("ed_job_age", "30");
        host.text("ed_job_jiank", "健康");
        host.text("ed_job_wh", "高中");
        host.text("ed_job_phone", phone);
        host.text("ed_job_xx", "綦江区古南街道");
    }

    /** The texts of a list's rows on screen. */
    static List<String> rows(AppHost host, String list) {
        List<String> texts = new ArrayList<>();
        // Gives an empty list when no activity is up or the view is not an AdapterView, so until
        // conditions poll again instead of throwing.
        View view = host.top() == null ? null : host.find(list);
        if (view instanceof AdapterView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only rows attached on screen are read; a row without text_coutent, such as a
                // footer, is skipped.
                View text = ((ViewGroup) view).getChildAt(i).findViewById(R.id.text_coutent);
                if (text != null) {
                    texts.add(((TextView) text).getText().toString());
                }
            }
        }
        return texts;
    }

    /** The training names a list holds, on screen or not. */
    static List<String> items(AppHost host, String list) {
        List<String> names = new ArrayList<>();
        AdapterView<?> view = (AdapterView<?>) host.find(list);
        // Walks the adapter, so off-screen rows count. A null view gives an empty list, and items
        // that are not a TBean, such as a footer's, are skipped.
        for (int i = 0; view != null && i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            if (item instanceof com.renvelia.android.human.jhuman.bean.JoinTrainBean.ResultBean.TBean) {
                names.add(((com.renvelia.android.human.jhuman.bean.JoinTrainBean.ResultBean.TBean) item).getTpName());
            }
        }
        return names;
    }

    /** Once the pages that fit on screen have loaded by themselves, reaches the list's end with the network cut (the failure is shown), then with it back, until it holds n items. */
    static void loadMoreOffThenOn(AppHost host, String list, int n) throws Exception {
        // The 1000 ms run lets the pages that load without scrolling finish first, so the cut hits
        // a load that was started by scrolling.
        host.run(1000);
        host.offline(true);
        host.scroll(list);
        assertTrue(host.until(() -> "请求数据失败".equals(toast())));
        host.offline(false);
        // The failed page must be requested again; each poll scrolls to the end until exactly n
        // items are held.
        assertTrue(host.until(() -> {
            host.scroll(list);
            return items(host, list).size() == n;
        }));
    }

    /** Whether the list's footer shows 加载中... (more pages to come). */
    static boolean loading(AppHost host, String list) {
        ViewGroup view = (ViewGroup) host.view(list);
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            // Counts only a footer that is shown, not one that is merely attached.
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView && row.isShown()
                    && ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().equals("加载中...")) {
                return true;
            }
        }
        return false;
    }

    /** A training published straight at the stand-in server. */
    static void publish(String uid, String name) throws Exception {
        get("http://app.example/traproInfo/addTraProInfo.html?uid=" + uid + "&tpname=" + URLEncoder.encode(name, "UTF-8"));
    }

    /** What the stand-in server answers to a GET (through the proxy setting the host made). */
    static String get(String url) throws Exception {
        // Decodes the body as UTF-8.
        return new String(fetch(url), "UTF-8");
    }

    static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For codes of 400 and up it reads the error stream, so a failing answer's body is
        // returned rather than an exception being thrown.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in.readAllBytes();
        }
    }
}
