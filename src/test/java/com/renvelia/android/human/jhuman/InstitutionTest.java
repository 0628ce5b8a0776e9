/*
 * Exercises the training-institution account: its own training list under the rb_jg tab, the
 * sign-up list for a training, publishing a new training, and edit mode with check boxes for batch
 * deletion, including select-all across several pages. Most tests start from openTab. Where the
 * screen alone proves too little, a test reads the institution's list straight from the server
 * through the MINE query. SEEDED, the row helpers and the publish and paging helpers come from
 * TrainingTest, so the seeded trainings are shared with those tests.
 */
package com.renvelia.android.human.jhuman;

import static com.renvelia.android.human.jhuman.TrainingTest.SEEDED;
import static com.renvelia.android.human.jhuman.TrainingTest.get;
import static com.renvelia.android.human.jhuman.TrainingTest.items;
import static com.renvelia.android.human.jhuman.TrainingTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.renvelia.android.human.jhuman.activity.FaBuTrainActivity_;
import com.renvelia.android.human.jhuman.activity.JoinTrainDetailActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.activity.MyTrainChakActivity_;
import com.renvelia.android.human.jhuman.activity.TrainChankActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The training institution's side: its tab (培训机构), sign-ups, publishing and batch deleting. */
public class InstitutionTest extends AppTest {
    /**
     * The first page (p=1, c=10) of trainings owned by uid u1002, the account that the
     * institution's phone number logs in as.
     */
    private static final String MINE = "http://training-app.example/traproInfo/getTraProInfoListByUid.html?uid=u1002&p=1&c=10";

