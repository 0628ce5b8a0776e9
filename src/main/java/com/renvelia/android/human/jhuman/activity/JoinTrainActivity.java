/*
 * Shows a paged list of training entries that the user can pull to refresh and scroll to load
 * more, each page fetched from the server and parsed with Gson. A pull-down refresh sets page to 1
 * and replaces the list. A load-more request increments page and appends to the list, and a page
 * shorter than LIMIT turns load-more off. Tapping a row opens its detail screen. Long-pressing a
 * row stores its name and id in dialog fields, asks for confirmation, deletes it on the server and
 * then reloads from page 1. The callbacks share page, tBeanList and commAdapter, so a request's
 * mode (INIT_DATA or LOAD_MORE) decides whether the list is replaced or extended.
 */
package com.renvelia.android.human.jhuman.activity;

import android.content.SharedPreferences;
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
import com.renvelia.android.human.jhuman.utils.SelfDialog;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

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
 * TODO: 培训信息
 */
@EActivity(R.layout.fragment_train)
public class JoinTrainActivity extends BaseActivity {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    ListViewFinal lv_train;
    @ViewById
    TextView right_action;
    @ViewById
    TextView title;
    @ViewById
    TextView right_edit;

    @ViewById
    PtrClassicFrameLayout ptr_layout;//下拉刷新布局控件

    /**
     * One-based number of the last page requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    private String shipInfoName_tra;
    private String shipInfoPassword_tra;
    private String shipInfoUserId_tra;
    private String shipInfoUserAuthority_tra;
    /**
     * Page size, sent as the "c" parameter and compared with the returned count to decide whether
     * more pages exist.
     */
    private final int LIMIT = 10;

    /**
     * Request modes passed through getDataList and judgeIsMore to update, where they choose
     * between replacing and appending.
     */
    public final int INIT_DATA = 0x123;// 初始化/刷新数据
    public final int LOAD_MORE = 0x456;// 加载更多

    //1.0 变量定义 ============================================
    private List<JoinTrainBean.ResultBean.TBean> tBeanList;
    private CommAdapter<JoinTrainBean.ResultBean.TBean> commAdapter;
    /**
     * onResume reloads only while this equals "0"; init sets it to "1".
     */
    private String onCerat = "";


    /**
     * Set by the long-press handler just before showDialog and read by setDelete, so the dialog
     * always acts on the last row long-pressed.
     */
    private SelfDialog selfDialog;
    private String dialogMsg = "";
    private String dialogId = "";

    @AfterViews
    protected void init() {
        //1. 读取本地保存的信息
        SharedPreferences sp = getSharedPreferences("shipInfo", MODE_PRIVATE);
        // The defaults are the fields' current values, which are null on first run, so a missing
        // key leaves the field null.
        shipInfoName_tra = sp.getString("shipInfoName_tra", shipInfoName_tra);
        shipInfoPassword_tra = sp.getString("shipInfoPassword_tra", shipInfoPassword_tra);
        shipInfoUserId_tra = sp.getString("shipInfoUserId_tra", shipInfoUserId_tra);
        shipInfoUserAuthority_tra = sp.getString("shipInfoUserAuthority_tra", shipInfoUserAuthority_tra);
        onCerat = "1";


        //2.标题
        title.setText("培训信息");

        //3.查看预约
        if (App.userAuthority.equals("2") || App.userAuthority.equals("1"))
            right_action.setText("查看预约");

        // 隐藏编辑按钮
        right_edit.setVisibility(View.GONE);

        //4.事件监听
        setListener();
    }

