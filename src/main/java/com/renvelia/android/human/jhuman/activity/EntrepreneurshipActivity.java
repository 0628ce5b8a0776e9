/*
 * Shows an entrepreneurship screen with four tabs: one pages through products, and three page
 * through articles of a column chosen by columnId. Pull-to-refresh, load-more and tab taps all go
 * through getDataList or getDataOther. These post p and c to an endpoint and hand the parsed page
 * to judgeIsMore or judgeIsMoreOther, which set whether more pages exist and pass the page on to
 * update or updateOther. Those replace or extend the list on the UI thread. Both lists share one
 * page counter, and taps on rows or on the article header open WebDetailActivity_ with the item's
 * title and id.
 */
package com.renvelia.android.human.jhuman.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.adapter.CommTopAdapter;
import com.renvelia.android.human.jhuman.bean.EnterOtherBean;
import com.renvelia.android.human.jhuman.bean.EntreBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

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

@EActivity(R.layout.activity_entrepreneurship)
public class EntrepreneurshipActivity extends BaseActivity {

    @ViewById
    TextView title;
    /**
     * Tab labels: the selected tab is coloured bg_blue and the other three text_b.
     */
    @ViewById
    TextView tv_zc, tv_cp, tv_hd, tv_fd;
    /**
     * Marker views under the tabs, of which only the selected tab's is VISIBLE.
     */
    @ViewById
    TextView tv_zc_l, tv_cp_l, tv_hd_l, tv_fd_l;
    /**
     * Tap targets of the four tabs, handled in click.
     */
    @ViewById
    LinearLayout lin_zhenc, lin_chanp, lin_hongdong, lin_fudao;
    /**
     * Pull-to-refresh container of the product grid; shown only on the products tab.
     */
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    GridViewFinal lv_empy_zc;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    ImageView img_top;
    @ViewById
    TextView tv_title;
    /**
     * Pull-to-refresh container of the article list; shown on the three article tabs.
     */
    @ViewById
    PtrClassicFrameLayout ptr_layout_f;
    @ViewById
    ListViewFinal lv_affairs;
    /**
     * Header row showing element 0 of an article column's first page; tapping it opens that
     * article.
     */
    @ViewById
    RelativeLayout rel_top;

    /**
     * Page counter shared by both lists. Every refresh and tab switch resets it to 1, and every
     * load-more on either list advances it, back again if its request fails.
     */
    private int page = 1;
    /**
     * Page size, sent as c, and also the threshold below which a page is taken as the last one.
     */
    private final int LIMIT = 10;

    private CommAdapter<EntreBean.ResultBean.TBean> commonAdapter;
    /**
     * Product rows; grid position i reads element i, so it must stay in step with the adapter.
     */
    private List<EntreBean.ResultBean.TBean> tBeanList;
    /**
     * Request modes passed through to update and updateOther: the first page replaces the list,
     * and load-more appends to it; only their distinctness matters.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;
    private String url = "http://app.example/product/getListProduct.html?";

    // 创业动态，辅导咨询接口类型
    private String columnId = "402881e95d4515ea015d52423a190555";
    private String zCurl = "http://app.example/article/getArticleListToClicentShow.html?";
    /**
     * Passed as extra c_z to every detail page: "1" after an article tab is chosen, "" on the
     * products tab and at start.
     */
    private String c_z = "";
    /**
     * Article rows; list position i reads element i + 1.
     */
    private List<EnterOtherBean.ResultBean.TBean> tOtherBeanList;
    /**
     * First page as returned. The header tap opens its first element.
     */
    private List<EnterOtherBean.ResultBean.TBean> tOtherBeanList0;
    /**
     * Rebuilt on every article first page rather than reused.
     */
    private CommTopAdapter<EnterOtherBean.ResultBean.TBean> commonOtherAdapter;


    /**
     * Marks the products tab as selected, then wires the listeners; setListener auto-refreshes
     * both layouts, so products and the starting column both load at once.
     */
    @AfterViews
    void init() {
        title.setText("创业信息");
        tv_zc.setTextColor(getResources().getColor(R.color.text_b));
        tv_cp.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_hd.setTextColor(getResources().getColor(R.color.text_b));
        tv_fd.setTextColor(getResources().getColor(R.color.text_b));
        tv_zc_l.setVisibility(View.GONE);
        tv_cp_l.setVisibility(View.VISIBLE);
        tv_hd_l.setVisibility(View.GONE);
        tv_fd_l.setVisibility(View.GONE);
        setListener();


    }


