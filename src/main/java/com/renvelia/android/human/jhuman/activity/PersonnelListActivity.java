/*
 * Shows a paged list of people for the job type passed in as jobTypeId, with personnelTitle as the
 * screen title. setListener wires pull-to-refresh and pull-up loading and starts a refresh, and
 * getDataList requests a page. A successful reply with rows goes through judgeIsMore, which sets
 * the footer state, and then to update, which replaces the rows on refresh and appends them on
 * pull-up. The tap handler is installed after each reply with rows and opens a web detail screen
 * for the tapped person. The page counter and tBeanList are shared by both gestures.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.PersonnelListBean;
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
 * 作用：人才列表
 */
@EActivity(R.layout.activity_personnel_info)
public class PersonnelListActivity extends BaseActivity {

    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    ListViewFinal lv_project;
    /**
     * Filled from the launching screen's intent: jobTypeId goes into every request, and
     * personnelTitle becomes the title.
     */
    @Extra
    String jobTypeId;
    @Extra
    String personnelTitle;

    /**
     * Rows shown; the tap handler reads the person's name and id from this list by position.
     */
    private List<PersonnelListBean.ResultBean.TBean> tBeanList;
    private CommAdapter<PersonnelListBean.ResultBean.TBean> commAdapter;

    /**
     * Page sent as "p": reset to 1 by a refresh, raised by a pull-up, and lowered after a failed
     * pull-up.
     */
    private int page = 1;
    /**
     * Page size for the last-page test; getDataList sends the same count as the literal "10".
     */
    private final int LIMIT = 10;
    /**
     * Mode tags that tell update to replace the rows (refresh) or append them (pull-up).
     */
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    @AfterViews
    protected void init() {
        title.setText(personnelTitle);
        setListener();
    }

    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getDataList(page, INIT_DATA);
                // Called right after the request is sent, not from its callback.
                frame.onRefreshComplete();
            }
        });
        // Runs the refresh listener above, which loads page 1 when the screen opens.
        ptr_layout.autoRefresh();
        lv_project.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter moves before the response and is moved back when the request
                // fails.
                page++;
                getDataList(page, LOAD_MORE);//上拉加载
            }
        });
    }

    /**
     * 网络请求数据
     *
     * @param page 页数
     */
    private void getDataList(final int page, final int msg) {
        // Query: p is the page, c the page size, and jobTypeId the type chosen on the previous
        // screen.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("p", page);
        map.put("c", "10");
        map.put("jobTypeId", jobTypeId);
        HttpConnection.CommonRequest(false, "http://jobs.example/userdetail/getuserdetailedByJobType.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 is success; other states only show the server message.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    PersonnelListBean callBack = gson.fromJson(jsonObject.toString(), PersonnelListBean.class);
                    // A null list is ignored. The rows stay as they were, the load ends, and no
                    // click listener is set.
                    if (callBack.getResult().getT() != null) {

                        if (callBack.getResult().getT() != null) {
                            judgeIsMore(callBack.getResult().getT(), msg);
                        }
                        listener();
                    } else {
                        lv_project.onLoadMoreComplete();
                    }
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // A failed pull-up steps page back and ends the footer's loading state, so the
                // next pull retries that page. A failed refresh keeps the old rows.
                if (msg == LOAD_MORE) {
                    PersonnelListActivity.this.page--;
                    lv_project.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 判断是否有更多
     *
     * @param list
     * @param msg
     */
    public void judgeIsMore(List<PersonnelListBean.ResultBean.TBean> list, int msg) {
        // Only a non-null list shorter than LIMIT ends paging. For example, 7 rows turn load-more
        // off and 10 rows leave it on. getDataList does not pass null here.
        if (list != null && list.size() < LIMIT) {
            lv_project.setHasLoadMore(false);//无更多布局
            lv_project.setNoLoadMoreHideView(true);//无更多的时候隐藏更多按钮
        } else {
            lv_project.setHasLoadMore(true);//有更多布局
        }
        update(list, msg);
    }

    private void listener() {
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the web detail screen with udName as its title, passing udId under "href"
                // and type "personnel".
                WebDetailActivity_.intent(getContext())
                        .title_(tBeanList.get(position).getUdName())
                        .extra("href", tBeanList.get(position).getUdId())
                        .type("personnel")
                        .start();
            }
        });
    }

    @UiThread
    void update(List<PersonnelListBean.ResultBean.TBean> list, int msg) {

        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (commAdapter == null) {
                    commAdapter = new CommAdapter<PersonnelListBean.ResultBean.TBean>(this, tBeanList, R.layout.item_personnel_list) {
                        @Override
                        public void convert(ViewHolder helper, PersonnelListBean.ResultBean.TBean item, int position) {
                            helper.setText(R.id.tv_title, item.getUdName());
                            helper.setText(R.id.tv_time, item.getUdDtaeTime());

                        }
                    };
                    lv_project.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }
                break;
            case LOAD_MORE:
                // list is non-null here because getDataList only forwards non-null pages.
                tBeanList.addAll(list);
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
