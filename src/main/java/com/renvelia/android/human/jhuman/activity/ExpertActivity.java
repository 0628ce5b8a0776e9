/*
 * Shows a paged, pull-to-refresh list of experts for one expert type, taking the type id and the
 * screen title from intent extras. After the views are bound, init sets the title, fetches the
 * expert-type list into tBeanList and wires the refresh and load-more listeners. The automatic
 * refresh then requests page 1. Each list response passes through judgeIsMore, which decides
 * whether another page may exist, and then through update, which replaces or extends
 * tListBeanList. The adapter and the item-click handler both read that shared list, and tapping an
 * expert opens a web page for that expert's id.
 */
package com.renvelia.android.human.jhuman.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.ExpertClassBean;
import com.renvelia.android.human.jhuman.bean.ExpertListBean;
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

@EActivity(R.layout.activity_expert)
public class ExpertActivity extends BaseActivity {

    @ViewById
    PtrClassicFrameLayout ptr_layout;

    @ViewById
    ListViewFinal lv_expert;

    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    TextView tv_tit;
    @ViewById
    ImageView img_ex_up;

    /**
     * Shown as the screen title in init.
     */
    @Extra
    String tit;
    /**
     * Expert type id, sent to the server as columnName on every list request.
     */
    @Extra
    String id;

    private ListView lv_expert_class;

    /**
     * One-based number of the last requested page. Load-more raises it before the request is sent,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size, sent as the "c" parameter. A page shorter than this ends load-more.
     */
    private final int LIMIT = 10;

    /**
     * Rows currently shown. Item clicks index into it by position, so it has to match what the
     * adapter holds.
     */
    private List<ExpertListBean.ResultBean.TBean> tListBeanList;
    /**
     * Expert types from getDataClass. It stays null if that request fails or returns no list.
     */
    private List<ExpertClassBean.ResultBean.TBean> tBeanList;

    private PopupWindow popwindow;
    private CommAdapter<ExpertClassBean.ResultBean.TBean> commAdapter;
    private CommAdapter<ExpertListBean.ResultBean.TBean> commListAdapter;

    /**
     * Tags passed through getDataList to update: INIT_DATA replaces the rows and LOAD_MORE appends
     * to them.
     */
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;


    @AfterViews
    protected void init() {
        title.setText(tit);
        getDataClass();
        setListener();
    }