    /**
     * TODO: 事件监听
     */
    public void setListener() {
        //1.下拉刷新组件
        ptr_layout.setLastUpdateTimeRelateObject(this);
        // Must be registered before autoRefresh below, because the first data load comes through
        // this callback. onRefreshComplete is called right after the request is issued, without
        // waiting for onSuccess.
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //1.0 赋初值
                page = 1;

                //3.0调用获取数据方法
                getDataList(page, INIT_DATA);

                //4.0 刷新完毕
                frame.onRefreshComplete();
            }
        });
        ptr_layout.autoRefresh();

        //2.listview 加载更多
        lv_train.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Page is raised before the request so it names the page being fetched; onError undoes
            // this.
            @Override
            public void loadMore() {
                //1.x 做页数+1  的动作
                page++;

                //2.x 调用请求数据的方法
                getDataList(page, LOAD_MORE);
            }
        });
    }

    /**
     * TODO: 获取请求数据列表
     *
     * @param page
     * @param msg
     */
    private void getDataList(final int page, final int msg) {
        //1.0 参数Map
        Map<String, Object> map = new HashMap<>();
        // Page number is sent as an int, while the page size goes as a string.
        map.put("p", page); // 页数
        map.put("c", LIMIT + ""); // 每页显示数量

        //2.0 联网请求
        HttpConnection.CommonRequest(false, "http://app.example/traproInfo/getTraProInfoList.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // State 0 means success; any other state shows the server's message and leaves the
                // list unchanged.
                if (jsonObject.optInt("state") == 0) {
                    //2.x Gson 解析
                    Gson gson = new Gson();
                    JoinTrainBean callBack = gson.fromJson(jsonObject.toString(), JoinTrainBean.class);

                    //6.x 判断
                    judgeIsMore(callBack.getResult().getT(), msg);

                    //6.x 监听
                    listener();
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Only a failed load-more rolls back. For example, if page 3 fails, page returns
                // to 2 so the next scroll asks for page 3 again. A failed refresh keeps page at 1.
                if (msg == LOAD_MORE) {
                    JoinTrainActivity.this.page--;
                    lv_train.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * TODO: 培训信息删除
     */
    private void setDelete() {
        //1.0 参数Map
        Map<String, Object> map = new HashMap<>();
        // Id of the row last long-pressed, set before the dialog was shown.
        map.put("ids", dialogId);

        //2.0 联网请求
        HttpConnection.CommonRequest(false, "http://app.example/traproInfo/deleteTrainingProduct.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {

                    //3.x 重新加载
                    page = 1;
                    getDataList(page, INIT_DATA);

                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * TODO: 判断之后处理
     * @param tBeans
     * @param msg
     */
    public void judgeIsMore(List<JoinTrainBean.ResultBean.TBean> tBeans, int msg) {
        //1.0 根据本页返回的数量 来决定 加载更多控件是否需要显示
        if (tBeans == null || tBeans.size() < LIMIT) {
            lv_train.setHasLoadMore(false);// 不显示加载更多
            lv_train.setNoLoadMoreHideView(true); // 不显示底部的加载更多布局
        } else {
            lv_train.setHasLoadMore(true); // 显示加载更多
        }

        //2.0 更新数据
        update(tBeans, msg);
    }

    /**
     * TODO: 监听
     */
    private void listener() {
        //1.0 点击监听
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is checked against the data size because the load-more footer row
                // has a position past the last entry.
                if (i < tBeanList.size()) {
                    //1.x 跳转到详情
                    JoinTrainDetailActivity_.intent(getContext())
                            .extra("id", tBeanList.get(i).getTpId())
                            .uid(tBeanList.get(i).getTpUserId())// (当前用户发布的不能预约)
                            .type("1")
                            .start();
                }
            }
        });

        //2.0 长按监听
        lv_train.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 底部加载更多布局不对应数据
                if (i < tBeanList.size()) {
                    dialogMsg = tBeanList.get(i).getTpName();
                    dialogId = tBeanList.get(i).getTpId();
                    showDialog();
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * TODO: 更新数据
     */
    @UiThread
    void update(List<JoinTrainBean.ResultBean.TBean> tBeans, int msg) {
        // A refresh throws away the old rows. The adapter is built only on the first refresh and
        // is given the new list on later ones.
        switch (msg) {
            case INIT_DATA:
                //1.x 清除数据集合
                if (tBeanList != null && !tBeanList.isEmpty())
                    tBeanList.clear();

                //2.x 赋值
                tBeanList = tBeans;

                //3.x 适配
                if (commAdapter == null) {
                    // Each row shows only the entry name, placed in the left-aligned text item
                    // layout.
                    commAdapter = new CommAdapter<JoinTrainBean.ResultBean.TBean>(JoinTrainActivity.this, tBeanList, R.layout.item_textview_left) {
                        @Override
                        public void convert(ViewHolder helper, JoinTrainBean.ResultBean.TBean item, int position) {
                            helper.setText(R.id.text_coutent, item.getTpName());
                        }
                    };

                    //4.x 加载数据
                    lv_train.setAdapter(commAdapter);
                } else {
                    commAdapter.setList(tBeanList);
                }

                //3.x 刷新适配器
                commAdapter.notifyDataSetChanged();
                break;
            // Appends to the existing list, so an INIT_DATA load must already have set tBeanList;
            // a null page adds nothing.
            case LOAD_MORE:
                //1.x 添加元素
                if (tBeans != null)
                    tBeanList.addAll(tBeans);

                commAdapter.setList(tBeanList);
                break;
        }
    }

    /**
     * TODO: 点击事件
     * @param view
     */
    @Click({R.id.left_action, R.id.right_edit, R.id.right_action})
    void click(View view) {
        // right_edit is bound here too but has no case, so clicking it does nothing; it is hidden
        // in init anyway.
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.right_action:
                // 判断是否登录
                if (App.userId != null && !App.userId.equals("")) {
                    //调用界面
                    MyTrainYuyueActivity_.intent(this).start();
                } else {
                    ToastUtil.show("请登录");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //1.0 数据重新加载
        if (onCerat.equals("0")) {
            onCerat = "1";

            //2.0 集合状态初始化
            if (tBeanList != null && !tBeanList.isEmpty())
                tBeanList.clear();

            //3.0 调用获取数据方法
            page = 1;
            getDataList(page, INIT_DATA);
        }
    }

    /**
     * A new dialog is built on each long press. Both buttons dismiss it and clear its type;
     * confirming deletes the entry first.
     */
    public void showDialog() {
        selfDialog = new SelfDialog(this);
        selfDialog.setTitle("确认是否删除该条信息");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("5");
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                setDelete();
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.show();
    }
}
