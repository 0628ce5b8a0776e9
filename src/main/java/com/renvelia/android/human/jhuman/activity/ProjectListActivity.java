/*
 * Shows a paged list of projects for the category passed in as id, with pull-to-refresh and
 * load-more. init sets the title from tit and calls setListener, which wires both gestures and
 * calls autoRefresh, so the first page loads through the refresh path, not a direct call.
 * getDataList requests one page tagged INIT_DATA or LOAD_MORE. On success, judgeIsMore decides
 * from the page size whether more pages remain and hands the list to update, which replaces the
 * shown list or appends to it. The page field is shared by both gestures and by the error path,
 * which steps it back after a failed load-more.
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
import com.renvelia.android.human.jhuman.bean.ProjectListBean;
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

@EActivity(R.layout.activity_project_list)
public class ProjectListActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;
    /**
     * Set by ProjectActivity from the tapped category's stName and stId; id is sent as columnId.
     */
    @Extra
    String tit, id;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_project;

    /**
     * Pages are 1-based. A pull-to-refresh resets page to 1, and each load-more adds one before
     * requesting and takes it back if the request fails.
     */
    private int page = 1;
    /**
     * Sent as c and used by judgeIsMore as the full-page size: a page with fewer than 10 items is
     * taken as the last one.
     */
    private final int LIMIT = 10;
    /**
     * INIT_DATA and LOAD_MORE only tag a request so update and onError can pick a branch; they
     * only need to differ.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;
    private List<ProjectListBean.ResultBean.TBean> tListBeanList;
    private CommAdapter<ProjectListBean.ResultBean.TBean> commListAdapter;

    @AfterViews
    protected void init() {
        title.setText(tit);
        setListener();
    }

    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the call makes every refresh ask for page 1, however far
                // load-more had gone.
                page = 1;
                getDataList(page, INIT_DATA);
                // onRefreshComplete runs right after getDataList returns, not from the response
                // callback.
                frame.onRefreshComplete();
            }
        });
        // autoRefresh starts a refresh through the listener registered just above, which performs
        // the initial load, so that listener must be in place first.
        ptr_layout.autoRefresh();
        lv_project.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request: after page 1, the first load-more asks for page
                // 2, and if that call reaches onError, page drops back to 1.
                page = page + 1;
                getDataList(page, LOAD_MORE);
            }
        });
    }

    /**
     * The page parameter shadows the field, which is why onError writes
     * ProjectListActivity.this.page.
     */
    private void getDataList(int page, final int msg) {
        Map<String, Object> map = new HashMap<>();
        // The page number goes in as an Integer, while c is LIMIT turned into the string "10".
        map.put("P", page);
        map.put("c", LIMIT + "");
        map.put("columnId", id);
        HttpConnection.CommonRequest(false, "http://hr-app.example/subject/getlistByColumnName.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ProjectListBean callBack = gson.fromJson(jsonObject.toString(), ProjectListBean.class);
                    // A null list only ends the load-more indicator; the shown list and the
                    // hasLoadMore setting stay as they were.
                    if (callBack.getResult().getT() != null) {
                        judgeIsMore(callBack.getResult().getT(), msg);
                    } else {
                        lv_project.onLoadMoreComplete();
                    }
                    // Re-attached after each successful response; it reads tListBeanList at tap
                    // time, so it also sees appended items.
                    listener();
                } else {
                    // On a non-zero state only the toast is shown; unlike onError, page is not
                    // stepped back and onLoadMoreComplete is not called.
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Only a failed load-more undoes the page step; a failed refresh needs no undo
                // because refresh already set page to 1.
                if (msg == LOAD_MORE) {
                    ProjectListActivity.this.page--;
                    lv_project.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 判断返回的数据是否少于每页条数，据此设置能否继续加载更多，并更新UI.
     */
    public void judgeIsMore(List<ProjectListBean.ResultBean.TBean> list, int msg) {
        // With LIMIT 10, a page of 7 turns load-more off and hides its footer; a full page of
        // exactly 10 keeps it on, so one more request may come back empty.
        if (null != list && list.size() < LIMIT) {
            lv_project.setHasLoadMore(false);
            lv_project.setNoLoadMoreHideView(true);
        } else {
            lv_project.setHasLoadMore(true);
        }
        update(list, msg);
    }

    @UiThread
    void update(List<ProjectListBean.ResultBean.TBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // The old list object is emptied before tListBeanList points at the new page; the
                // adapter then gets the new list through setList.
                if (tListBeanList != null && !tListBeanList.isEmpty()) {
                    tListBeanList.clear();
                }
                tListBeanList = list;

                // The adapter is built on the first successful refresh only; later refreshes reuse
                // it through setList.
                if (null == commListAdapter) {
                    commListAdapter = new CommAdapter<ProjectListBean.ResultBean.TBean>(this, tListBeanList, R.layout.item_affairs) {
                        @Override
                        public void convert(ViewHolder helper, ProjectListBean.ResultBean.TBean item, int position) {
                            helper.setImageByUrl(R.id.img_right, item.getSubAddress());
                            helper.setText(R.id.tv_title, item.getSubTitle());
                            helper.setText(R.id.tv_name, item.getSubEnterpriseName());
                            // Keeps the first ten characters of subDate, e.g. the yyyy-MM-dd part
                            // of a yyyy-MM-dd HH:mm:ss value; a shorter string makes substring
                            // throw.
                            helper.setText(R.id.tv_time, item.getSubDate().substring(0, 10));
                        }
                    };
                    lv_project.setAdapter(commListAdapter);
                } else {
                    commListAdapter.setList(tListBeanList);
                }
                break;
            case LOAD_MORE:
                // Requires a prior refresh to have set tListBeanList and commListAdapter; the new
                // page is appended to that same list object, which is handed back to the adapter.
                tListBeanList.addAll(list);
                commListAdapter.setList(tListBeanList);
                break;

            default:
                break;
        }
    }

    private void listener() {
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped item by its subId with its own subTitle as the title and the
                // fixed type "xiangm".
                IndexTopWebActivity_.intent(getContext()).title_(tListBeanList.get(position).getSubTitle()).type("xiangm").id(tListBeanList.get(position).getSubId()).start();
            }
        });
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
