/*
 * Shows a splash screen and opens MainActivity_ after a short countdown, or at once on a tap. init
 * posts a message to myHandler. Its handler builds a TimerTask that ticks each second on the UI
 * thread and calls startMainActivity when time reaches zero.
 */
package com.renvelia.android.human.jhuman.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    @ViewById
    LinearLayout lin_welcome;

    /**
     * Countdown in seconds. The 120 here is replaced by 3 when the timer starts.
     */
    private int time = 120;
    TimerTask task;
    private Timer timer = new Timer();
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x123) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (time <= 0) {//倒计时为0的时候，进行页面跳转
                                    task.cancel();
                                    startMainActivity();
                                }
                                --time;
                            }
                        });
                    }
                };
                // With time 3 and ticks at 0, 1, 2 and 3 seconds, the value goes 3, 2, 1, 0. The
                // fourth tick sees 0 and opens the main screen, about 3 seconds after start.
                time = 3;
                timer.schedule(task, 0, 1000);//开启定时器
            }
        }
    };

    @AfterViews
    protected void init() {
        myHandler.sendEmptyMessage(0x123);//倒计时
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel(); // a splash left before the countdown ends opens nothing
    }

    //跳转到主页面
    public void startMainActivity() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // finish removes the splash, so Back from the main screen does not return here.
        startActivity(intent);
        finish();
    }

    @Click({R.id.lin_welcome})
    void click(View view) {
        switch (view.getId()) {
            case R.id.lin_welcome:
                // task is still null if the tap comes before the handler has run.
                if (task != null) {
                    task.cancel();
                }
                startMainActivity();
                break;
        }
    }
}
