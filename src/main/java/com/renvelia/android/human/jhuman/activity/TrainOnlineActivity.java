/*
 * Shows a paged list of articles for one of three columns, chosen by the id extra or by tapping
 * one of three tabs. Pull-to-refresh and the tab clicks reset page to 1 and call getData with
 * INIT_DATA. Scrolling to the end calls getData with the next page and LOAD_MORE. Each successful
 * response is parsed with Gson and passed to judgeIsMore, which switches load-more on or off. It
 * then reaches update, which replaces or extends tBeanList and the adapter. Tapping a row opens
 * IndexTopWebActivity_ for the article at that position in tBeanList.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.RecruitmentFabuBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.TimeUtil;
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
 * 在线培训
 */
@EActivity(R.layout.activity_train_online)
public class TrainOnlineActivity extends BaseActivity {

    @ViewById
    TextView title;//头部标题
    @ViewById
    PtrClassicFrameLayout ptr_layout;//下拉刷新
    @ViewById
    ListViewFinal lv_trainOnline;//列表
    @Extra
    String id;

    @ViewById
    LinearLayout lin_zc, lin_fg, lin_fa;
    @ViewById
    TextView tv_zc, tv_fg, tv_fa, tv_line_zc, tv_line_fg, tv_line_fa;

    /**
     * Page number sent as p. It is 1 after a refresh or tab switch, goes up by one per load-more,
     * and goes back down when that request fails.
     */
    private int page = 1;
    /**
     * Threshold that judgeIsMore compares a page's size against. getData asks for 10 items
     * separately as the string "10", so the two values must change together.
     */
    private final int LIMIT = 10;//默认显示个数
    private CommAdapter<RecruitmentFabuBean.ResultBean.TBean> commAdapter;
    /**
     * Rows the list shows and the item-click listener reads by position. It is the list object
     * from the latest INIT_DATA response, grown in place on LOAD_MORE.
     */
    private List<RecruitmentFabuBean.ResultBean.TBean> tBeanList;

    /**
     * Passed through getData as msg. It picks the branch in update and decides whether a failure
     * rolls page back.
     */
    public final int INIT_DATA = 0x123;//初始化数据
    public final int LOAD_MORE = 0x456;//加载更多

    @AfterViews
    void init() {
        title.setText("在线培训");
        setListener();
    }

