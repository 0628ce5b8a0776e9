/*
 * Lists the expert types and opens ExpertActivity for the type the user taps. init requests the
 * type list once. A successful answer stores tBeanList, builds a fresh adapter over it and only
 * then attaches the item-click listener, so taps cannot reach a list that is not loaded yet.
 * Server errors show the server message, and network errors are ignored.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.ExpertClassBean;
import com.renvelia.android.human.jhuman.bean.ExpertListBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_expert_class)
public class ExpertClassActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;
    @ViewById
    ListView lv_expert_class;
    @ViewById
    TextView title;
    @ViewById
    TextView tv_tit;
    @ViewById
    ImageView img_ex_up;

    private int page = 1;
    private final int LIMIT = 10;

    private List<ExpertListBean.ResultBean.TBean> tListBeanList;
    private List<ExpertClassBean.ResultBean.TBean> tBeanList;

    private PopupWindow popwindow;
    private CommAdapter<ExpertClassBean.ResultBean.TBean> commAdapter;
    private CommAdapter<ExpertListBean.ResultBean.TBean> commListAdapter;

    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;
    private String id = "00000000000000000000000000000000";

    @AfterViews
    protected void init() {
        getDataClass();
    }


    private void getDataClass() {
        // Empties any earlier list before fetching again. On the first call the list is still
        // null.
        if (tBeanList != null) {
            tBeanList.clear();
        }
        HttpConnection.CommonRequest(false, "http://jobs-portal.example/excpertlib/gettypelist.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // optInt gives 0 for a missing "state", so such an answer is handled as success.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ExpertClassBean expertClassBean = gson.fromJson(jsonObject.toString(), ExpertClassBean.class);
                    if (expertClassBean.getResult().getT() != null) {
                        tBeanList = expertClassBean.getResult().getT();
                    }
                    // Switches the arrow icon to its up image once the list is shown.
                    img_ex_up.setImageDrawable(getResources().getDrawable(R.mipmap.icon_up));
                    // A new adapter is built on each success. If the answer had no list, tBeanList
                    // keeps its earlier value, which may be null.
                    commAdapter = new CommAdapter<ExpertClassBean.ResultBean.TBean>(ExpertClassActivity.this, tBeanList, R.layout.item_textview_left) {
                        @Override
                        public void convert(ViewHolder helper, ExpertClassBean.ResultBean.TBean item, int position) {
                            helper.setText(R.id.text_coutent, item.getEtName());
                        }
                    };
                    lv_expert_class.setAdapter(commAdapter);
                    // The click listener is attached only after the list is in place.
                    listener();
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
        lv_expert_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long iod) {
                // The type name becomes ExpertActivity's title, and the type id becomes its
                // columnName filter.
                ExpertActivity_.intent(ExpertClassActivity.this).tit(tBeanList.get(position).getEtName()).id(tBeanList.get(position).getEtId()).start();
            }
        });

    }


    @Click({R.id.left_action, R.id.title})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                // The back button closes the screen.
                finish();
                break;
        }

    }


}
