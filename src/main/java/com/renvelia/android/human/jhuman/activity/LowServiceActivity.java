/*
 * Shows a list of lawyers under the "法律服务" (legal services) title. On start it requests page 1
 * with ten entries, and on a state-0 reply with a non-null list it keeps the list, builds the
 * adapter on the UI thread and registers an item click that opens WebDetailActivity_ for that
 * entry. The adapter and the click handler share the kept list tBeanList, so a row position maps
 * to the same entry in both.
 */
package com.renvelia.android.human.jhuman.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.LowBean;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_low_service)
public class LowServiceActivity extends BaseActivity {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    ListViewFinal lv_low;
    @ViewById
    PtrClassicFrameLayout ptr_layout;

    private CommAdapter<LowBean.ResultBean.TBean> commAdapter;

    private List<LowBean.ResultBean.TBean> tBeanList;

    /**
     * Page number sent as P; it starts at 1 and nothing here changes it, so each request asks for
     * page 1.
     */
    private int page = 1;

    @AfterViews
    protected void init() {
        title.setText("法律服务");
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // P is the page number and c the page size, ten entries, sent as a string.
        map.put("P", page);
        map.put("c", "10");

        HttpConnection.CommonRequest(false, "http://api.example/lawyer/getlawyerList.html?", map, null, new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    LowBean callBack = gson.fromJson(jsonObject.toString(), LowBean.class);
                    // A null list leaves the screen unchanged with no message; an empty one
                    // reaches update, which ignores it.
                    if (callBack.getResult().getT() != null) {
                        tBeanList = callBack.getResult().getT();
                        update(tBeanList);
                        listener();
                    }
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void listener() {

        lv_low.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail page titled with the lawyer's name, passing the entry's laId as
                // the href extra and "low" as the type.
                WebDetailActivity_.intent(getContext()).title_(tBeanList.get(position).getLaName()).extra("href", tBeanList.get(position).getLaId()).type("low").start();
            }
        });
    }

    @UiThread
    void update(List<LowBean.ResultBean.TBean> list) {
        if (list != null && !list.isEmpty()) {
            Log.e("---------list", list.toString());
            commAdapter = new CommAdapter<LowBean.ResultBean.TBean>(this, list, R.layout.item_low) {
                @Override
                public void convert(ViewHolder helper, LowBean.ResultBean.TBean item, int position) {
                    helper.setImageByUrl(R.id.userImage, item.getLaLogo());
                    helper.setText(R.id.tv_name, item.getLaName());
                    // The "" + prefix turns a null office into the text "null" instead of passing
                    // null to setText.
                    helper.setText(R.id.tv_coutent, "" + item.getLaOffice());
                }
            };
            lv_low.setAdapter(commAdapter);
        }
    }

    /**
     * Only the back area is bound here; tapping it closes the screen.
     */
    @Click(R.id.left_action)
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }
}
