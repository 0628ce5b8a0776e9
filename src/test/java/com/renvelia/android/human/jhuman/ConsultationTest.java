/*
 * Exercises consultation from both sides: an entrepreneur account opens a column thread from
 * ConsultationIndexActivity_ and posts in ConsultationZcChuangyActivity_, and the bureau account
 * reads conversations on its tab and replies in ConsultationZcActivity_. ask posts questions
 * straight to the server through DirectoryTest.call, as another user would, so tests can fill
 * threads before or while the app runs. The tests check the red dots for unread replies, paging
 * back through an eleven-message thread from both sides, a load-more that fails and is retried, a
 * question the server refuses, and paging through the bureau's list of conversations.
 */
package com.renvelia.android.human.jhuman;

import static com.renvelia.android.human.jhuman.DirectoryTest.call;
import static com.renvelia.android.human.jhuman.DirectoryTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import java.net.URLEncoder;
import java.util.HashSet;

import org.junit.Test;

import com.renvelia.android.human.jhuman.activity.ConsultationIndexActivity_;
import com.renvelia.android.human.jhuman.activity.ConsultationZcActivity_;
import com.renvelia.android.human.jhuman.activity.ConsultationZcChuangyActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;

/** 在线咨询 (the entrepreneur asks) and the bureau tab (人社局 reads and replies). */
public class ConsultationTest extends AppTest {
    /**
     * The bureau logs in with rb_human and the entrepreneur with rb_cy, both using the same
     * password.
     */
    private static final String BUREAU = "13800000000", ENTREPRENEUR = "13700000002", PASSWORD = "123456";
    private static final String SEEDED_REPLY = "您好，登记失业人员、返乡创业农民工等可申请，额度最高10万元，请携带身份证和营业执照到创业服务窗口办理。";

    /**
     * A view that does not exist counts as not shown.
     */
    private boolean shown(String id) {
        return host.find(id) != null && host.find(id).getVisibility() == View.VISIBLE;
    }

    private boolean thread(String text) {
        // Requires the thread screen on top, so that a matching list on another screen does not
        // count.
        return host.top() instanceof ConsultationZcChuangyActivity_ && rows(host, "lv_train").stream().anyMatch(r -> r.contains(text));
    }

    private boolean firstRow(String list, String text) {
        // Guards the empty list, so this can be polled before the first answer arrives.
        return !rows(host, list).isEmpty() && rows(host, list).get(0).contains(text);
    }

    /** Another user asks in a column from their own phone. */
    private void ask(String uid, String column, String question) throws Exception {
        // Column and question are URL-encoded, since they are Chinese text in a form body; uid
        // goes in as given.
        call("http://api.example/mescon/addMessageCont.html", "uid=" + uid + "&columnName=" + URLEncoder.encode(column, "UTF-8")
                + "&content=" + URLEncoder.encode(question, "UTF-8"));
    }

    @Test
    public void entrepreneurSeesRedDotsReadsAThreadAndAsks() throws Exception {
        host.main();
        host.login("rb_cy", ENTREPRENEUR, PASSWORD);
        host.click("rel_zx");
        // The red dot on the 创业政策 column shows there is an unread reply in its seeded thread.
        assertTrue(host.until(() -> host.top() instanceof ConsultationIndexActivity_ && shown("tv_red_zc")));
        assertFalse(shown("tv_red_fg"));
        host.click("lin_zc");
        assertTrue(host.until(() -> thread(SEEDED_REPLY)));
        assertEquals("创业政策咨询", host.text("title"));
        // An empty field is refused with a toast right away, which is why no wait comes before the
        // check.
        host.click("tv_ok");
        assertEquals("请输入消息", toast());
        host.text("ed_message", "一次性创业补贴怎么申领？");
        host.click("tv_ok");
        // A sent message appears in the thread and the input field is cleared.
        assertTrue(host.until(() -> thread("一次性创业补贴怎么申领？") && host.text("ed_message").isEmpty()));
        host.click("left_action");
        // Once the thread has been read, its red dot is gone on return.
        assertTrue(host.until(() -> host.top() instanceof ConsultationIndexActivity_ && !shown("tv_red_zc")));
    }

    /** Nine more questions make the seeded 创业政策 thread eleven messages long, one more than a page. */
    private void longThread() throws Exception {
        for (int n = 1; n <= 9; n++) {
            // With the seeded question and reply, nine more give eleven messages.
            ask("u1004", "创业政策", "追问" + n);
        }
    }

