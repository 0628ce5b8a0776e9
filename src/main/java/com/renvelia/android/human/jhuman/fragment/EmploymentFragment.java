/*
 * Shows a paged list of consultations fetched from the server and opens one for a reply when
 * tapped. Page 1 is reloaded by pull to refresh, by any broadcast sent through BroadCastManager,
 * and by a timer tick every 15 seconds while the fragment is visible. Scrolling to the end
 * requests the next page instead. getDataList sends the request, and update replaces or appends to
 * tBeanList and creates the adapter on first use. onDestroy stops the timer, unregisters the
 * receiver and clears the static instance.
 */
package com.renvelia.android.human.jhuman.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.activity.ConsultationZcActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.ConsultationBean;
import com.renvelia.android.human.jhuman.library.fragment.BaseFragment;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.netconnect.URLConst;
import com.renvelia.android.human.jhuman.utils.BroadCastManager;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人社局：用户咨询列表，点击进入回复
 */
@EFragment(R.layout.fragment_employment)
public class EmploymentFragment extends BaseFragment {
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_employment;
    @ViewById
    TextView title;

    public static EmploymentFragment instance;
    public String state;

    private CommAdapter<ConsultationBean.ResultBean.TBean> commAdapter;
    private List<ConsultationBean.ResultBean.TBean> tBeanList;
    /**
     * Page number of the last request, starting at 1. Load-more increments it before asking for
     * the next page, and every reload resets it.
     */
    private int page = 1;
    private final int LIMIT = 10;
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    /**
     * Reacts to every broadcast on BroadCastManager's single action by reloading page 1, whatever
     * the intent carries.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    };

    @AfterViews
    protected void init() {
        title.setText("人社局");
        instance = this;
        BroadCastManager.getInstance().registerReceiver(getActivity(), receiver);
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                upData();
                // Closes the refresh indicator right away, without waiting for the response
                // callback.
                frame.onRefreshComplete();
            }
        });
        // autoRefresh fires onRefreshBegin, which performs the first load, so the listener has to
        // be set above this call.
        ptr_layout.autoRefresh();
        lv_employment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page goes up before the request, so the first load-more after a refresh asks for
                // page 2.
                page++;
                getDataList(page, LOAD_MORE);
            }
        });
        lv_employment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks at positions that have no loaded item in tBeanList are ignored.
                if (position < tBeanList.size()) {
                    ConsultationBean.ResultBean.TBean item = tBeanList.get(position);
                    // Stops the refresh timer and drops any queued tick before leaving for the
                    // reply screen.
                    setUserVisibleHint(false);
                    ConsultationZcActivity_.intent(getActivity()).tit(item.getMcTitle()).id(item.getMcUserId()).name(item.getMcUserName()).start();
                }
            }
        });
        state = "1";
    }

    public void upData() {
        page = 1;
        getDataList(page, INIT_DATA);
    }

    /**
     * Sends the page number and LIMIT, as the string "10", under the keys p and c. Only a response
     * with state 0 is parsed; any other shows its message in a toast.
     */
    private void getDataList(int page, final int msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", LIMIT + "");
        HttpConnection.CommonRequest(false, URLConst.URL_CHUANGYE_ANS, map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    ConsultationBean callBack = new Gson().fromJson(jsonObject.toString(), ConsultationBean.class);
                    List<ConsultationBean.ResultBean.TBean> list = callBack.getResult().getT();
                    // A full page of ten items means another page may exist. Seven items means
                    // this was the last page, so load-more is turned off.
                    lv_employment.setHasLoadMore(list.size() >= LIMIT);
                    lv_employment.setNoLoadMoreHideView(true);
                    update(list, msg);
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * AndroidAnnotations runs this on the UI thread, so the list and adapter change there whatever
     * thread the callback used. LOAD_MORE appends to the list the adapter already holds; a reload
     * swaps in the new list object, and setList points the adapter at it.
     */
    @UiThread
    void update(List<ConsultationBean.ResultBean.TBean> list, int msg) {
        if (msg == LOAD_MORE) {
            tBeanList.addAll(list);
        } else {
            tBeanList = list;
        }
        if (commAdapter == null) {
            commAdapter = new CommAdapter<ConsultationBean.ResultBean.TBean>(getActivity(), tBeanList, R.layout.item_affairs) {
                @Override
                public void convert(ViewHolder helper, ConsultationBean.ResultBean.TBean item, int position) {
                    helper.setImageByUrl(R.id.img_right, item.getMcUserLog());
                    helper.setText(R.id.tv_title, item.getMcUserName() + "（" + item.getMcTitle() + "）");
                    helper.setText(R.id.tv_name, item.getMcMessage());
                    helper.setText(R.id.tv_time, item.getMcDatetime());
                }
            };
            lv_employment.setAdapter(commAdapter);
        } else {
            commAdapter.setList(tBeanList);
        }
    }

    @Click(R.id.left_action)
    void click(View view) {
        MainActivity.instance.toBack();
    }

    public Timer timer;
    TimerTask task;
    /**
     * Refresh interval in ms: 1500 * 10 = 15000, which is fifteen seconds for both the first delay
     * and the period.
     */
    private int time = 1500 * 10;

    /**
     * Bound to the looper of the thread that constructs the fragment, so upData runs there and not
     * on the Timer's background thread.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x123) {
                upData();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any running timer is cancelled first, so repeated calls with true never leave two timers
        // firing.
        if (timer != null) {
            timer.cancel();
        }
        myHandler.removeMessages(0x123); // a tick already posted belongs to the stopped timer
        if (isVisibleToUser) {
            // 定时刷新咨询列表
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(0x123);
                }
            };
            // The first tick comes after 15 s and then every 15 s, until the next call with false
            // or onDestroy.
            timer.schedule(task, time, time);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setUserVisibleHint(false);
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), receiver);
        instance = null;
    }
}
