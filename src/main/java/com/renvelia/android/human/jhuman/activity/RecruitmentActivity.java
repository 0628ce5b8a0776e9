/*
 * Shows a paged, pull-to-refresh list of articles for the column id passed in as an extra, and
 * fills a banner from the first page of each refresh. A refresh resets page to 1 and requests with
 * INIT_DATA. Reaching the end of the list increments page and requests with LOAD_MORE. A
 * successful response feeds the banner, judgeIsMore and update, which either replaces or extends
 * tBeanList behind the adapter. The first page is also kept in tBeanList0 so the top header can
 * open its first article, and loadBanner reads the static banner lists back as each slide is
 * drawn.
 */
package com.renvelia.android.human.jhuman.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.bumptech.glide.Glide;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.RecruitmentAdapter;
import com.renvelia.android.human.jhuman.bean.RecruitmentFabuBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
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

@EActivity(R.layout.activity_affairs_recr)
public class RecruitmentActivity extends BaseActivity  implements XBanner.XBannerAdapter{
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    ListViewFinal lv_affairs;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    XBanner banner;
    @Extra
    String id;
    /**
     * 1-based page number sent as "p"; reset to 1 on refresh, advanced before each load-more and
     * rolled back if that request fails.
     */
    private int page = 1;
    /**
     * Page size: a response shorter than this means there are no further pages. It matches the "c"
     * value of 10 that getData sends.
     */
    private final int LIMIT = 10;
    /**
     * Request modes carried from getData to update: INIT_DATA replaces the shown list, LOAD_MORE
     * appends to it.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;
    private RecruitmentAdapter commAdapter;
    /**
     * Rows currently shown. The adapter is given this list, and load-more appends into it in
     * place.
     */
    private List<RecruitmentFabuBean.ResultBean.TBean> tBeanList;
    /**
     * First page from the most recent successful refresh, used by the top header click.
     */
    private List<RecruitmentFabuBean.ResultBean.TBean> tBeanList0;