    private void openPolicyThread() throws Exception {
        host.click("rel_zx");
        // Not asserted; it only waits for the index screen before the column is tapped.
        host.until(() -> host.top() instanceof ConsultationIndexActivity_);
        host.click("lin_zc");
    }

    @Test
    public void entrepreneurPagesBackThroughALongThread() throws Exception {
        // The thread is filled before the app starts, so its first load already sees all eleven
        // messages.
        longThread();
        host.main();
        host.login("rb_cy", ENTREPRENEUR, PASSWORD);
        openPolicyThread();
        // The newest message comes first; reaching the end loads the older one.
        assertTrue(host.until(() -> thread("追问9")));
        host.scroll("lv_train");
        // The oldest message then sits at the top, at index 0, and the newest at index 10.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 11));
        assertTrue(rows(host, "lv_train").get(0).contains("请问创业担保贷款需要什么条件？"));
        assertTrue(rows(host, "lv_train").get(10).contains("追问9"));
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageWhenTheEndIsReachedAgain() throws Exception {
        longThread();
        host.main();
        host.login("rb_cy", ENTREPRENEUR, PASSWORD);
        host.offline(true);
        openPolicyThread();
        // The failed first load shows "网络连接失败", not the article lists' "请求数据失败".
        assertTrue(host.until(() -> host.top() instanceof ConsultationZcChuangyActivity_ && "网络连接失败".equals(toast())));
        host.offline(false);
        host.pull("ptr_layout");
        Thread.sleep(1000); // the newest page arrives; the screen takes it, and asks for the next, offline
        host.offline(true);
        // The newest ten arrive, while the request for the next page fails offline.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 10));
        host.run(300);
        host.offline(false);
        // Reaching the end again must ask for the page that failed, giving eleven rows.
        host.scroll("lv_train");
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 11));
        assertTrue(rows(host, "lv_train").get(0).contains("请问创业担保贷款需要什么条件？"));
    }

    @Test
    public void bureauAnswersAQuestionAskedFromOnlineConsultation() throws Exception {
        host.main();
        host.login("rb_human", BUREAU, PASSWORD);
        host.click("rb_cy");
        host.login("切换", ENTREPRENEUR, PASSWORD); // 去登录创业者？
        host.click("rel_zx");
        host.until(() -> host.top() instanceof ConsultationIndexActivity_);
        host.click("lin_fg");
        host.until(() -> host.top() instanceof ConsultationZcChuangyActivity_);
        host.text("ed_message", "请问营业执照怎么办理？");
        host.click("tv_ok");
        assertTrue(host.until(() -> thread("请问营业执照怎么办理？")));
        host.back();
        host.until(() -> host.top() instanceof ConsultationIndexActivity_);
        host.back();
        host.until(() -> host.top() instanceof MainActivity_);

        // Switching to the bureau tab asks to confirm the account change, answered with 切换.
        host.click("rb_human");
        host.click("切换"); // 是否切换到人社局？
        // A bureau row shows the column code with its name, then the latest message, joined by
        // "|".
        assertTrue(host.until(() -> firstRow("lv_employment", "chuangye（创业法规）|请问营业执照怎么办理？")));
        host.item("lv_employment", 0, false);
        assertTrue(host.until(() -> host.top() instanceof ConsultationZcActivity_
                && rows(host, "lv_train").stream().anyMatch(r -> r.contains("请问营业执照怎么办理？"))));
        assertEquals("创业法规咨询", host.text("title"));
        host.text("ed_message", "请到政务服务中心办理。");
        host.click("tv_ok");
        assertTrue(host.until(() -> rows(host, "lv_train").stream().anyMatch(r -> r.contains("请到政务服务中心办理。"))));
        host.click("left_action");
        // Back on the bureau tab, the conversation now shows the reply as its latest message.
        assertTrue(host.until(() -> host.top() instanceof MainActivity_ && firstRow("lv_employment", "请到政务服务中心办理。")));

        host.click("rb_cy");
        host.click("切换"); // 是否切换到创业者？
        host.click("rb_index");
        host.click("rel_zx");
        // The bureau's reply lights the 创业法规 red dot for the entrepreneur.
        assertTrue(host.until(() -> host.top() instanceof ConsultationIndexActivity_ && shown("tv_red_fg")));
        host.click("lin_fg");
        assertTrue(host.until(() -> thread("请到政务服务中心办理。")));
    }

    @Test
    public void bureauPagesBackThroughALongThread() throws Exception {
        longThread();
        host.main();
        host.login("rb_human", BUREAU, PASSWORD);
        host.click("rb_human");
        // The seeded thread's latest message, 追问9, heads the bureau's row.
        assertTrue(host.until(() -> firstRow("lv_employment", "追问9")));
        host.item("lv_employment", 0, false);
        assertTrue(host.until(() -> host.top() instanceof ConsultationZcActivity_
                && rows(host, "lv_train").stream().anyMatch(r -> r.contains("追问9"))));
        host.scroll("lv_train");
        // As on the entrepreneur's side, the older message loads when the end is reached.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 11));
        assertTrue(rows(host, "lv_train").get(0).contains("请问创业担保贷款需要什么条件？"));
    }

    @Test
    public void onlyEntrepreneursReachOnlineConsultation() throws Exception {
        host.main();
        host.click("rel_zx");
        host.run(200);
        // A logged-out user is refused with a toast and stays on MainActivity_.
        assertEquals("请注册创业者", toast());
        assertTrue(host.top() instanceof MainActivity_);
    }

    @Test
    public void aQuestionTheServerRefusesShowsItsMessage() throws Exception {
        host.main();
        host.login("rb_cy", ENTREPRENEUR, PASSWORD);
        host.click("rel_zx");
        host.until(() -> host.top() instanceof ConsultationIndexActivity_);
        host.click("lin_fa");
        host.until(() -> host.top() instanceof ConsultationZcChuangyActivity_);
        // Two spaces get past the app's empty check, so the server refuses them and its message is
        // shown.
        host.text("ed_message", "  ");
        host.click("tv_ok");
        assertTrue(host.until(() -> "内容不能为空".equals(toast())));
        // A refused question adds nothing to the thread.
        assertTrue(rows(host, "lv_train").isEmpty());
    }

    @Test
    public void bureauTabGoesHomeAndReloadsOnTheUpdataBroadcast() throws Exception {
        host.main();
        host.login("rb_human", BUREAU, PASSWORD);
        host.click("rb_human");
        // Only the seeded conversation exists at first.
        assertTrue(host.until(() -> rows(host, "lv_employment").size() == 1));
        host.click("left_action");
        host.run(100);
        // left_action on the bureau tab switches to the Home tab and hides the bureau list.
        assertTrue(((RadioButton) host.view("rb_index")).isChecked());
        assertFalse(host.view("lv_employment").isShown());
        // Asked while the bureau list is hidden, the new question must head the list when the tab
        // opens again.
        ask("u1004", "创业方案", "农产品电商创业有什么方案？");
        host.click("rb_human");
        assertTrue(host.until(() -> firstRow("lv_employment", "农产品电商创业有什么方案？")));
    }

    /** Ten conversations fill a page and the next page follows when reached; the short page ends the list. */
    @Test
    public void bureauListPagesThroughEveryConversation() throws Exception {
        for (int n = 1; n <= 3; n++) {
            // Registers three new users and takes each userId out of the JSON answer; with four
            // columns each, that makes twelve conversations, plus the seeded one for thirteen.
            String uid = call("http://api.example/user/regUserInfo.html", "type=2&pwd=123456&phone=1370000010" + n)
                    .replaceAll("(?s).*\"userId\":\"([^\"]+)\".*", "$1");
            for (String column : new String[] {"创业政策", "创业法规", "创业方案", "创业辅导"}) {
                ask(uid, column, n + column);
            }
        }
        host.main();
        host.login("rb_human", BUREAU, PASSWORD);
        host.click("rb_human");
        assertTrue(host.until(() -> rows(host, "lv_employment").size() == 10));
        // The last question asked heads the list.
        assertTrue(firstRow("lv_employment", "3创业辅导"));
        host.scroll("lv_employment");
        assertTrue(host.until(() -> rows(host, "lv_employment").size() == 13));
        // The set checks that no conversation appears on both pages.
        assertEquals(13, new HashSet<>(rows(host, "lv_employment")).size());
        host.scroll("lv_employment");
        host.run(300);
        // A short second page ends paging, so no loading text is left in the footer.
        assertFalse(DirectoryTest.onScreen(host, "lv_employment").contains("加载中..."));
    }
}