    //refresh
    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 so that update replaces the rows instead of
                // appending.
                page = 1;
                getDataList(page, INIT_DATA);
                // The request is asynchronous, so the refresh header is closed as soon as the
                // request is sent, not when the list arrives.
                frame.onRefreshComplete();
            }
        });
        // autoRefresh fires onRefreshBegin, which performs the first page load; nothing else
        // requests page 1 on start.
        ptr_layout.autoRefresh();


        lv_expert.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override
                                            public void loadMore() {
                                                // If this request fails, onError undoes the
                                                // increment so the same page is asked for next time.
                                                page++;
                                                getDataList(page, LOAD_MORE);
                                            }
                                        }

        );
    }


    /**
     * Fetches every expert type. When state is 0 it parses the answer with Gson and keeps a
     * non-null list; otherwise it shows the server message. Network errors are ignored here.
     */
    private void getDataClass() {
        HttpConnection.CommonRequest(false, "http://jobs-portal.example/excpertlib/gettypelist.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // optInt yields 0 when "state" is absent, so an answer without a state counts as
                // success.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ExpertClassBean expertClassBean = gson.fromJson(jsonObject.toString(), ExpertClassBean.class);
                    if (expertClassBean.getResult().getT() != null) {
                        tBeanList = expertClassBean.getResult().getT();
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


    //列表
    private void getDataList(int page, final int msg) {
        // Query parameters: p is the page, c is LIMIT as text and columnName is the type id. For
        // example, the second load-more sends p=3 and c="10".
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", "" + LIMIT);
        map.put("columnName", id);
        HttpConnection.CommonRequest(false, "http://jobs-portal.example/excpertlib/getExpertByEtype.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ExpertListBean expertListBean = gson.fromJson(jsonObject.toString(), ExpertListBean.class);
                    if (expertListBean.getResult().getT() != null) {
                        // A null page only closes the loading footer and leaves the has-more flag
                        // as it was.
                        judgeIsMore(expertListBean.getResult().getT(), msg);
                    } else {
                        lv_expert.onLoadMoreComplete();
                    }
                    // The click listener is set again after each successful answer. It reads
                    // tListBeanList at click time, so it sees the current rows.
                    listener();
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Only load-more failures roll the page back. A failed refresh leaves page at 1.
                if (msg == LOAD_MORE) {
                    ExpertActivity.this.page--;
                    lv_expert.onLoadMoreComplete();
                }
            }
        });

    }

    public void judgeIsMore(List<ExpertListBean.ResultBean.TBean> topicListBeen, int msg) {
        // A full page means more may follow. For example, 10 items keep load-more on, while 7
        // items turn it off and hide the footer.
        if (topicListBeen == null || topicListBeen.size() >= LIMIT) {
            lv_expert.setHasLoadMore(true);
        } else {
            lv_expert.setHasLoadMore(false);
            lv_expert.setNoLoadMoreHideView(true);
        }
        update(topicListBeen, msg);
    }

    /**
     * The UiThread annotation makes AndroidAnnotations run this on the main thread, because it
     * changes the adapter.
     */
    @UiThread
    void update(List<ExpertListBean.ResultBean.TBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // The previous list is emptied before the field is pointed at the new page.
                if (tListBeanList != null) {
                    if (!tListBeanList.isEmpty()) {
                        tListBeanList.clear();
                    }
                }
                tListBeanList = list;
                // The adapter is created on the first INIT_DATA only. Later refreshes hand it the
                // new list through setList.
                if (commListAdapter == null) {
                    commListAdapter = new CommAdapter<ExpertListBean.ResultBean.TBean>(this, tListBeanList, R.layout.item_low) {
                        @Override
                        public void convert(ViewHolder helper, ExpertListBean.ResultBean.TBean item, int position) {
                            helper.setImageByUrl(R.id.userImage, item.getExLogo());
                            helper.setText(R.id.tv_name, item.getExName());
                            // Concatenating with an empty string turns the value into text, and a
                            // null value shows as "null".
                            helper.setText(R.id.tv_coutent, item.getExAchieve() + "");
                        }
                    };
                    lv_expert.setAdapter(commListAdapter);
                } else {
                    commListAdapter.setList(tListBeanList);
                }
                break;

            case LOAD_MORE:
                // Appends to the list set by INIT_DATA, so a refresh has to have succeeded first.
                // For example, 10 rows plus a second page of 10 gives 20 rows.
                tListBeanList.addAll(list);
                commListAdapter.setList(tListBeanList);
                break;

        }

    }

    private void listener() {

        lv_expert.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type "zhuanj" makes IndexTopWebActivity load the expert detail page for this
                // expert's id.
                IndexTopWebActivity_.intent(getContext()).title_(tListBeanList.get(position).getExName()).type("zhuanj").id(tListBeanList.get(position).getExId()).start();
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

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_expert_list, null);
        popwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwindow.setContentView(contentView);
        popwindow.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        popwindow.setBackgroundDrawable(new BitmapDrawable());

        lv_expert_class = (ListView) contentView.findViewById(R.id.lv_expert_class);

        commAdapter = new CommAdapter<ExpertClassBean.ResultBean.TBean>(this, tBeanList, R.layout.item_textview_left) {
            @Override
            public void convert(ViewHolder helper, ExpertClassBean.ResultBean.TBean item, int position) {
                helper.setText(R.id.text_coutent, item.getEtName());
            }
        };
        lv_expert_class.setAdapter(commAdapter);

        lv_expert_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long iod) {
                title.setText(tBeanList.get(position).getEtName());
                tv_tit.setText(tBeanList.get(position).getEtName());
                id = tBeanList.get(position).getEtId();
                page = 1;
                getDataList(page, INIT_DATA);
                popwindow.dismiss();
            }
        });

        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_ex_up.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down));
            }
        });

        popwindow.showAsDropDown(title, Gravity.CENTER, 0, 0);


    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