    @AfterViews
    protected void init() {
        title.setText("招聘活动报道");
        setListener();
    }

    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at the first page so that update replaces the rows
                // rather than appending.
                page = 1;
                getData(page, INIT_DATA);
                frame.onRefreshComplete();
            }
        });
        // Triggers the first load when the screen opens; there is no separate initial request.
        ptr_layout.autoRefresh();

        lv_affairs.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is advanced before the request so getData asks for the next page; onError
                // undoes this for a failed load-more.
                page++;
                getData(page, LOAD_MORE);
            }
        });
    }

    private void getData(int page, final int msg) {
        Map<String, Object> map = new HashMap<>();
        // p is the page, c the page size and columnId the column this screen was opened with.
        map.put("p", page);
        map.put("c", "10");
        map.put("columnId", id);
        HttpConnection.CommonRequest(false, "http://api.example/article/getArticleListToClicentShow.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {

                // A state of 0 means success. Any other state only shows the server's message and
                // leaves the rows unchanged.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    RecruitmentFabuBean callBack = gson.fromJson(jsonObject.toString(), RecruitmentFabuBean.class);
                    // Only a refresh rebuilds the banner and records tBeanList0, so loading
                    // further pages never changes the banner or the header target.
                    if (msg == INIT_DATA && callBack.getResult().getT()!=null){
                        updateBanner(callBack.getResult().getT());
                        tBeanList0 = callBack.getResult().getT();
                    }
                    if (callBack.getResult().getT() != null) {
                        judgeIsMore(callBack.getResult().getT(), msg);
                    } else {
                        lv_affairs.onLoadMoreComplete();
                    }
                    // The row click listener is set again on every successful response; an
                    // AdapterView keeps only the last one set.
                    listener();
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Only load-more rolls back page. For example, a failed request for page 3 sets
                // page back to 2, so the next scroll asks for 3 again. A failed refresh keeps page
                // at 1.
                if (msg == LOAD_MORE) {
                    RecruitmentActivity.this.page--;
                    lv_affairs.onLoadMoreComplete();
                }
            }
        });

    }
    /**
     * Static, so shared by every instance of this activity. updateBanner clears and refills both,
     * and loadBanner reads imagesUrl by slide position.
     */
    public static List<String> imagesUrl = new ArrayList<>();
    public static List<String> tit = new ArrayList<>();

    public void updateBanner(final List<RecruitmentFabuBean.ResultBean.TBean> beanList) {
        imagesUrl.clear();
        tit.clear();
        for(RecruitmentFabuBean.ResultBean.TBean bean:beanList){
            // Each article's comment field is used as the slide's image URL, and its title as the
            // caption.
            imagesUrl.add(bean.getArticleComment());
            tit.add(bean.getArticleTitle());
        }
        Log.e("---------",imagesUrl.toString());
        banner.setData(imagesUrl, tit);
        banner.setmAdapter(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // position indexes the list passed to this updateBanner call, which lines up with
                // imagesUrl because both were filled from it in the same order.
                RecruitmentFabuBean.ResultBean.TBean item = beanList.get(position);
                String id = item.getArticleId();
                // Articles without an id open nothing; the id reaches the detail screen as the
                // "href" extra with type "1".
                if (id != null && !id.isEmpty()) {
                    WebDetailActivity_.intent(getContext()).title_(
                            item.getArticleTitle()).extra("href", id).type("1").start();
                }
            }
        });


    }


    public void judgeIsMore(final List<RecruitmentFabuBean.ResultBean.TBean> list, int msg) {

        // Fewer than LIMIT rows ends paging. For example, 7 rows turns load-more off and hides its
        // footer. Exactly 10 keeps it on, and if the next page then comes back empty, its size of
        // 0 turns it off.
        if (list != null && list.size() < LIMIT) {//不显示加载更多
            lv_affairs.setHasLoadMore(false);
            lv_affairs.setNoLoadMoreHideView(true);
        } else {
            lv_affairs.setHasLoadMore(true);
        }
        update(list, msg);
    }


    private void listener() {
        lv_affairs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position p opens entry p + 1, so a tap acts only while p + 1 is inside
                // tBeanList; the last row does nothing.
                if ((position + 1) < tBeanList.size()) {
                    IndexTopWebActivity_.intent(getContext()).title_(tBeanList.get(position + 1).getArticleTitle()).type("zhaop").id(tBeanList.get(position + 1).getArticleId()).start();
                }
            }
        });
    }


    /**
     * Runs on the UI thread through AndroidAnnotations, since it changes the list and the adapter.
     */
    @UiThread
    void update(final List<RecruitmentFabuBean.ResultBean.TBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // Clears the previous list object before dropping it, then adopts the response
                // list itself.
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;

                // The adapter is created on the first refresh and afterwards only handed the new
                // list.
                if (commAdapter == null) {

                    commAdapter = new RecruitmentAdapter(this,
                            tBeanList);
                    lv_affairs.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }
                break;
            case LOAD_MORE:
                // Appends to tBeanList in place. A refresh must already have set tBeanList and
                // commAdapter, which the autoRefresh in setListener arranges.
                tBeanList.addAll(list);
                commAdapter.setList(tBeanList);
                break;
        }
    }

    @Click({R.id.rel_top,R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rel_top:
                // The header opens the first article of the last refreshed page, and does nothing
                // until one has loaded.
                if (tBeanList0 != null && tBeanList0.size() > 0) {
                    IndexTopWebActivity_.intent(getContext()).title_(tBeanList0.get(0).getArticleTitle()).type("zhaop")
                            .id(tBeanList0.get(0).getArticleId()).start();
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Called by XBanner for each slide; Glide loads the URL at the same position in the static
        // imagesUrl into the slide's ImageView.
        Glide.with(this).load(imagesUrl.get(position)).into((ImageView) view);
    }
}
