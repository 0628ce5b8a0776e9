/*
 * Lists the article titles of one fixed column in a pull-to-refresh list with paging, with the
 * banner hidden. Pull-to-refresh, fired once by autoRefresh at start, asks for page 1 with
 * INIT_DATA. Reaching the end asks for the next page with LOAD_MORE. A successful response is
 * parsed with Gson, judgeIsMore sets whether more can load, and update replaces or extends
 * tBeanList. Tapping a row opens IndexTopWebActivity_ with that row's title and id.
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
import com.renvelia.android.human.jhuman.bean.RecruitmentFabuBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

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

/**
 * 招聘活动发布列表
 */
@EActivity(R.layout.activity_recruitment_fabu)
public class XukeActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;//返回键
    @ViewById
    TextView title;//顶部文字
    @ViewById
    ListViewFinal lv_fabu;//列表
    @ViewById
    PtrClassicFrameLayout ptr_layout;//下拉刷新
    @ViewById
    XBanner banner;//轮播

    private int page = 1;
    private final int LIMIT = 10;//默认显示个数
    private CommAdapter<RecruitmentFabuBean.ResultBean.TBean> commAdapter;
    /**
     * Rows that are shown and read by position on click. INIT_DATA sets the list and LOAD_MORE
     * extends it.
     */
    private List<RecruitmentFabuBean.ResultBean.TBean> tBeanList;

    public final int INIT_DATA = 0x123;//初始化数据
    public final int LOAD_MORE = 0x456;//加载更多

    @AfterViews
    protected void init() {
        title.setText("招聘活动发布");//顶部文字
        banner.setVisibility(View.GONE);

        setListener();//初始化请求数据
    }


    public void setListener() {
        //下拉刷新监听
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(page, INIT_DATA);
                // The indicator is closed right after getData returns. The response arrives later
                // through the listener.
                frame.onRefreshComplete();
            }
        });
        ptr_layout.autoRefresh();

        //上拉加载更监听
        lv_fabu.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter is advanced before the request for the next page, and moved back
                // if that request fails.
                page = page + 1;
                getData(page, LOAD_MORE);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param page
     * @param msg
     */
    private void getData(int page, final int msg) {
        Map<String, Object> map = new HashMap<>();
        // The page goes under key P. The column id is fixed, so every request asks for the same
        // column.
        map.put("P", page);
        map.put("c", "10");
        map.put("columnId", "402881e95d4515ea015d45323a190000");

        HttpConnection.CommonRequest(false, "http://app.example/article/getArticleListToClicentShow.html?", map, null,
                new RequestListener<JSONObject>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        // Only a failed load-more rolls page back and ends the footer. A failed
                        // refresh just shows the message.
                        if (msg == LOAD_MORE) {
                            XukeActivity.this.page--;
                            lv_fabu.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        if (jsonObject.optInt("state") == 0) {
                            Gson gson = new Gson();
                            RecruitmentFabuBean callBack = gson.fromJson(jsonObject.toString(), RecruitmentFabuBean.class);
                            // A null item list is skipped, so update() never receives null, and the
                            // load ends. The click listener is still registered.
                            if (callBack.getResult().getT() != null) {
                                judgeIsMore(callBack.getResult().getT(), msg);
                            } else {
                                lv_fabu.onLoadMoreComplete();
                            }
                            listener();
                        } else {
                            // A non-zero state shows the server message and leaves the list and
                            // the load-more footer as they were.
                            ToastUtil.show(jsonObject.opt("message").toString());
                        }
                    }
                });
    }

    public void judgeIsMore(List<RecruitmentFabuBean.ResultBean.TBean> list, int msg) {
        // A page of 10 keeps load-more on. So when the total is a multiple of 10, the next request
        // comes back short or empty and turns it off.
        if (list != null && list.size() < LIMIT) {
            lv_fabu.setHasLoadMore(false);
            lv_fabu.setNoLoadMoreHideView(true);//没有更多的数据，就可以隐藏加载更多的地方
        } else {
            lv_fabu.setHasLoadMore(true);//有更多的数据，可以加载更多
        }
        update(list, msg);
    }

    private void listener() {
        lv_fabu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes tBeanList. The title and article id are sent as extras.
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
        // @UiThread has AndroidAnnotations run this on the main thread. INIT_DATA empties the
        // previous list and keeps the new one. It creates the adapter on first use and otherwise
        // passes the list with setList. LOAD_MORE appends to tBeanList, so it needs an earlier
        // INIT_DATA, because the list and adapter are only created there.
        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (commAdapter == null) {
                    // Rows show only the article title.
                    commAdapter = new CommAdapter<RecruitmentFabuBean.ResultBean.TBean>(this, tBeanList, R.layout.item_textview_left) {
                        @Override
                        public void convert(ViewHolder helper, RecruitmentFabuBean.ResultBean.TBean item, int position) {
                            helper.setText(R.id.text_coutent, item.getArticleTitle());
                        }
                    };
                    lv_fabu.setAdapter(commAdapter);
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

    @Click({R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();//关闭当前页
                break;
        }
    }
}
