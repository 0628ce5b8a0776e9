/*
 * Loads one unpaged list of job types and shows their names; tapping a name opens the people list
 * for that type. init sets the title and calls getData. Its success callback stores the parsed
 * rows, passes them to update on the UI thread and then installs the tap handler, so taps read the
 * same tBeanList the adapter shows.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.PersonnelBean;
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

/**
 * 作用：人才信息列表
 */
@EActivity(R.layout.activity_personnel_info_one)
public class PersonnelInfoActivity extends BaseActivity {

    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    ListView lv_personnel;

    /**
     * Rows from the last successful reply; the tap handler indexes this list by position.
     */
    private List<PersonnelBean.ResultBean.TBean> tBeanList;
    private CommAdapter<PersonnelBean.ResultBean.TBean> commAdapter;


    @AfterViews
    protected void init() {
        title.setText("人才信息");
        getData();

    }


    /**
     * 网络请求数据
     */
    private void getData() {
        // No query parameters are sent, so the whole list comes in one reply.
        HttpConnection.CommonRequest(false, "http://jobs.example/jobtype/getjobtypeList.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 is success and other states show the server message. A null row list is
                // ignored, which leaves the screen empty.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    PersonnelBean callBack = gson.fromJson(jsonObject.toString(), PersonnelBean.class);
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

            }
        });
    }

    private void listener() {
        lv_personnel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the type's jcTypeName as the next screen's title and its jcId as
                // jobTypeId, which that screen sends with each page request.
                PersonnelListActivity_.intent(getContext())
                        .personnelTitle(tBeanList.get(position).getJcTypeName())
                        .jobTypeId(tBeanList.get(position).getJcId())
                        .start();
            }
        });
    }

    @UiThread
    void update(List<PersonnelBean.ResultBean.TBean> list) {
        if (list != null && !list.isEmpty()) {
            commAdapter = new CommAdapter<PersonnelBean.ResultBean.TBean>(this, list, R.layout.item_textview_left) {
                @Override
                public void convert(ViewHolder helper, PersonnelBean.ResultBean.TBean item, int position) {
                    helper.setText(R.id.text_coutent, item.getJcTypeName());
                }

            };
            lv_personnel.setAdapter(commAdapter);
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
