/*
 * Shows a list of categories fetched from one HTTP endpoint and opens PostInfoListActivity for the
 * tapped row. init sets a fixed header title and calls getData. On success, getData parses the
 * JSON with Gson into PostBean, stores the list in tBeanList, passes it to update to build the
 * adapter, and then attaches the item click handler. The click handler reads tBeanList by
 * position, so it indexes the same list object the adapter shows.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.PostBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.fragment_train_postinfo)
public class PostInfoActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    ListView lv_train;
    @ViewById
    RelativeLayout left_action;

    /**
     * Lets the click handler map a row position to its item; it stays null until a successful
     * response with a non-null list arrives.
     */
    private List<PostBean.ResultBean.TBean> tBeanList;
    private CommAdapter<PostBean.ResultBean.TBean> commAdapter;

    @AfterViews
    protected void init() {
        title.setText("岗位信息");
        getData();
    }

    private void getData() {
        HttpConnection.CommonRequest(false, "http://hr-app.example/jobtype/getjobtypeList.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // A state of 0 is treated as success; optInt yields 0 when "state" is absent, so a
                // response without that key also takes this branch.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    PostBean callBack = gson.fromJson(jsonObject.toString(), PostBean.class);
                    // Only a non-null list replaces tBeanList and installs the click handler;
                    // otherwise the screen stays as it was.
                    if (callBack.getResult().getT() != null) {
                        tBeanList = callBack.getResult().getT();
                        update(tBeanList);
                        // The listener is attached only after tBeanList has been assigned a
                        // non-null list, so a tap never indexes a null field.
                        listener();
                    }
                } else {
                    // Any non-zero state shows the server's message as a toast and leaves the list
                    // untouched.
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void listener() {
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PostInfoListActivity_.intent(getContext()).id(tBeanList.get(position).getJcId()).tit(tBeanList.get(position).getJcTypeName()).start();
            }
        });
    }

    @UiThread
    void update(List<PostBean.ResultBean.TBean> list) {
        // An empty or null list leaves any earlier adapter in place.
        if (null != list && !list.isEmpty()) {
            commAdapter = new CommAdapter<PostBean.ResultBean.TBean>(this, list, R.layout.item_textview_left) {
                @Override
                public void convert(ViewHolder helper, PostBean.ResultBean.TBean item, int position) {
                    // Each row shows only the type name.
                    helper.setText(R.id.text_coutent, item.getJcTypeName());
                }
            };
            lv_train.setAdapter(commAdapter);
        }
    }

    @Click({R.id.left_action})
    void click(View view) {
        // left_action is the only id handled; it closes this screen.
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }
}
