/*
 * Shows a paged list of trainings requested for the current user id, with pull-to-refresh and
 * pull-up loading. After the views are bound, setListener registers both gestures and starts a
 * refresh, and each gesture calls getData with a page number and a mode tag. A successful reply is
 * parsed with Gson and passed to judgeIsMore, which sets the footer's load-more state and hands
 * the rows to update on the UI thread. There INIT_DATA replaces the list and LOAD_MORE appends to
 * it. The page counter and tBeanList are the state both gestures share, and tapping a row opens
 * the detail screen for that row.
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
 * 作用：查看参加的培训
 */
@EActivity(R.layout.activity_train_chak_my)
public class MyTrainChakActivity extends BaseActivity {
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_my_yuyue;

    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;

    /**
     * Built on the first INIT_DATA and kept; later refreshes only hand it the new list through
     * setList.
     */
    private CommAdapter<JoinTrainBean.ResultBean.TBean> commAdapter;
    /**
     * Rows currently shown. The tap handler reads this list by position at tap time, so it has to
     * stay the list the adapter displays.
     */
    private List<JoinTrainBean.ResultBean.TBean> tBeanList;

    @Extra
    String id;
    /**
     * One-based page number sent as "p". A refresh resets it to 1, a pull-up raises it, and a
     * failed pull-up lowers it again.
     */
    private int page = 1;
    /**
     * Page size for the last-page test in judgeIsMore. getData sends the count as the literal
     * "10", so the two have to agree.
     */
    private final int LIMIT = 10;

    /**
     * Mode tags carried from the gesture through getData and judgeIsMore to update, where they
     * choose between replacing and appending the rows.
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
                // Called as soon as the request is issued, not from its callback.
                frame.onRefreshComplete();
            }
        });
        // Starts a refresh in code, which runs the listener set above. That listener has to be in
        // place first, or page 1 would not load when the screen opens.
        ptr_layout.autoRefresh();
        lv_my_yuyue.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter moves before the response arrives and is moved back when the
                // request fails.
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
        // Query: p is the page, c the page size, and uid the signed-in user from App.
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", "10");
        map.put("uid", App.userId);
        HttpConnection.CommonRequest(false, "http://jobs.example/traproInfo/getTraProInfoListByUid.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 marks success. Any other state only shows the server's message and
                // leaves the rows and the page counter unchanged.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    JoinTrainBean callBack = gson.fromJson(jsonObject.toString(), JoinTrainBean.class);
                    // The rows under result.t may be null, and judgeIsMore treats that as the last
                    // page.
                    judgeIsMore(callBack.getResult().getT(),msg);
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only a failed pull-up is undone: page goes back one so the next pull asks for
                // the same page, and the footer leaves its loading state. A failed refresh keeps
                // the old rows.
                ToastUtil.show(errorMsg);
                if (msg == LOAD_MORE) {
                    MyTrainChakActivity.this.page--;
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
        // A page shorter than LIMIT is the last one. With 23 items the pages hold 10, 10 and 3,
        // and the third turns load-more off, as a null list does. A full page keeps it on, so a
        // total that is a multiple of 10 ends with one empty request.
        if (list == null || list.size() < LIMIT) {
            lv_my_yuyue.setHasLoadMore(false);//无更多布局
            lv_my_yuyue.setNoLoadMoreHideView(true);//无更多的时候隐藏更多按钮
        } else {
            lv_my_yuyue.setHasLoadMore(true);//有更多布局
        }
        update(list,msg);
    }

    /**
     * Sets the row tap to open the detail screen with the row's tpId as the "id" extra and its
     * tpUserId as uid. It is called from convert, so it is installed once rows are first drawn,
     * and each later call replaces the listener with an equal one.
     */
    private void listener() {
        lv_my_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JoinTrainDetailActivity_.intent(getContext())
                        .extra("id", tBeanList.get(position).getTpId())
                        .uid(tBeanList.get(position).getTpUserId())
                        .start();
            }
        });
    }

    /**
     * Runs on the UI thread. For example, a refresh returning 10 rows shows those 10, and a
     * pull-up returning 3 appends them, giving 13.
     */
    @UiThread
    void update(List<JoinTrainBean.ResultBean.TBean> list,int msg) {
        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (commAdapter == null) {
                    commAdapter = new CommAdapter<JoinTrainBean.ResultBean.TBean>(this, tBeanList, R.layout.item_textview_leftsuc) {
                        @Override
                        public void convert(ViewHolder helper, JoinTrainBean.ResultBean.TBean item, int position) {
                            Log.e("--------------", String.valueOf(item.getTpUserId()));
                            Log.e("--------------App.userId", App.userId);
                            Log.e("-----------tpname", String.valueOf(item.getTpName()));
                            lv_my_yuyue.setClickable(true);
                            helper.setText(R.id.text_coutent, item.getTpName());
                            // Each of "0", "-1" and "2" makes the icon view visible with its own
                            // image. Any other value leaves the view as it was last bound.
                            if (item.getTpOnline().equals("0")) {
                                helper.getView(R.id.img_on_yuye).setVisibility(View.VISIBLE);
                                helper.setImageResource(R.id.img_on_yuye, R.mipmap.icon_ing);
                            } else if (item.getTpOnline().equals("-1")) {
                                helper.getView(R.id.img_on_yuye).setVisibility(View.VISIBLE);
                                helper.setImageResource(R.id.img_on_yuye, R.mipmap.iocn_file);
                            } else if (item.getTpOnline().equals("2")) {
                                helper.getView(R.id.img_on_yuye).setVisibility(View.VISIBLE);
                                helper.setImageResource(R.id.img_on_yuye, R.mipmap.icon_suc);
                            }

                            listener();
                        }
                    };
                    lv_my_yuyue.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }
                commAdapter.notifyDataSetChanged();
                break;
            case LOAD_MORE:
                if (list != null) {
                    // A null page adds nothing, but the list is still handed back to the adapter.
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
