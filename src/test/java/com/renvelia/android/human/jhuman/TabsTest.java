/*
 * Covers the bottom bar's role tabs and login handling. A stored login is restored when home is
 * created. A role tab opens the login screen while logged out and refuses other roles while logged
 * in. A tab for another stored role asks before switching accounts. Back exits only when pressed
 * twice within two seconds. The exit helper turns System.exit into a catchable exception, and
 * shown finds the visible tab fragment.
 */
package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import com.renvelia.android.human.jhuman.activity.LoginActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.fragment.EmploymentFragment;
import com.renvelia.android.human.jhuman.fragment.JobDutiesFragment;
import com.renvelia.android.human.jhuman.fragment.TrainFragment;

import java.security.Permission;

import org.junit.Test;

/** The bottom bar: the stored login, the role tabs, switching accounts and leaving the app. */
public class TabsTest extends AppTest {
    @Test
    public void aStoredLoginIsRestoredWhenHomeIsCreated() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        // Clears the in-memory login, so only the stored login can bring it back when main runs
        // again.
        App.userId = App.userName = App.userPass = App.userAuthority = "";
        App.isLogin = false;
        host.main();
        assertTrue(App.isLogin);
        assertEquals("u1003", App.userId);
        host.click("rb_qz");
        assertTrue(host.until(() -> shown() instanceof JobDutiesFragment));
    }

    @Test
    public void aRoleTabOpensLoginLoggedOutAndOnlyTheOwnRoleLoggedIn() throws Exception {
        host.main();
        host.click("rb_jg");
        assertTrue(host.until(() -> host.top() instanceof LoginActivity_));
        // The institution tab asks the login screen for dialog type "3".
        assertEquals("3", host.top().getIntent().getStringExtra("dialogType"));
        host.back();
        assertTrue(host.until(() -> host.top() instanceof MainActivity_));
        assertTrue(checked("rb_index"));

        host.login("rb_jg", "13900000000", "123456");
        host.click("rb_jg");
        assertTrue(host.until(() -> shown() instanceof TrainFragment));
        host.click("rb_qz");
        // A wrong role is refused with a toast, the selection falls back to rb_index and the
        // training fragment goes away.
        assertEquals("你不是求职者", toast());
        assertTrue(checked("rb_index"));
        assertTrue(host.until(() -> !(shown() instanceof TrainFragment)));
    }

    @Test
    public void aTabOfAnotherStoredRoleAsksAndSwitchesTheLogin() throws Exception {
        host.main();
        host.login("rb_human", "13800000000", "123456");
        host.click("rb_jg");
        // Logged in as one role, a tab for another role asks first before leading to that role's
        // login.
        assertEquals("去登录培训机构？", host.text("dialog_message"));
        host.click("切换");
        host.until(() -> host.top() instanceof LoginActivity_);
        host.text("login_user_number_et", "13900000000");
        host.text("login_user_password_et", "123456");
        host.click("login_btn");
        host.until(() -> App.userId.equals("u1002") && host.top() instanceof MainActivity_);
        host.click("rb_jg");
        assertTrue(host.until(() -> shown() instanceof TrainFragment));

        host.click("rb_human");
        assertEquals("是否切换到人社局？", host.text("dialog_message"));
        host.click("切换");
        // Switching back to the stored account restores its id and its authority "0" without a new
        // login.
        assertEquals("u1001", App.userId);
        assertEquals("0", App.userAuthority);
        assertTrue(host.until(() -> shown() instanceof EmploymentFragment));
    }

    @Test
    public void cancellingTheSwitchKeepsTheLogin() throws Exception {
        host.main();
        host.login("rb_human", "13800000000", "123456");
        host.click("rb_qz");
        host.click("取消");
        host.run(100);
        assertNull(host.dialog());
        assertEquals("u1001", App.userId);
        // After a cancel the tapped tab must not stay selected.
        assertFalse(checked("rb_qz"));
        assertTrue(host.top() instanceof MainActivity_);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        host.main();
        host.back();
        // The first Back only warns. The exit helper then presses Back again at once, within the
        // two-second window.
        assertEquals("再按一次退出程序", toast());
        assertEquals("exit 0", exit());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        host.main();
        host.back();
        // 2100 ms puts the second press past the two-second window, so it only warns again.
        host.run(2100);
        assertNull(exit());
    }

    /** Presses Back with exits turned into exceptions; the exit's message, or null if the app went on. */
    private String exit() {
        // Allows every permission except exit, which throws instead, so the test JVM keeps running
        // and the exit status can be read from the message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            host.back();
            return null;
        } catch (SecurityException exit) {
            return exit.getMessage();
        } finally {
            // Removed in finally so that later tests never run under this manager.
            System.setSecurityManager(null);
        }
    }

    private boolean checked(String tab) {
        return ((RadioButton) host.view(tab)).isChecked();
    }

    /** The tab fragment on screen. */
    private Fragment shown() {
        // Returns the first fragment in the tab container that is not hidden, or null when none is
        // visible.
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.layout_fragment_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
