/*
 * Lists entries for the type passed in through the id extra, under a header taken from the tit
 * extra, and opens IndexTopWebActivity for the tapped row. init sets the title and calls getData
 * once, which requests a single fixed first page; ptr_layout is bound but no refresh or load-more
 * is wired to it. On success, getData stores the Gson-parsed list in tBeanList, passes it to
 * update for the adapter, and then attaches the click handler. The click handler reads tBeanList
 * by position and forwards tit, the fixed type "gw" and the item's id.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.PostInfoListBean;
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

@EActivity(R.layout.fragment_train)
public class PostInfoListActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    ListViewFinal lv_train;
    @ViewById
    RelativeLayout left_action;
    /**
     * Injected from the launching intent's extras; PostInfoActivity fills them from the tapped
     * item's id and type name.
     */
    @Extra
    String id, tit;
    @ViewById
    PtrClassicFrameLayout ptr_layout;

    private List<PostInfoListBean.ResultBean.TBean> tBeanList;
    private CommAdapter<PostInfoListBean.ResultBean.TBean> commAdapter;

    @AfterViews
    protected void init() {
        title.setText(tit);
        getData();
    }

    private void getData() {
        // c and p are fixed at the strings "10" and "1", so this screen only ever asks for that
        // one page; typeId carries the id extra.
        Map<String, Object> map = new HashMap<>();
        map.put("c", "10");
        map.put("p", "1");
        map.put("typeId", id);
        HttpConnection.CommonRequest(false, "http://hr-app.example/jobreq/getJobReqList.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // A state of 0 is treated as success, including when "state" is missing, since
                // optInt then returns 0.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    PostInfoListBean callBack = gson.fromJson(jsonObject.toString(), PostInfoListBean.class);
                    if (callBack.getResult().getT() != null) {
                        // tBeanList is stored before the listener is attached, so every tap
                        // indexes a populated list.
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
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's jiId is sent rather than this screen's id, and title_ carries
                // this screen's tit, so the next screen is titled with the type name, not the
                // entry name.
                IndexTopWebActivity_.intent(getContext()).title_(tit).type("gw").id(tBeanList.get(position).getJiId()).start();
            }
        });
    }

    @UiThread
    void update(List<PostInfoListBean.ResultBean.TBean> list) {
        // An empty or null list leaves any earlier adapter in place.
        if (null != list && !list.isEmpty()) {
            commAdapter = new CommAdapter<PostInfoListBean.ResultBean.TBean>(this, list, R.layout.item_postinfo_list) {
                @Override
                public void convert(ViewHolder helper, PostInfoListBean.ResultBean.TBean item, int position) {
                    helper.setText(R.id.tv_name, item.getJiName());
                    // substring(0, 10) keeps only the first ten characters, e.g. a value shaped
                    // like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd; jiDate must be at least ten
                    // characters long or substring throws.
                    helper.setText(R.id.tv_time, item.getJiDate().substring(0, 10));
                    helper.setText(R.id.tv_coutent, item.getJiEnterpriseName());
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
