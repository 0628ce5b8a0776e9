/*
 * A form for posting a training offer. Tapping the right-hand action first checks that a user is
 * logged in. setData then requires all nine fields to be non-empty, builds a form map with the
 * user id and uploads it on a background thread. That thread stores the server message in mssg and
 * signals myHandler, which shows the message as a toast on the main thread. A successful post also
 * closes the activity.
 */
package com.renvelia.android.human.jhuman.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.utils.HttpClientUtils;
import com.renvelia.android.human.jhuman.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fabu_train)
public class FaBuTrainActivity extends BaseActivity {

    @ViewById
    TextView title;
    @ViewById
    TextView right_action;
    @ViewById
    RelativeLayout left_action;

    @ViewById
    EditText ed_job_name;
    @ViewById
    EditText ed_t_address;
    @ViewById
    EditText ed_t_phone;
    @ViewById
    EditText ed_t_name;
    @ViewById
    EditText ed_countet;
    @ViewById
    EditText ed_t_num;
    @ViewById
    EditText ed_tyy_num;
    @ViewById
    EditText ed_t_time;
    @ViewById
    EditText ed_t_time_end;

    /**
     * Written by the upload thread just before it posts message 0x123, and read by myHandler when
     * that message is handled.
     */
    private String mssg = "";


    @AfterViews
    protected void init() {
        title.setText("发布培训");
        right_action.setText("确认发布");
    }

    private void setData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.userId);
        // Every one of the nine fields must be non-empty. Text is not trimmed, so a single space
        // counts as filled.
        if (!ed_job_name.getText().toString().equals("") && !ed_t_address.getText().toString().equals("") && !ed_t_phone.getText().toString().equals("") && !ed_t_name.getText().toString().equals("") && !ed_countet.getText().toString().equals("")
                && !ed_t_num.getText().toString().equals("") && !ed_tyy_num.getText().toString().equals("") && !ed_t_time.getText().toString().equals("") && !ed_t_time_end.getText().toString().equals("")) {
            map.put("tpname", ed_job_name.getText().toString());
            map.put("tpaddress", ed_t_address.getText().toString());
            map.put("tpphone", ed_t_phone.getText().toString());
            map.put("tpusername", ed_t_name.getText().toString());
            map.put("tpcontent", ed_countet.getText().toString());
            map.put("tpTotalCount", ed_t_num.getText().toString());
            map.put("tpOrderCount", ed_tyy_num.getText().toString());
            map.put("topStartDate", ed_t_time.getText().toString());
            map.put("tpendDate", ed_t_time_end.getText().toString());

            // The upload runs on a worker thread because Android does not allow network calls on
            // the main thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        JSONObject json = JSON.parseObject(HttpClientUtils.formUpload("http://jobs-portal.example/traproInfo/addTraProInfo.html", map, null).toString());
                        int Code = json.getInteger("state");
                        mssg = json.getString("message");
                        // Both outcomes show the server message. Only state 0 also finishes the
                        // activity.
                        if (Code == 0) {
                            myHandler.sendEmptyMessage(0x123);
                            finish();
                        } else {
                            myHandler.sendEmptyMessage(0x123);
                        }
                    } catch (RuntimeException e) {
                        // An answer that is no JSON or has no state counts as a failure.
                        mssg = "请求数据失败";
                        myHandler.sendEmptyMessage(0x123);
                    }
                    // Logs the endpoint and the submitted fields after every attempt, whether it
                    // succeeded or not.
                    Log.e("------------", "http://jobs-portal.example/traproInfo/addTraProInfo.html" + map.toString());
                }
            }.start();
        } else {
            ToastUtil.show("请填写完整信息");
        }
    }


    /**
     * This Handler is built while the activity object is created on the main thread, so it is
     * bound to that thread and its toasts appear there.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0x123 is the only message code the upload thread sends.
            if (msg.what == 0x123) {
                ToastUtil.show(mssg);
            }
        }
    };

    @Click({R.id.left_action, R.id.right_action})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.right_action:
                // A null or empty userId means no one is logged in, so no request is made.
                if (App.userId == null || App.userId.equals("")) {
                    ToastUtil.show("请登录");
                } else {
                    setData();
                }
                break;
        }
    }
}
