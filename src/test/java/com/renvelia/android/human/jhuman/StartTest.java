/*
 * Checks the splash screen. It stays up past a second and a half and then opens the main screen by
 * itself, a tap opens the main screen at once, and Back closes the app so that nothing opens when
 * the timer would have fired.
 */
package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.activity.WelcomeActivity_;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashOpensTheMainScreenAfterAboutThreeSeconds() throws Exception {
        host.launch();
        // Halfway through its delay the splash is still on top.
        host.run(1500);
        assertTrue(host.top() instanceof WelcomeActivity_);
        assertTrue(host.until(() -> host.top() instanceof MainActivity_));
    }

    @Test
    public void aTapOnTheSplashOpensTheMainScreenAtOnce() throws Exception {
        host.launch();
        host.click("lin_welcome");
        host.run(100);
        assertTrue(host.top() instanceof MainActivity_);
    }

    @Test
    public void backOnTheSplashLeavesTheAppClosed() throws Exception {
        host.launch();
        host.back();
        // 4500 ms is well past the splash delay, so a timer still running would have opened the
        // main screen.
        host.run(4500);
        assertNull(host.top());
    }
}