    public void setListener() {

        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before fetching so that a pull always asks for p=1, e.g. after load-more
                // reached page 3.
                page = 1;
                getDataList(page, INIT_DATA);
                // Completion is signalled right after getDataList returns.
                frame.onRefreshComplete();
            }
        });
        ptr_layout.autoRefresh();
        lv_empy_zc.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advanced before the request; onError takes it back if the request fails.
                page++;
                getDataList(page, LOAD_MORE);
            }
        });

        ptr_layout_f.setLastUpdateTimeRelateObject(this);
        ptr_layout_f.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getDataOther(page, INIT_DATA);
                frame.onRefreshComplete();
            }
        });
        // Loads the article column named by the initial columnId, even while the products tab is
        // selected.
        ptr_layout_f.autoRefresh();
        lv_affairs.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                getDataOther(page, LOAD_MORE);
            }
        });
    }

    /**
     * Requests one product page with p as the page number and c as the page size as a string
     * ("10"); msg is carried through to judgeIsMore to choose between replace and append.
     */
    private void getDataList(final int page, final int msg) {
        Map<String, Object> map = new HashMap();
        map.put("p", page);
        map.put("c", "" + LIMIT);
        HttpConnection.CommonRequest(false, url, map, null, new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Only state 0 is treated as success; any other state shows the response's message
                // and leaves the list as it is.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    EntreBean callBack = gson.fromJson(jsonObject.toString(), EntreBean.class);
                    if (callBack.getResult().getT() != null) {
                        judgeIsMore(callBack.getResult().getT(), msg);
                    } else {
                        lv_empy_zc.onLoadMoreComplete();
                    }
                    // Registers the row-tap handler again after each successful page, replacing
                    // the previous one.
                    listener();
                } else {

                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                if (msg == LOAD_MORE) {
                    // The parameter page shadows the field, hence the qualified name. If page 3
                    // fails, the counter drops back to 2, so the next load-more asks for 3 again;
                    // failed refreshes leave it at 1.
                    EntrepreneurshipActivity.this.page--;
                    lv_empy_zc.onLoadMoreComplete();
                }
            }

        });
    }

    /**
     * Same flow as getDataList, but for the article endpoint zCurl, with the current columnId
     * added to the query.
     */
    private void getDataOther(final int page, final int msg) {
        Map<String, Object> map = new HashMap();
        map.put("p", page);
        map.put("c", "" + LIMIT);
        // The products tab sets columnId to "", and the key is then left out of the query.
        if (!columnId.equals("")) {
            map.put("columnId", columnId);
        }
        HttpConnection.CommonRequest(false, zCurl, map, null, new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    EnterOtherBean callBack = gson.fromJson(jsonObject.toString(), EnterOtherBean.class);
                    // Element 0 of the first page goes to the header, and every page goes to the
                    // list, whose rows start at element 1.
                    if (msg == INIT_DATA && callBack.getResult().getT() != null && !callBack.getResult().getT().isEmpty()) {
                        tv_title.setText(callBack.getResult().getT().get(0).getArticleTitle());
                        ImageLoader.getInstance().displayImage(callBack.getResult().getT().get(0).getArticleComment(), img_top, App.getInstance().options);
                        // This is the same list object that updateOther then takes as
                        // tOtherBeanList, so load-more appends to it, while element 0 stays in
                        // place for the header.
                        tOtherBeanList0 = callBack.getResult().getT();
                    }
                    if (callBack.getResult().getT() != null) {
                        judgeIsMoreOther(callBack.getResult().getT(), msg);
                    } else {
                        // An absent T leaves the rows unchanged and only stops the load-more
                        // footer.
                        lv_affairs.onLoadMoreComplete();
                    }

                    // Registers the row-tap handler again after each successful page.
                    listenerOther();
                } else {

                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                if (msg == LOAD_MORE) {
                    EntrepreneurshipActivity.this.page--;
                    lv_affairs.onLoadMoreComplete();
                }
            }

        });
    }

    /**
     * Fewer than LIMIT items ends paging. With LIMIT 10, seven items turn load-more off, and ten
     * keep it on.
     */
    public void judgeIsMore(List<EntreBean.ResultBean.TBean> list, int msg) {
        // A null list would take the else branch and leave paging on, but both callers here pass
        // only non-null lists.
        if (list != null && list.size() < LIMIT) {
            lv_empy_zc.setHasLoadMore(false);
            // Also hides the load-more footer once paging has ended.
            lv_empy_zc.setNoLoadMoreHideView(true);

        } else {
            lv_empy_zc.setHasLoadMore(true);
        }
        // The page is handed on whichever way paging was set, so a short last page is still shown.
        update(list, msg);
    }

    /**
     * 启动webview
     */
    private void listener() {
        // Grid position i opens tBeanList element i, with proName as the title and proId as href.
        lv_empy_zc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                WebDetailActivity_.intent(getContext()).
                        title_(tBeanList.get(i).getProName())
                        .extra("href", tBeanList.get(i).getProId())
                        .extra("c_z", c_z)
                        .type("online")
                        .start();

            }
        });
    }

    @UiThread
    void update(List<EntreBean.ResultBean.TBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // The earlier list is emptied, then the field is pointed at the new page's list.
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                this.tBeanList = list;
                // The adapter is built once, on the first page; later first pages are swapped in
                // with setList.
                if (commonAdapter == null) {
                    commonAdapter = new CommAdapter<EntreBean.ResultBean.TBean>(this, tBeanList, R.layout.item_entre_cp) {
                        @Override
                        public void convert(ViewHolder helper, EntreBean.ResultBean.TBean item, int position) {
                            helper.setImageByUrl(R.id.img_goods, item.getProImg());
                            helper.setText(R.id.tv_title, item.getProName());
                            helper.setText(R.id.tv_content, "" + item.getProContent());
                        }
                    };
                    lv_empy_zc.setAdapter(commonAdapter);
                } else {
                    commonAdapter.setList(tBeanList);
                }
                commonAdapter.notifyDataSetChanged();
                break;
            case LOAD_MORE:
                // Appends, e.g. 10 rows plus a second page of 10 gives 20 rows. This needs
                // tBeanList and commonAdapter set by an earlier first page.
                tBeanList.addAll(list);
                commonAdapter.setList(tBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * Same end-of-paging rule as judgeIsMore, applied to the article list.
     */
    public void judgeIsMoreOther(List<EnterOtherBean.ResultBean.TBean> list, int msg) {
        if (list != null && list.size() < LIMIT) {
            lv_affairs.setHasLoadMore(false);
            lv_affairs.setNoLoadMoreHideView(true);

        } else {
            lv_affairs.setHasLoadMore(true);
        }
        updateOther(list, msg);
    }

    /**
     * 启动webview
     */
    private void listenerOther() {
        lv_affairs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i opens element i + 1, e.g. tapping the first row (i = 0) opens the
                // second article, because the first one is shown in the header.
                WebDetailActivity_.intent(getContext()).
                        title_(tOtherBeanList.get(i + 1).getArticleTitle())
                        .extra("href", tOtherBeanList.get(i + 1).getArticleId())
                        .extra("c_z", c_z)
                        .type("online")
                        .start();

            }
        });
    }

    @UiThread
    void updateOther(List<EnterOtherBean.ResultBean.TBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                if (tOtherBeanList != null && !tOtherBeanList.isEmpty()) {
                    tOtherBeanList.clear();
                }
                this.tOtherBeanList = list;

                // Writes both lists to the log at error level on each first page.
                Log.e("---------list", list.toString());
                Log.e("---------tOtherBeanList", tOtherBeanList.toString());

                {
                    // A fresh adapter is set on every first page, replacing any earlier one;
                    // load-more then extends through this adapter.
                    commonOtherAdapter = new CommTopAdapter<EnterOtherBean.ResultBean.TBean>(this, tOtherBeanList, R.layout.item_affairs) {
                        @Override
                        public void convert(ViewHolder helper, EnterOtherBean.ResultBean.TBean item, int position) {
                            helper.setImageByUrl(R.id.img_right, item.getArticleComment());
                            helper.setText(R.id.tv_title, item.getArticleTitle());
                            helper.setText(R.id.tv_name, item.getArticleSource());
                            helper.setText(R.id.tv_time, item.getArticleRelated());
                        }
                    };
                    lv_affairs.setAdapter(commonOtherAdapter);
                }


                break;
            case LOAD_MORE:
                // Appends the next page to the current rows through the adapter built on the first
                // page.
                tOtherBeanList.addAll(list);
                commonOtherAdapter.setList(tOtherBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * One handler covers the header, the four tabs and the back action, switched by view id.
     */
    @Click({R.id.rel_top, R.id.lin_zhenc, R.id.lin_chanp, R.id.lin_hongdong, R.id.lin_fudao, R.id.left_action})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rel_top:
                // Does nothing until a column's first page has brought an article.
                if (tOtherBeanList0!=null && tOtherBeanList0.size()>0) {
                    // Opens element 0 of the latest column first page held in tOtherBeanList0.
                    WebDetailActivity_.intent(getContext()).
                            title_(tOtherBeanList0.get(0).getArticleTitle())
                            .extra("href", tOtherBeanList0.get(0).getArticleId())
                            .extra("c_z", c_z)
                            .type("online")
                            .start();
                }

                break;
            // Each article tab highlights itself, sets its columnId and zCurl, resets page and
            // fetches page 1 directly, with no pull animation, then shows the article list and
            // header and hides the product grid.
            case R.id.lin_zhenc:
                tv_zc.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_cp.setTextColor(getResources().getColor(R.color.text_b));
                tv_hd.setTextColor(getResources().getColor(R.color.text_b));
                tv_fd.setTextColor(getResources().getColor(R.color.text_b));
                tv_zc_l.setVisibility(View.VISIBLE);
                tv_cp_l.setVisibility(View.GONE);
                tv_hd_l.setVisibility(View.GONE);
                tv_fd_l.setVisibility(View.GONE);
                columnId = "402881e95d4515ea015d52423a190555";
                zCurl = "http://app.example/article/getArticleListToClicentShow.html?";
                page = 1;
                getDataOther(page, INIT_DATA);

                ptr_layout.setVisibility(View.GONE);
                lv_empy_zc.setVisibility(View.GONE);
                ptr_layout_f.setVisibility(View.VISIBLE);
                lv_affairs.setVisibility(View.VISIBLE);
                rel_top.setVisibility(View.VISIBLE);
                // Detail pages opened from article tabs get c_z "1".
                c_z = "1";
                break;
            // The products tab clears columnId, fetches product page 1 and shows the product grid
            // in place of the article list and header.
            case R.id.lin_chanp:
                tv_zc.setTextColor(getResources().getColor(R.color.text_b));
                tv_cp.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_hd.setTextColor(getResources().getColor(R.color.text_b));
                tv_fd.setTextColor(getResources().getColor(R.color.text_b));
                tv_zc_l.setVisibility(View.GONE);
                tv_cp_l.setVisibility(View.VISIBLE);
                tv_hd_l.setVisibility(View.GONE);
                tv_fd_l.setVisibility(View.GONE);
                columnId = "";
                url = "http://app.example/product/getListProduct.html?";
                page = 1;
                getDataList(page, INIT_DATA);

                // Product details get an empty c_z.
                c_z = "";

                ptr_layout.setVisibility(View.VISIBLE);
                lv_empy_zc.setVisibility(View.VISIBLE);
                ptr_layout_f.setVisibility(View.GONE);
                lv_affairs.setVisibility(View.GONE);
                rel_top.setVisibility(View.GONE);

                break;
            // Same steps as the first article tab, with a different columnId.
            case R.id.lin_hongdong:
                tv_zc.setTextColor(getResources().getColor(R.color.text_b));
                tv_cp.setTextColor(getResources().getColor(R.color.text_b));
                tv_hd.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_fd.setTextColor(getResources().getColor(R.color.text_b));
                tv_zc_l.setVisibility(View.GONE);
                tv_cp_l.setVisibility(View.GONE);
                tv_hd_l.setVisibility(View.VISIBLE);
                tv_fd_l.setVisibility(View.GONE);
                columnId = "402881e95d4515ea015d52564a190555";
                zCurl = "http://app.example/article/getArticleListToClicentShow.html?";
                page = 1;
                getDataOther(page, INIT_DATA);
                c_z = "1";

                ptr_layout.setVisibility(View.GONE);
                lv_empy_zc.setVisibility(View.GONE);
                ptr_layout_f.setVisibility(View.VISIBLE);
                lv_affairs.setVisibility(View.VISIBLE);
                rel_top.setVisibility(View.VISIBLE);
                break;
            // Same steps as the first article tab, with a different columnId.
            case R.id.lin_fudao:
                tv_zc.setTextColor(getResources().getColor(R.color.text_b));
                tv_cp.setTextColor(getResources().getColor(R.color.text_b));
                tv_hd.setTextColor(getResources().getColor(R.color.text_b));
                tv_fd.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_zc_l.setVisibility(View.GONE);
                tv_cp_l.setVisibility(View.GONE);
                tv_hd_l.setVisibility(View.GONE);
                tv_fd_l.setVisibility(View.VISIBLE);
                columnId = "402881e95d45555a015d52564a190555";
                zCurl = "http://app.example/article/getArticleListToClicentShow.html?";
                page = 1;
                getDataOther(page, INIT_DATA);
                c_z = "1";

                ptr_layout.setVisibility(View.GONE);
                lv_empy_zc.setVisibility(View.GONE);
                ptr_layout_f.setVisibility(View.VISIBLE);
                lv_affairs.setVisibility(View.VISIBLE);
                rel_top.setVisibility(View.VISIBLE);
                break;
            // The back action closes the screen.
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }

}
