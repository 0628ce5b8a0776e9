/*
 * Shows the sign-up list for one training entry. On start it requests the list for the id extra
 * and the current user, then fills the heading, the count label and the list from the reply. The
 * reply's message becomes the heading, and its type value is shown in brackets after the list
 * label. update creates the list adapter only on its first call.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.ChakBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_train_chak)
public class TrainChankActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView title;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_me;

    @ViewById
    ListView lv_chak;

    /**
     * Training id passed in by the launching screen, sent as tpid.
     */
    @Extra
    String id;

    private CommAdapter<ChakBean.ResultBean.TBean> commAdapter;

    @AfterViews
    protected void init() {
        title.setText("培训信息");
        getData();


    }

    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tpid", id);
        // App.userId is sent as uid; the registration screen sets it when an account is created.
        map.put("uid", App.userId);
        HttpConnection.CommonRequest(false, "http://hr-app.example/trauser/getUserInfoListByTpId.html?", map, null, new RequestListener<JSONObject>() {
            // A failed request is ignored: the list stays empty and no message is shown.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 fills the screen; any other value only shows the server message.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ChakBean callBack = gson.fromJson(jsonObject.toString(), ChakBean.class);
                    tv_title.setText(callBack.getMessage());
                    tv_me.setText("报名名单" + "(" + callBack.getType() + ")");
                    update(callBack.getResult().getT());
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }
        });
    }

    /**
     * Runs on the main thread. Only the first list is used, because once commAdapter exists later
     * calls neither replace nor refresh its data.
     */
    @UiThread
    void update(List<ChakBean.ResultBean.TBean> list) {
        if (commAdapter == null) {
            commAdapter = new CommAdapter<ChakBean.ResultBean.TBean>(TrainChankActivity.this, list, R.layout.item_textview_left) {

                @Override
                public void convert(ViewHolder helper, ChakBean.ResultBean.TBean item, int position) {
                    // Each row is the name followed by the sex in brackets, three spaces and the
                    // phone number, all in one text view.
                    helper.setText(R.id.text_coutent, item.getTuUserName() + " (" + item.getTuUserSex()+")   " + item.getTuUserPhone());
                }
            };
            lv_chak.setAdapter(commAdapter);
        }

    }

    @Click({R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }

}
