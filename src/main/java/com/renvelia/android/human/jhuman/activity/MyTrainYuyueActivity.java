/*
 * Shows a paged list of trainings for the current user id from a second endpoint, with
 * pull-to-refresh and pull-up loading. setListener wires both gestures and starts a refresh, and
 * getData asks for a page. On success, judgeIsMore sets the footer state and passes the rows to
 * update, which runs on the UI thread and either replaces or extends tBeanList. After each
 * successful reply the row tap is installed; it opens the detail screen with type "2". The page
 * counter, the list and the adapter are shared by the refresh and pull-up paths.
 */
package com.renvelia.android.human.jhuman.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.JoinTrainBean;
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

/**
 * 作用：我的预约分页(我发布的培训)
 */
@EActivity(R.layout.activity_train_yuyue_my)
public class MyTrainYuyueActivity extends BaseActivity {

    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_my_yuyue;

    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;

    /**
     * Created on the first INIT_DATA and reused; it receives each new list through setList.
     */
    private CommAdapter<JoinTrainBean.ResultBean.TBean> commAdapter;
    /**
     * Backs the adapter and the tap handler, which looks rows up by position.
     */
    private List<JoinTrainBean.ResultBean.TBean> tBeanList;

    @Extra
    String id;
    /**
     * Page sent as "p": 1 after a refresh, raised by each pull-up, and lowered after a failed one.
     */
    private int page = 1;
    /**
     * Compared with the row count in judgeIsMore, and matches the "10" sent as "c".
     */
    private final int LIMIT = 10;

    /**
     * Tell update whether to replace the rows (refresh) or append them (pull-up).
     */
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    @AfterViews
    protected void init() {
        title.setText("我的预约");
        setListener();
    }

    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(page, INIT_DATA);
                // Runs right after the request is issued rather than when the reply arrives.
                frame.onRefreshComplete();
            }
        });
        // Triggers the refresh listener set above, which loads page 1 when the screen opens.
        ptr_layout.autoRefresh();
        lv_my_yuyue.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter moves before the response and is moved back when the request
                // fails.
                page++;
                getData(page, LOAD_MORE);//上拉加载
            }
        });
    }

    /**
     * 网络请求数据
     *
     * @param page 页数
     */
    private void getData(final int page, final int msg) {
        // Query: uid is the signed-in user, p the page, and c the page size.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", App.userId);
        map.put("p", page);
        map.put("c", "10");
        HttpConnection.CommonRequest(false, "http://jobs.example/traproInfo/getTraProListByUid.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 is success; otherwise only the server message is shown.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    JoinTrainBean callBack = gson.fromJson(jsonObject.toString(), JoinTrainBean.class);
                    judgeIsMore(callBack.getResult().getT(),msg);
                    Log.e("------------yuyue",jsonObject.toString());
                    // Installed after every successful reply, so taps work once the first page has
                    // arrived.
                    listener();
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed pull-up moves page back one and ends the footer's loading state, so the
                // same page is asked for next time. A failed refresh changes nothing.
                ToastUtil.show(errorMsg);
                if (msg == LOAD_MORE) {
                    MyTrainYuyueActivity.this.page--;
                    lv_my_yuyue.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 判断是否有更多
     * @param list
     * @param msg
     */
    public void judgeIsMore(List<JoinTrainBean.ResultBean.TBean> list,int msg){
        // With 23 items the pages hold 10, 10 and 3, and only the third turns load-more off. A
        // null list turns it off too.
        if (list == null || list.size() < LIMIT) {
            lv_my_yuyue.setHasLoadMore(false);//无更多布局
            lv_my_yuyue.setNoLoadMoreHideView(true);//无更多的时候隐藏更多按钮
        } else {
            lv_my_yuyue.setHasLoadMore(true);//有更多布局
        }
        update(list,msg);
    }

    /**
     * Opens the detail screen with the row's tpId as the "id" extra, type "2", and the row's
     * tpUserId as uid.
     */
    private void listener() {
        lv_my_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JoinTrainDetailActivity_.intent(getContext())
                        .extra("id", tBeanList.get(position).getTpId())
                        .type("2")
                        .uid(tBeanList.get(position).getTpUserId())
                        .start();

            }
        });
    }

    @UiThread
    void update(List<JoinTrainBean.ResultBean.TBean> list,int msg) {
        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (commAdapter == null) {
                    commAdapter = new CommAdapter<JoinTrainBean.ResultBean.TBean>(this, tBeanList, R.layout.item_textview_leftbtn) {
                        @Override
                        public void convert(ViewHolder helper, JoinTrainBean.ResultBean.TBean item, int position) {

                            // A row with no name keeps whatever text its recycled view already
                            // had.
                            if (item.getTpName() != null) {
                                helper.setText(R.id.text_coutent, item.getTpName());
                            }
                        }
                    };
                    lv_my_yuyue.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }
                commAdapter.notifyDataSetChanged();
                break;
            case LOAD_MORE:
                // A null page appends nothing.
                if (list != null) {
                    tBeanList.addAll(list);
                }
                commAdapter.setList(tBeanList);
                break;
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