    @Test
    public void institutionSeesWhoSignedUpForItsTraining() throws Exception {
        openTab();
        // Row 2 of the seeded list is the training that already has one sign-up.
        host.item("lv_train", 2, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        host.click("lin_baom");
        // The count in the header is waited for together with the screen, since it can arrive
        // after the screen opens.
        assertTrue(host.until(() -> host.top() instanceof TrainChankActivity_ && host.text("tv_me").equals("报名名单(1)")));
        assertEquals("育婴员培训", host.text("tv_title"));
        // Each sign-up row reads as the name, the sex in brackets, three spaces and the phone
        // number.
        assertEquals(List.of("孙强 (男)   13700000001"), rows(host, "lv_chak"));
    }

    @Test
    public void institutionTabListsMyTrainingsAndOpensOne() throws Exception {
        openTab();
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        // The detail page is loaded by training id, and row 0 of the institution's list is tp4.
        assertEquals("http://app.example/traproInfo/getTraProInfoByIdToShow.html?tid=tp4",
                shadowOf((WebView) host.view("wb_join_train_detail")).getLastLoadedUrl());
        // On its own training the institution gets a clickable sign-up entry and a button to view
        // bookings instead of a booking action.
        assertTrue(host.view("lin_baom").isClickable());
        assertEquals("查看预约", host.text("tv_yuyue"));
    }

    @Test
    public void editBeforeMyListHasLoadedDoesNothingAndAPullLoadsIt() throws Exception {
        host.main();
        host.login("rb_jg", "13900000000", "123456");
        // Gives the login time to finish, so going offline only makes the tab's list request fail.
        host.run(500);
        host.offline(true);
        host.click("rb_jg");
        assertTrue(host.until(() -> "请求数据失败".equals(toast())));
        // With no list loaded, edit mode must not start, so the label stays as it was.
        host.click("right_edit");
        host.run(100);
        assertEquals("编辑", host.text("right_edit"));
        host.offline(false);
        // Back online, a pull on the refresh layout reloads the list, after which edit mode can
        // start.
        host.pull("ptr_layout");
        assertTrue(host.until(() -> rows(host, "lv_train").equals(SEEDED)));
        host.click("right_edit");
        assertEquals("取消", host.text("right_edit"));
    }

    @Test
    public void publishATrainingThenTheListShowsIt() throws Exception {
        openTab();
        host.click("right_action");
        assertTrue(host.until(() -> host.top() instanceof FaBuTrainActivity_));
        host.text("ed_job_name", "焊工培训");
        // Only the name is filled in, so publishing is refused with a toast and the form stays
        // open.
        host.click("right_action");
        host.run(300);
        assertEquals("请填写完整信息", toast());
        assertTrue(host.top() instanceof FaBuTrainActivity_);
        host.text("ed_t_address", "綦江区文龙街道");
        host.text("ed_t_phone", "023-48600000");
        host.text("ed_t_name", "周老师");
        host.text("ed_countet", "焊接实操");
        host.text("ed_t_num", "20");
        host.text("ed_tyy_num", "20");
        host.text("ed_t_time", "2017-12-01");
        host.text("ed_t_time_end", "2017-12-31");
        host.click("right_action");
        // Five rows means the four seeded trainings plus the new one, and the next check shows the
        // new one sits at the top.
        assertTrue(host.until(() -> host.top() instanceof MainActivity_ && rows(host, "lv_train").size() == 5));
        assertEquals("焊工培训", rows(host, "lv_train").get(0));
        assertEquals("发布成功", toast());
        // Reads the institution's list from the server to confirm that both dates were stored
        // exactly as they were typed.
        assertTrue(get(MINE).contains("\"tpEndDate\":\"2017-12-31\",\"tpStartDate\":\"2017-12-01\""));
    }

    @Test
    public void batchDeleteTheTrainingsTicked() throws Exception {
        openTab();
        host.click("right_edit");
        host.run(100);
        assertEquals("取消", host.text("right_edit"));
        assertTrue(box(0).isShown());
        // Rows 0 and 2 are ticked, so deletion should leave only rows 1 and 3 of the seeded list,
        // as the wait below expects.
        box(0).performClick();
        box(2).performClick();
        host.click("tv_detele");
        assertTrue(host.until(() -> rows(host, "lv_train").equals(List.of("电子商务创业培训", "电工职业技能培训"))));
        assertEquals("编辑", host.text("right_edit"));
        assertEquals(View.GONE, host.view("tv_detele").getVisibility());
        // Gives the list time to rebind before checking that the boxes are hidden again.
        host.run(100);
        assertEquals(View.GONE, box(0).getVisibility());
        // The server no longer returns the deleted training for this institution.
        assertFalse(get(MINE).contains("育婴员培训"));
    }

    @Test
    public void editModeShowsBoxesAndSelectNoneDeletesNothing() throws Exception {
        openTab();
        host.click("right_edit");
        // Select-all and select-none are clicked by their visible text.
        host.click("全选");
        assertEquals(List.of(true, true, true, true), ticks());
        host.click("全不选");
        assertEquals(List.of(false, false, false, false), ticks());
        // Deleting with nothing ticked still ends edit mode, but every seeded row stays.
        host.click("tv_detele");
        assertTrue(host.until(() -> host.text("right_edit").equals("编辑")));
        host.run(300);
        assertEquals(SEEDED, rows(host, "lv_train"));
        host.click("right_edit");
        host.click("取消");
        host.run(100);
        assertEquals(View.GONE, box(0).getVisibility());
        // Cancelling hides the boxes and the left_edit control together.
        assertEquals(View.GONE, host.view("left_edit").getVisibility());
    }

    @Test
    public void myListPagesOnAndSelectAllDeletesEveryPage() throws Exception {
        // Eight more trainings for this institution plus the four seeded make 12, which takes two
        // pages of up to 10. The one published for u1001 belongs to another account and must never
        // show here.
        for (int i = 1; i <= 8; i++) {
            TrainingTest.publish("u1002", "培训" + i);
        }
        TrainingTest.publish("u1001", "别家的培训");
        openTab();
        // Scrolling inside the condition means each poll can trigger loading the next page, until
        // all 12 rows have come.
        assertTrue(host.until(() -> {
            host.scroll("lv_train");
            return items(host, "lv_train").size() == 12;
        }));
        assertFalse(items(host, "lv_train").contains("别家的培训"));
        host.click("right_edit");
        host.click("全选");
        host.click("tv_detele");
        assertTrue(host.until(() -> host.text("right_edit").equals("编辑") && items(host, "lv_train").isEmpty()));
        // After select-all, the institution's own query answers with "type":"0", while the public
        // list still has the other account's training. So the deletion reached every page, and
        // only this institution's trainings.
        assertTrue(get(MINE).contains("\"type\":\"0\""));
        assertTrue(get("http://app.example/traproInfo/getTraProInfoList.html?p=1&c=10").contains("别家的培训"));
    }

    @Test
    public void myListLoadsAgainAPageThatFailedToLoad() throws Exception {
        // 22 published plus the four seeded make 26 rows over three pages, the total the shared
        // helper checks while a page load first fails and then succeeds.
        for (int i = 1; i <= 22; i++) {
            TrainingTest.publish("u1002", "培训" + i);
        }
        openTab();
        TrainingTest.loadMoreOffThenOn(host, "lv_train", 26);
    }

    @Test
    public void ownTrainingOpenedFromThePublicListOffersSignUpsNotBooking() throws Exception {
        host.main();
        host.login("rb_jg", "13900000000", "123456");
        host.click("rel_join_px");
        // The public list also holds the institution's trainings, and row 0 is one of its own.
        assertTrue(host.until(() -> rows(host, "lv_train").size() == 4));
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        assertEquals("查看预约", host.text("tv_yuyue"));
        host.click("lin_baom");
        // This training has no sign-ups, and the header shows a count of 0.
        assertTrue(host.until(() -> host.top() instanceof TrainChankActivity_ && host.text("tv_me").equals("报名名单(0)")));
        assertEquals("中式烹调师培训", host.text("tv_title"));
    }

    @Test
    public void viewBookingsOnMyOwnTrainingListsMyTrainingsPageByPage() throws Exception {
        for (int i = 1; i <= 22; i++) {
            TrainingTest.publish("u1002", "培训" + i);
        }
        host.main();
        host.login("rb_jg", "13900000000", "123456");
        host.click("rel_join_px");
        // Waiting for at least one full page of 10 is enough to open the newest entry.
        assertTrue(host.until(() -> items(host, "lv_train").size() >= 10));
        host.item("lv_train", 0, false);
        assertTrue(host.until(() -> host.top() instanceof JoinTrainDetailActivity_));
        host.click("查看预约");
        assertTrue(host.until(() -> host.top() instanceof MyTrainChakActivity_ && items(host, "lv_my_yuyue").size() >= 10));
        // The bookings list is newest first, so the 22nd published training comes first.
        assertEquals("培训22", items(host, "lv_my_yuyue").get(0));
        TrainingTest.loadMoreOffThenOn(host, "lv_my_yuyue", 26);
    }

    /** Logs the institution in and opens its tab, until its trainings show. */
    private void openTab() throws Exception {
        host.main();
        host.login("rb_jg", "13900000000", "123456");
        host.click("rb_jg");
        // Waiting for a non-empty list also guarantees that edit mode can start in the tests that
        // follow.
        assertTrue(host.until(() -> !rows(host, "lv_train").isEmpty()));
    }

    private CheckBox box(int row) {
        // getChildAt indexes the rows attached on screen, not adapter positions, so the row number
        // is valid only for rows that are currently visible.
        return (CheckBox) ((ViewGroup) host.view("lv_train")).getChildAt(row).findViewById(R.id.cb_check);
    }

    private List<Boolean> ticks() throws Exception {
        // Lets the list rebind after a click before the boxes are read.
        host.run(100);
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // A box counts as ticked only if it is both shown and checked, so a hidden box reads
            // false whatever its state.
            ticks.add(box(i).isShown() && box(i).isChecked());
        }
        return ticks;
    }
}
