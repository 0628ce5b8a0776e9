package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Each test gets a fresh server, a logged-out app and the phone's screen size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected AppHost host;

    @Before
    public void setUpHost() throws Exception {
        App.userId = App.userName = App.userPass = App.userAuthority = "";
        App.isLogin = false;
        host = new AppHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Reaches the list's end with the network cut, sees the failure, and reaches it again with the network back. */
    protected void failedLoadMoreThenAgain(String list) throws Exception {
        host.offline(true);
        host.scroll(list);
        assertTrue(host.until(() -> "请求数据失败".equals(toast())));
        host.offline(false);
        host.scroll(list);
    }
}