    public void setListener() {
        //下拉刷新监听
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(page, INIT_DATA);
                // The refresh indicator is closed as soon as getData returns, without waiting for
                // either listener callback.
                frame.onRefreshComplete();
            }
        });
        // autoRefresh fires onRefreshBegin, so this makes the first request. The refresh listener
        // must already be set at this point.
        ptr_layout.autoRefresh();

        //上拉加载监听
        lv_trainOnline.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter is advanced before the request, so page N+1 is asked for after page
                // N has been shown. A failed request moves it back.
                page = page + 1;
                getData(page, LOAD_MORE);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(int page, final int msg) {
        // p is the page, c the page size and columnId the currently selected column. The callbacks
        // also read this map as the record of which column was asked for.
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", "10");
        map.put("columnId", id);
        HttpConnection.CommonRequest(false, "http://app.example/article/getArticleListToClicentShow.html?", map, null,
                new RequestListener<JSONObject>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (!id.equals(map.get("columnId"))) {
                            return; // asked for a tab that is no longer chosen
                        }
                        ToastUtil.show(errorMsg);
                        // Only load-more rolls the counter back and ends the footer. A failed
                        // first page leaves page at 1.
                        if (msg == LOAD_MORE) {
                            TrainOnlineActivity.this.page--;
                            lv_trainOnline.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        if (!id.equals(map.get("columnId"))) {
                            return; // asked for a tab that is no longer chosen
                        }
                        // State 0 means success. Any other value shows the server's message and
                        // leaves the rows unchanged.
                        if (jsonObject.optInt("state") == 0) {
                            Gson gson = new Gson();
                            RecruitmentFabuBean callBack = gson.fromJson(jsonObject.toString(), RecruitmentFabuBean.class);
                            // A missing list skips judgeIsMore and update and only ends the
                            // load-more indicator.
                            if (callBack.getResult().getT() != null) {
                                judgeIsMore(callBack.getResult().getT(), msg);
                            } else {
                                lv_trainOnline.onLoadMoreComplete();
                            }
                            // The item listener is set again on each successful response. It reads
                            // tBeanList at click time, so it uses the latest rows.
                            listener();
                        } else {
                            ToastUtil.show(jsonObject.opt("message").toString());
                        }
                    }
                });
    }

    /**
     * 显示更多
     *
     * @param list
     * @param msg
     */
    public void judgeIsMore(List<RecruitmentFabuBean.ResultBean.TBean> list, int msg) {
        // A page shorter than LIMIT is taken as the last one. For example, 7 items with LIMIT 10
        // turns load-more off. A full page of 10 leaves it on.
        if (list != null && list.size() < LIMIT) {
            lv_trainOnline.setHasLoadMore(false);
            lv_trainOnline.setNoLoadMoreHideView(true);//没有更多的数据，就可以隐藏加载更多的地方
        } else {
            lv_trainOnline.setHasLoadMore(true);//有更多的数据，可以加载更多
        }
        update(list, msg);
    }


    private void listener() {
        lv_trainOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes tBeanList directly. The article's title and id go out
                // as extras with type zhaop.
                IndexTopWebActivity_.intent(getContext())
                        .title_(tBeanList.get(position).getArticleTitle())
                        .type("zhaop")
                        .id(tBeanList.get(position).getArticleId())
                        .start();
            }
        });
    }

    /**
     * 设置数据适配
     *
     * @param list
     * @param msg  0x123：初始化数据  0x456：加载更多
     */
    @UiThread
    void update(List<RecruitmentFabuBean.ResultBean.TBean> list, int msg) {
        // @UiThread makes AndroidAnnotations run this on the main thread. INIT_DATA empties the
        // old list and points tBeanList at the new one. The adapter is built once, and later
        // responses hand it the new list with setList. LOAD_MORE appends to tBeanList, so an
        // earlier INIT_DATA must have set both the list and the adapter.
        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (commAdapter == null) {
                    // Each row shows the image from getArticleComment, the title, the source and
                    // the timestamp converted by TimeUtil.stampToDate.
                    commAdapter = new CommAdapter<RecruitmentFabuBean.ResultBean.TBean>(this, list, R.layout.item_affairs) {
                        @Override
                        public void convert(ViewHolder helper, RecruitmentFabuBean.ResultBean.TBean item, int position) {
                            helper.setImageByUrl(R.id.img_right, item.getArticleComment());
                            helper.setText(R.id.tv_title, item.getArticleTitle());
                            helper.setText(R.id.tv_name, item.getArticleSource());
                            helper.setText(R.id.tv_time, TimeUtil.stampToDate(item.getArticleDatetime()));
                        }
                    };
                    lv_trainOnline.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }
                break;
            case LOAD_MORE:
                tBeanList.addAll(list);
                commAdapter.setList(tBeanList);
                break;
        }
    }

    @Click({R.id.left_action, R.id.lin_zc, R.id.lin_fg, R.id.lin_fa})
    void click(View view) {
        // Each tab follows one pattern: highlight the tapped tab's text and underline, set id to
        // that tab's column, clear the rows, reset page to 1 and reload with INIT_DATA.
        switch (view.getId()) {
            case R.id.lin_zc:
                tv_zc.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_fg.setTextColor(getResources().getColor(R.color.text_b));
                tv_fa.setTextColor(getResources().getColor(R.color.text_b));
                tv_line_zc.setVisibility(View.VISIBLE);
                tv_line_fg.setVisibility(View.GONE);
                tv_line_fa.setVisibility(View.GONE);
                // Setting id before getData means any response still pending for the old column
                // fails the id check in the callbacks and is ignored.
                id = "402881e95d4515ea015d45323a190333";
                // The held rows are emptied and the adapter is notified before the new page is
                // requested.
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                if (commAdapter != null) {
                    commAdapter.notifyDataSetChanged();
                }
                page = 1;
                getData(page, INIT_DATA);
                break;
            case R.id.lin_fg:
                tv_zc.setTextColor(getResources().getColor(R.color.text_b));
                tv_fg.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_fa.setTextColor(getResources().getColor(R.color.text_b));
                tv_line_zc.setVisibility(View.GONE);
                tv_line_fg.setVisibility(View.VISIBLE);
                tv_line_fa.setVisibility(View.GONE);
                id = "402881e95d4515ea015d45323a190444";
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                if (commAdapter != null) {
                    commAdapter.notifyDataSetChanged();
                }
                page = 1;
                getData(page, INIT_DATA);
                break;
            case R.id.lin_fa:
                tv_zc.setTextColor(getResources().getColor(R.color.text_b));
                tv_fg.setTextColor(getResources().getColor(R.color.text_b));
                tv_fa.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_line_zc.setVisibility(View.GONE);
                tv_line_fg.setVisibility(View.GONE);
                tv_line_fa.setVisibility(View.VISIBLE);
                id = "402881e95d4515ea015d45323a190555";
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                if (commAdapter != null) {
                    commAdapter.notifyDataSetChanged();
                }
                page = 1;
                getData(page, INIT_DATA);
                break;
            case R.id.left_action://左上角返回键
                finish();
                break;
        }
    }
}
